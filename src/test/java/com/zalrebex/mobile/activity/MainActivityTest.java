/*
 * Robolectric tests of MainActivity, the WebView shell of the mobile site. start builds the
 * activity through create, start and resume, then keeps its WebView and the WebViewClient and
 * WebChromeClient it installed, so each test can fire page events by hand and read what the shadow
 * WebView recorded. The tests cover the start-up cookie and offline fallback, the menu tabs, the
 * bar swap on excluded pages, the title rule, back navigation, external links, the file-chooser
 * forms, load errors and the exit menu item.
 */
package com.zalrebex.mobile.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrebex.mobile.Backend;
import com.zalrebex.mobile.constant.Constant;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HOME = "http://m.carshop.example/";

    /**
     * Kept so a test can drive later lifecycle steps, as the pause and resume below do.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;
    private WebViewClient client;
    private WebChromeClient chrome;

    /**
     * Every test calls this first; the fields stay null until it runs.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = Backend.webViewIn((ViewGroup) activity.findViewById(R.id.webViewLl));
        client = shadowOf(webView).getWebViewClient();
        chrome = shadowOf(webView).getWebChromeClient();
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void startBuildsTheShellAndLoadsTheSiteWithTheAppCookie() {
        start();
        ViewGroup actionBar = (ViewGroup) view(R.id.actionBar);
        // Two bars: child 0 is the common bar shown on excluded pages, child 1 the one shown
        // otherwise.
        assertEquals(2, actionBar.getChildCount());
        assertEquals(View.VISIBLE, view(R.id.menuBar).getVisibility());
        // The activity marks itself with app=true in the site's cookies.
        assertTrue(CookieManager.getInstance().getCookie(HOME).contains("app=true"));
        assertEquals(HOME, web().getLastLoadedUrl());

        // back from the file chooser, search or order screen: the current page stays
        view(R.id.shopping_cart).performClick();
        // Pausing and resuming must not reload home: the last loaded URL stays the cart page.
        controller.pause().resume();
        assertEquals(HOME + "/shopping-cart", web().getLastLoadedUrl());
    }

    @Test
    public void offlineStartShowsToastAndLoadsTheBundledPage() throws Exception {
        // A null active network is what makes the activity treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        start();
        assertEquals("network is not available", ShadowToast.getTextOfLatestToast());
        String page = "file:///android_asset/ymc/m.zalrebex.com/default.htm";
        assertEquals(page, web().getLastLoadedUrl());
        // open throws if the asset is missing, so this proves the fallback page is bundled.
        activity.getAssets().open("ymc/m.zalrebex.com/default.htm").close();
    }

    @Test
    public void menuTabsLoadTheirPagesAndTheStartedOneIsSelected() {
        start();
        // Each row: the tab, its label, its icon and the drawable that icon shows when selected.
        int[][] tabs = {
                {R.id.home, R.id.homeTV, R.id.homeIV, R.drawable.click_home_bar_item_img},
                {R.id.customerService, R.id.customerServiceTV, R.id.customerServiceIV, R.drawable.click_customer_service},
                {R.id.shopping_cart, R.id.shopCartTV, R.id.shopCartIV, R.drawable.click_shop_cart},
                {R.id.personal_info, R.id.personInfoTV, R.id.personInfoIV, R.drawable.click_user_center}};
        String[] urls = {HOME, HOME + "/help.html", HOME + "/shopping-cart", HOME + "/user/home"};
        for (int t = 0; t < tabs.length; t++) {
            view(tabs[t][0]).performClick();
            assertEquals(urls[t], web().getLastLoadedUrl());
            // The page start is reported as the WebView would report it after the load, before the
            // selected look is checked.
            client.onPageStarted(webView, urls[t], null);
            for (int[] tab : tabs) {
                // Reference comparison singles out the tab just clicked.
                boolean selected = tab == tabs[t];
                assertEquals(selected ? Constant.COLOR_MENU_SELECTED : Constant.COLOR_MENU_UNSELECTED,
                        ((TextView) view(tab[1])).getCurrentTextColor());
                int drawable = shadowOf(((ImageView) view(tab[2])).getDrawable()).getCreatedFromResId();
                // An icon shows its selected drawable exactly when its tab is the selected one.
                assertEquals(selected, drawable == tab[3]);
            }
        }
    }

    @Test
    public void excludedPageHidesTheMenuBarAndShowsTheCommonBar() {
        start();
        // An orders-detail page hides the menu bar and swaps to the common bar.
        client.onPageStarted(webView, HOME + "orders-detail/7", null);
        assertEquals(View.GONE, view(R.id.menuBar).getVisibility());
        ViewGroup bars = (ViewGroup) view(R.id.actionBar);
        assertEquals(View.VISIBLE, bars.getChildAt(0).getVisibility());
        assertEquals(View.GONE, bars.getChildAt(1).getVisibility());
        // A normal page start restores the menu bar and the default bar.
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.VISIBLE, view(R.id.menuBar).getVisibility());
        assertEquals(View.GONE, bars.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, bars.getChildAt(1).getVisibility());
    }

    @Test
    public void titleShowsTheTextInsideBracketsOrTheWholeTitle() {
        start();
        view(R.id.shopping_cart).performClick();
        TextView title = (TextView) view(R.id.title);
        // Text between 【 and 】 becomes the title; a title without them is used whole.
        chrome.onReceivedTitle(webView, "【购物车】车商城");
        assertEquals("购物车", title.getText().toString());
        chrome.onReceivedTitle(webView, "购物车");
        assertEquals("购物车", title.getText().toString());
    }

    @Test
    public void backGoesBackOrHomeWithoutHistory() {
        start();
        // With history, the back button and the hardware back key each call goBack once, and
        // onKeyDown returns true to consume the key.
        web().setCanGoBack(true);
        view(R.id.back).performClick();
        assertEquals(1, web().getGoBackInvocations());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, web().getGoBackInvocations());

        // Without history, back loads HOME instead, so the goBack count stays at 2.
        web().setCanGoBack(false);
        view(R.id.back).performClick();
        assertEquals(2, web().getGoBackInvocations());
        assertEquals(HOME, web().getLastLoadedUrl());
    }

    @Test
    public void nonHttpLinkOpensActionView() {
        start();
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("tel:10086"), intent.getData());
        // http links return false so the WebView loads them itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, HOME + "car-detail/1"));

        // no installed app takes the link: the page stays and the app goes on
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, an unresolved intent makes startActivity throw; true shows the
        // exception is caught.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/scan"));
    }

    @Test
    public void fileChooserDeliversThePickOrNullOnceWhenCancelled() throws Exception {
        start();
        List<Uri> received = new ArrayList<>();
        ValueCallback<Uri> callback = received::add;
        Uri picked = Uri.parse("content://media/external/images/1");

        // openFileChooser is looked up by reflection because it is not public WebChromeClient API;
        // the one-argument form asks for images.
        Method imageForm = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
        imageForm.setAccessible(true);
        imageForm.invoke(chrome, callback);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(List.of(picked), received);

        Method anyForm = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
        anyForm.setAccessible(true);
        anyForm.invoke(chrome, callback, "");
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // The cancel is delivered twice but reaches the callback once, as a single null.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));

        // Android 5 and later ask through onShowFileChooser
        List<Uri[]> picks = new ArrayList<>();
        // true tells the WebView the app took the request; on OK the Uri[] callback gets a
        // one-element array.
        assertTrue(chrome.onShowFileChooser(webView, picks::add, null));
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[] {picked}, picks.get(0));
    }

    @Test
    public void pageErrorToastsAndHidesThePage() {
        start();
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP; the toast is the description followed
        // directly by errorCode=-2.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", HOME);
        assertEquals("net::ERR_NAME_NOT_RESOLVEDerrorCode=-2", ShadowToast.getTextOfLatestToast());
        // The failed page is hidden while keeping its space, and the loading progress is removed.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        assertEquals(View.GONE, view(R.id.loadingProgress).getVisibility());

        // The next page start makes the WebView visible again.
        client.onPageStarted(webView, HOME + "/shopping-cart", null);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    @SuppressWarnings("removal")
    public void exitFinishesEveryActivityAndEndsTheProcess() {
        start();
        // A second live instance shows the exit reaches every activity, not only the one whose
        // menu was used.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // checkExit records the status and throws, so System.exit cannot end the test JVM;
        // checkPermission allows everything else, including putting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit caught by the test");
            }
        });
        try {
            // The options item with id 1 triggers the exit.
            shadowOf(activity).clickMenuItem(1);
        } catch (SecurityException expected) {
            // System.exit was reached
        } finally {
            System.setSecurityManager(previous);
        }
        // 0 shows exit was reached with status 0; the initial -1 would mean it never was.
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
        assertTrue(second.isFinishing());
    }
}
