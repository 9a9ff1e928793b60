/*
 * Tests that go through the shop server: MainActivity's city button, filled once the index page
 * starts, and PayActivity's price and pay-type list for the order id in its intent. Answers come
 * from request threads through the main looper, so each check waits with Backend.await, or with
 * Backend.settle where the expected outcome is that nothing changes.
 */
package com.zalrebex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrebex.mobile.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityAndCheckoutTest {

    private static final String HOME = "http://m.carshop.example/";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Starts MainActivity with the given site cookie and lets it start the index page. */
    private Button cityButtonAfterIndexStart(String cookie) {
        // null sets no cookie, so the default-city case relies on no city_id being in the store.
        if (cookie != null) {
            CookieManager.getInstance().setCookie(HOME, cookie);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = Backend.webViewIn((ViewGroup) activity.findViewById(R.id.webViewLl));
        // The page start is reported by hand, since Robolectric's WebView loads nothing and fires
        // no client callbacks.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, HOME, null);
        return (Button) activity.findViewById(R.id.selectCity);
    }

    @Test
    public void cityButtonShowsTheCookieCity() {
        Button city = cityButtonAfterIndexStart("city_id=350200");
        // The name for that id arrives on a later looper pass, hence await instead of a direct
        // assert.
        Backend.await(() -> city.getText().toString().equals("厦门"));
        city.performClick();
        MainActivity activity = (MainActivity) city.getContext();
        WebView webView = Backend.webViewIn((ViewGroup) activity.findViewById(R.id.webViewLl));
        // A tap on the button loads the confirm-city page in the same WebView.
        assertEquals(HOME + "/confirm-city", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutCityCookieTheDefaultCityShows() {
        Button city = cityButtonAfterIndexStart(null);
        // With no city_id cookie the button still gets a name from the server, the default city's.
        Backend.await(() -> city.getText().toString().equals("莆田"));
    }

    @Test
    public void unknownCityLeavesTheButtonAsItWas() {
        Button city = cityButtonAfterIndexStart("city_id=999999");
        Backend.settle();
        // An id the server does not know leaves the layout's label in place after the settle wait.
        assertEquals("城市", city.getText().toString());
    }

    private PayActivity payActivity(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void checkoutShowsTheOrderPriceAndBothPayTypes() {
        PayActivity activity = payActivity("42");
        TextView price = (TextView) activity.findViewById(R.id.payPrice);
        // The price is the order's placeOrderMoney in Double's toString form, so 158800 shows as
        // 158800.0.
        Backend.await(() -> price.getText().toString().equals("158800.0"));

        ListView list = (ListView) activity.findViewById(R.id.payTypeLV);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        String[][] rows = {{"支付宝", "手机支付宝，快捷支付"}, {"微信安全支付", "仅限于微信内使用"}};
        int[] logos = {R.drawable.pay_type_ali, R.drawable.pay_type_wx};
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes each call inflate a fresh row.
            View row = adapter.getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.payName)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.payHint)).getText().toString());
            ImageView logo = (ImageView) row.findViewById(R.id.payLogo);
            // getCreatedFromResId tells which drawable resource the logo was set from.
            assertEquals(logos[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void unknownOrderLeavesThePriceEmpty() {
        PayActivity activity = payActivity("999");
        Backend.settle();
        assertEquals("", ((TextView) activity.findViewById(R.id.payPrice)).getText().toString());
    }
}
