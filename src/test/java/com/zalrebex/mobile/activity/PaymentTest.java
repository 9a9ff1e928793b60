/*
 * Tests of MainActivity's WeChat Pay path against the shop server. A pay-type link is fetched off
 * the main thread and shown through loadDataWithBaseURL with its wx-pay link rewritten. A wx-pay
 * link fetches the order's prepay id and sends a signed PayReq through the static IWXAPI field,
 * which setup replaces by reflection with one that records each request in sent. Failed requests
 * must send nothing and leave no exception on their threads.
 */
package com.zalrebex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalrebex.mobile.Backend;
import com.zalrebex.mobile.utils.WxUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String SITE = "http://m.carshop.example/";

    private WebView webView;
    private WebViewClient client;
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<PayReq> sent = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void startMain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = Backend.webViewIn((ViewGroup) activity.findViewById(R.id.webViewLl));
        client = shadowOf(webView).getWebViewClient();
        // the test's own IWXAPI in place of the registered one, to see what reaches WeChat
        Field api = MainActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, new IWXAPI() {
            public boolean registerApp(String appId) {
                return true;
            }

            public boolean sendReq(PayReq req) {
                // Records the request and returns true, as if WeChat accepted it.
                return sent.add(req);
            }
        });
    }

    private String payTypePage(String orderId) {
        assertTrue(client.shouldOverrideUrlLoading(webView, SITE + "pay-type/" + orderId));
        // The page comes from a background fetch, so the test waits until loadDataWithBaseURL has
        // been called.
        Backend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("http://m.carshop.example//app/foward-wxpay", page.baseUrl);
        return page.data;
    }

    @Test
    public void payTypePagePointsTheWxpayLinkAtTheAppPage() {
        String html = payTypePage("42");
        // For order 42 the wx-pay anchor now points at the app's wx-pay URL ending in #/42, its
        // onWxpay() handler is gone, and the Alipay handler stays.
        assertTrue(html, html.contains("href=\"http://m.shop.example/app/wx-pay#/42\""));
        assertFalse(html.contains("onWxpay()"));
        assertTrue(html.contains("onAlipay()"));
    }

    @Test
    public void payTypePageWithoutWxpayLinkIsShownUnchanged() {
        // Order 43's page has no wx-pay link, so its HTML passes through with the Alipay handler
        // intact.
        String html = payTypePage("43");
        assertFalse(html.contains("wx-pay"));
        assertTrue(html.contains("onclick=\"onAlipay()\""));
    }

    @Test
    public void wxPayLinkSendsASignedPayReqWithTheOrdersPrepayId() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://m.shop.example/app/wx-pay#/42"));
        Backend.await(() -> !sent.isEmpty());
        PayReq req = sent.get(0);
        // The prepay id comes from the server for order 42; only its wx42_ prefix is relied on.
        assertTrue(req.prepayId, req.prepayId.startsWith("wx42_"));
        assertEquals("YOUR_WX_APP_ID", req.appId);
        assertEquals("YOUR_WX_PARTNER_ID", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertNotNull(req.nonceStr);
        // The timestamp is in whole seconds; two seconds of slack covers the time between building
        // and checking the request.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(req.timeStamp)) <= 2);
        // The sign must cover these six fields in this name order; the test rebuilds it with
        // genAppSign and compares.
        List<NameValuePair> fields = List.of(new BasicNameValuePair("appid", req.appId),
                new BasicNameValuePair("noncestr", req.nonceStr),
                new BasicNameValuePair("package", req.packageValue),
                new BasicNameValuePair("partnerid", req.partnerId),
                new BasicNameValuePair("prepayid", req.prepayId),
                new BasicNameValuePair("timestamp", req.timeStamp));
        assertEquals(WxUtil.genAppSign(fields), req.sign);
    }

    @Test
    public void failedPayRequestsSendNothingAndLeaveTheAppRunning() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // on a device, an exception that leaves a pool thread ends the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // A wx-pay link for an order the server does not know.
            client.shouldOverrideUrlLoading(webView, "http://m.shop.example/app/wx-pay#/999");
            // A pay-type link on a different port of the same host, which the test expects to
            // fail.
            client.shouldOverrideUrlLoading(webView, "http://m.carshop.example:9/pay-type/42");
            // settle gives both requests a second to fail and runs whatever they posted.
            Backend.settle();
        } finally {
            // Restored in finally so later tests keep the normal handler.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertTrue(sent.isEmpty());
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        // An exception escaping a request thread would have landed in crashes.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void appSignIsTheUpperCaseMd5OfThePairsAndKey() {
        // md5("appid=wx1&noncestr=abc&package=Sign=WXPay&key="), worked out with md5sum
        assertEquals("DA52573795479B59094CDB69CBF8C088", WxUtil.genAppSign(List.of(new BasicNameValuePair("appid", "wx1"),
                new BasicNameValuePair("noncestr", "abc"), new BasicNameValuePair("package", "Sign=WXPay"))));
    }
}
