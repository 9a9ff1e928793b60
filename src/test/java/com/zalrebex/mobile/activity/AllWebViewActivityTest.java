/*
 * Robolectric tests of AllWebViewActivity. Setup drives MainActivity's WebViewClient from home to
 * the person-data link and builds AllWebViewActivity from the intent this produces, whose extra
 * holds the home URL; both screens then share one WebView object. The tests check which page
 * starts keep this screen and which return to MainActivity, that non-http links open an
 * ACTION_VIEW, and that each file-chooser form answers its callback exactly once.
 */
package com.zalrebex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrebex.mobile.Backend;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllWebViewActivityTest {

    private static final String HOME = "http://m.carshop.example/";
    private static final String PERSON_DATA = HOME + "user/person-data";

    private AllWebViewActivity orders;
    private WebView webView;

    /** MainActivity shows home, then its page links to the person-data page. */
    @Before
    public void openOrderPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView mainWebView = Backend.webViewIn((ViewGroup) main.findViewById(R.id.webViewLl));
        WebViewClient mainClient = shadowOf(mainWebView).getWebViewClient();
        // Reports home as the current page, so the link below is followed from it.
        mainClient.onPageStarted(mainWebView, HOME, null);
        // true: MainActivity handles the link by starting another screen instead of letting the
        // WebView load it.
        assertTrue(mainClient.shouldOverrideUrlLoading(mainWebView, PERSON_DATA));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AllWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HOME, intent.getStringExtra("allWebView"));

        orders = Robolectric.buildActivity(AllWebViewActivity.class, intent).setup().get();
        webView = Backend.webViewIn((ViewGroup) orders.findViewById(R.id.allViewLL));
        // assertSame: the new screen reuses MainActivity's WebView instance, so its clients and
        // load history carry over.
        assertSame(mainWebView, webView);
    }

    @Test
    public void orderPageLoadsAndOtherPagesGoBackToMain() {
        // The person-data page is what this screen shows, although the intent's extra names the
        // home URL.
        assertEquals(PERSON_DATA, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("http://m.site.example/").contains("app=false"));
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A delivered-process page stays on this screen, so no activity is started.
        client.onPageStarted(webView, HOME + "delivered-process/7", null);
        assertNull(shadowOf(orders).getNextStartedActivity());
        // An orders-detail page leaves this screen: it starts MainActivity, which then loads the
        // home URL.
        client.onPageStarted(webView, HOME + "orders-detail/7", null);
        Intent back = shadowOf(orders).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        WebView mainWebView = Backend.webViewIn((ViewGroup) main.findViewById(R.id.webViewLl));
        assertEquals(HOME, shadowOf(mainWebView).getLastLoadedUrl());

        // Non-http schemes become an ACTION_VIEW intent with the link as data; true keeps the
        // WebView from loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        // no installed app takes the link: the page stays and the app goes on
        shadowOf(orders.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves the intent; true
        // here shows the exception is caught.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/scan"));
    }

    @Test
    public void fileChooserDeliversThePickOrNullOnceWhenCancelled() throws Exception {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        List<Uri> received = new ArrayList<>();
        ValueCallback<Uri> callback = received::add;
        Uri picked = Uri.parse("content://media/external/images/2");

        // openFileChooser is not part of WebChromeClient's public API, so it is found by
        // reflection on the app's client class; this form takes the callback, the accept type and
        // the capture value.
        Method captureForm = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        captureForm.setAccessible(true);
        captureForm.invoke(chrome, callback, "image/*", "camera");
        Intent chooser = shadowOf(orders).getNextStartedActivityForResult().intent;
        // The chooser wraps the pick intent in EXTRA_INTENT, and that intent's type is the accept
        // type passed in.
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(orders).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(List.of(picked), received);

        Method imageForm = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        imageForm.setAccessible(true);
        imageForm.invoke(chrome, callback);
        chooser = shadowOf(orders).getNextStartedActivityForResult().intent;
        // The cancel is delivered twice, yet the callback gets a single null, so it is cleared
        // after its first answer.
        shadowOf(orders).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(orders).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));

        // Android 5 and later ask through onShowFileChooser; a cancelled pick delivers null
        List<Uri[]> picks = new ArrayList<>();
        // true tells the WebView the app took the request; on cancel the Uri[] callback gets null
        // rather than an empty array.
        assertTrue(chrome.onShowFileChooser(webView, picks::add, null));
        chooser = shadowOf(orders).getNextStartedActivityForResult().intent;
        shadowOf(orders).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(1, picks.size());
        assertNull(picks.get(0));
    }
}
