/*
 * Keeps a static list of activities so exit() can finish each one and then end the process, plus
 * one static WebView slot that an instance setter fills and a static getter reads.
 */
package com.zalrebex.mobile.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class AgentApplication {

    // 定义一个存储Activity的List集合
    private static final  List<Activity> ACTIVITIES = new ArrayList<>();

    // 定义一个用来存储webView的全局变量
    private static WebView webView;

    // 往List集合中添加Activity
    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    // 遍历List集合中的Activity使它们结束掉，最后关闭整个应用程序
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void exit() {
        for (Activity activity : ACTIVITIES) {
            activity.finishAffinity();
            activity.finish();
        }
        ACTIVITIES.clear();
        // Ends the whole process with status 0, so nothing after exit() runs.
        System.exit(0);
    }

    /*
     *
     * 给外部赋值一个WebView的值
     *
     * */
    public  void setWebView (WebView mWebView) {
        // Though an instance method, this writes the shared static field, so the last call from
        // any instance wins and getWebView() returns null until it is set.
        webView = mWebView;
    }


    /*
     *
     * 获取WebView的值,
     *
     * */
    public static WebView getWebView() {
        return webView ;
    }

}
