/*
 * Handles JPush broadcasts by branching on the intent action, and every action except an opened
 * notification is only logged. When a notification is opened, URLs in its alert text are extracted
 * with a regular expression. MainActivity is then started, carrying any found URLs as a string
 * list extra.
 */
package com.zalrebex.mobile.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zalrebex.mobile.activity.MainActivity;
import com.zalrebex.mobile.constant.Constant;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationReceiver extends BroadcastReceiver {
	
	/**
	 * Matches a listed scheme, a colon, one or more "//" or backslash separators, then a run of
	 * path characters. A match stops at the first character outside that class, such as a space.
	 */
	private static final String REG_URL = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
	private static final Pattern PATTERN = Pattern.compile(REG_URL,
			Pattern.CASE_INSENSITIVE);

	private NotificationManager nm;
	final Logger logger = LoggerFactory.getLogger(NotificationReceiver.class);
	
	public NotificationReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == nm) {
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			logger.debug("JPush用户注册成功");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			logger.debug("接受到推送下来的自定义消息");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			logger.debug("接受到推送下来的通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			logger.debug("用户点击打开了通知");
			Intent i = new Intent(context, MainActivity.class);  			
			// NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
			// brings an existing MainActivity forward by clearing the activities above it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			String extra = bundle.getString(JPushInterface.EXTRA_ALERT);
			ArrayList<String> urls = extractUrls(extra);
			logger.debug("extra={},urls={}", extra, urls);
			// When no URL is found, the activity starts without the extra.
			if(!urls.isEmpty()){
				Bundle urlBundle = new Bundle();
				urlBundle.putStringArrayList(Constant.INTENT_KEY_NOTIFICATION_URL, urls);
				i.putExtras(urlBundle);
			}
			context.startActivity(i);
		} else {
			logger.debug("Unhandled intent - " + intent.getAction());
		}
	}
	
	private static ArrayList<String> extractUrls(String input) {
		if(input == null) {
			return new ArrayList<String>();
		}
		
        ArrayList<String> containedUrls = new ArrayList<String>();
        Matcher urlMatcher = PATTERN.matcher(input);

        while (urlMatcher.find())
        {
            containedUrls.add(input.substring(urlMatcher.start(0), urlMatcher.end(0)));
        }

        return containedUrls;
    }

}
