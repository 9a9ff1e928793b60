/*
 * Robolectric tests for the push notification receiver. push sends a JPush-style broadcast, runs
 * the main looper and returns whatever activity the app was asked to start. loadedBy builds
 * MainActivity from that intent and reads the URL its WebView loaded. The cases cover an opened
 * notification whose alert ends in a URL, one with no URL, first URLs that must not be loaded, and
 * a push action that must start nothing.
 */
package com.zalrebex.mobile.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.zalrebex.mobile.Backend;
import com.zalrebex.mobile.activity.MainActivity;
import com.zalrebex.mobile.activity.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    /**
     * This is the page MainActivity falls back to; the trailing slash matters because URLs are
     * compared as exact strings.
     */
    private static final String HOME = "http://m.carshop.example/";

    /** Sends the broadcast as the push service would and returns the activity it started, if any. */
    private static Intent push(String action, String alert) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_ALERT, alert));
        // The broadcast is only queued on the main looper; without idling it, the receiver has not
        // run yet and no started activity would be found.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started, and taking the intent removes it, so each call
        // sees only its own push.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String loadedBy(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView webView = Backend.webViewIn((ViewGroup) main.findViewById(R.id.webViewLl));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void openedNotificationLoadsItsUrlInMain() {
        String url = HOME + "orders-detail/7";
        Intent started = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "订单已发货 " + url);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Flags are compared exactly, so adding or dropping any flag fails; NEW_TASK is what lets
        // a receiver's context start an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        // The URL goes through as a one-element string ArrayList extra, not as a plain string.
        assertEquals(List.of(url), started.getStringArrayListExtra("notificationUrl"));
        assertEquals(url, loadedBy(started));
    }

    @Test
    public void alertWithoutUrlOpensHome() {
        Intent started = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "订单已发货");
        // An alert with no URL must not carry the extra at all, rather than carry an empty list.
        assertFalse(started.hasExtra("notificationUrl"));
        assertEquals(HOME, loadedBy(started));
    }

    @Test
    public void unloadableFirstUrlOpensHome() {
        // Each alert's first URL is unusable: an ftp scheme (the later http URL must not be picked
        // instead), a file on external storage, and an asset path climbing out with ../.
        String[] alerts = {"见 ftp://m.carshop.example/a " + HOME + "b", "见 file:///sdcard/a.htm",
                "见 file:///android_asset/../a.htm"};
        for (String alert : alerts) {
            // The alert is the assertion message, so a failure names the case.
            assertEquals(alert, HOME, loadedBy(push(JPushInterface.ACTION_NOTIFICATION_OPENED, alert)));
        }
    }

    @Test
    public void otherPushActionsStartNothing() {
        // A delivered but not opened notification starts nothing, even though its alert holds a
        // loadable URL.
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "订单已发货 " + HOME));
    }
}
