/*
 * Hosts one WebView that shows the mobile site, framed by native action bars and a bottom menu bar
 * whose highlight and visibility follow the URL being loaded. onCreate registers the payment API
 * and the push service, then builds the views. onResume tags the cookie store as coming from the
 * app and loads a start page once, picked from intent extras. The WebViewClient intercepts some
 * URLs: a few open AllWebViewActivity, while pay-type and pay URLs are fetched on executor
 * threads. Those threads send results back through MainHandler on the main thread, which loads
 * HTML, updates the city button or sends a pay request. Menu URLs are recomputed from network
 * state and switch between the remote site and bundled assets.
 */
package com.zalrebex.mobile.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrebex.mobile.constant.Constant;
import com.zalrebex.mobile.domain.City;
import com.zalrebex.mobile.runnable.CityRunnable;
import com.zalrebex.mobile.runnable.PayTypeRunnable;
import com.zalrebex.mobile.runnable.RunnableEntry;
import com.zalrebex.mobile.runnable.WxPayRunnable;
import com.zalrebex.mobile.utils.AgentApplication;
import com.zalrebex.mobile.utils.WxUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MainActivity extends InstrumentedActivity implements View.OnClickListener {
    /**
     * Request code shared by every file-chooser launch and matched in onActivityResult, so only
     * one chooser result is expected at a time.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    static final Logger logger = LoggerFactory.getLogger(MainActivity.class);
    /**
     * Pending upload callbacks from the older openFileChooser hooks and from onShowFileChooser;
     * each is answered once in onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Built during field initialisation on the thread that constructs the activity, so
     * handleMessage runs on the UI thread and may touch views.
     */
    MainHandler mainHandler = new MainHandler();
    private PullToRefreshLayout mPullToRefreshLayout;
    private ExecutorService executorService;
    private CityRunnable cityRunnable;
    private Button selectCityButton;
    private WebView webView;
    /**
     * Holds a URL recorded in onPageStarted, or taken from the allWebView extra, and is passed to
     * AllWebViewActivity as its allWebView extra.
     */
    private String preUrl;
    private ConnectivityManager conMgr;
    private ProgressBar loadingBar;
    private ViewGroup.LayoutParams layoutParams;
    private LinearLayout actionBarLayout;
    private LinearLayout menuBarLayout;
    private ImageView homeIV;
    private TextView homeTV;
    private ImageView shopCartIV;
    private TextView shopCartTV;
    private ImageView customerServiceIV;
    private TextView customerServiceTV;
    private ImageView personInfoIV;
    private TextView personInfoTV;
    /**
     * The menu target URLs below are all rewritten together by setMenuUrl, so they always point at
     * the same base, either remote or asset.
     */
    private String homeUrl;
    private String customerServiceUrl;
    private String shoppingCartUrl;
    private String personInfoUrl;
    private View commonActionBar;
    private View homeActionBar;
    private String selectCityUrl;
    private CookieManager cookieManager;
    private TextView titleView;

    // <注册到微信>
    private static IWXAPI api;

    /**
     * The order matters: initViews must finish here, because onResume reads webView before any
     * page has loaded.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgentApplication.addActivity(this);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_main);
        executorService = Executors.newCachedThreadPool();
        // A single CityRunnable is reused for every index-page load, and setCityId is called
        // before each execute.
        cityRunnable = new CityRunnable(mainHandler);
        // 初始换微信对象 main activity进程s
        regToWx();
        // 初始化极光推送
        initJPush();
        initViews();
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }
    
    private void initJPush() {
        JPushInterface.setDebugMode(true); 
        JPushInterface.init(this);        
    }
    
	/**
	 * The cookie is set and synced before the first load, so the first request already carries it.
	 */
	@Override
    protected void onResume() {
	    super.onResume();
	    CookieSyncManager.createInstance(this);
	    cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
	    logger.debug("cookie before={}",cookieManager.getCookie("http://m.carshop.example/"));
	    cookieManager.setCookie("http://m.carshop.example/", "app=true;");
	    CookieSyncManager.getInstance().sync();
	    logger.debug("cookie after={}",cookieManager.getCookie("http://m.carshop.example/"));
	    // getUrl is null only before the first load, so returning to this activity keeps the
	    // current page instead of reloading the start page.
	    if (webView.getUrl() == null) { // 只在首次显示时加载，返回本页时保留当前页面
	        webViewLoadUrl();
	    }
    }

    /**
     * Builds the WebView from the application context, adds it to the layout in code, and wires
     * the menu buttons to onClick.
     */
    private void initViews() {
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        AgentApplication application = new AgentApplication();
        application.setWebView(webView);
        RelativeLayout webViewLayout = (RelativeLayout) findViewById(R.id.webViewLl);
        webViewLayout.addView(webView);
        actionBarLayout = (LinearLayout) findViewById(R.id.actionBar);
        menuBarLayout = (LinearLayout) findViewById(R.id.menuBar);

        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout); // 下拉刷新返回的view
        homeIV = (ImageView) findViewById(R.id.homeIV);
        homeTV = (TextView) findViewById(R.id.homeTV);
        shopCartIV = (ImageView) findViewById(R.id.shopCartIV);
        shopCartTV = (TextView) findViewById(R.id.shopCartTV);
        customerServiceIV = (ImageView) findViewById(R.id.customerServiceIV);
        customerServiceTV = (TextView) findViewById(R.id.customerServiceTV);
        personInfoIV = (ImageView) findViewById(R.id.personInfoIV);
        personInfoTV = (TextView) findViewById(R.id.personInfoTV);
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.customerService).setOnClickListener(this);
        findViewById(R.id.shopping_cart).setOnClickListener(this);
        findViewById(R.id.personal_info).setOnClickListener(this);

        loadingBar = (ProgressBar) findViewById(R.id.loadingProgress);
        loadingBar.bringToFront();
        // configWebView must run before setMenuUrl because it assigns conMgr, which
        // availableNetwork dereferences; initActionBar must run before any page starts, since
        // onPageStarted toggles both bars.
        configWebView();
        initActionBar();
        setMenuUrl();
    }

    /**
     * Chooses the start page in a fixed priority: offline, then the carSeries extra, then the
     * allWebView extra, then the notificationUrl extra, then home. For example, online with
     * carSeries=42, it loads the getByCarSeries path ending in /42.
     */
    private void webViewLoadUrl() {
        Intent intent = this.getIntent();
        long carSeriesId = intent.getLongExtra("carSeries", -1);
        String fromAllWebViewActivityUrl = intent.getStringExtra("allWebView");
        logger.info("fromAll Web view url={}",fromAllWebViewActivityUrl);
        ArrayList<String> urls = intent.getStringArrayListExtra("notificationUrl");
        if (!availableNetwork()) { // 断网的情况
            Toast.makeText(this, "network is not available", Toast.LENGTH_SHORT).show();
            // homeUrl already points at the bundled asset page here, because setMenuUrl ran while
            // there was no network.
            webView.loadUrl(homeUrl);
        } else if (carSeriesId != -1) { // 从自动完成传递过来的车系id
            logger.debug("from search activity.auto complete carSeries={}", carSeriesId);
            webView.loadUrl("http://m.carshop.example//cars/getByCarSeries/" + carSeriesId);
        } else if (fromAllWebViewActivityUrl != null) {
            if (isLoadableUrl(fromAllWebViewActivityUrl)) {
                preUrl = fromAllWebViewActivityUrl;
                logger.debug("from AllWebViewActivity.preUrl={}",preUrl);
                webView.loadUrl(fromAllWebViewActivityUrl);
            } else {
                webView.loadUrl(homeUrl);
            }
        } else if (urls != null) {
            logger.debug("from notification receiver.url={}", urls);
            // An empty list, or a first entry that isLoadableUrl rejects, falls back to homeUrl;
            // only the first entry is ever used.
            webView.loadUrl(urls.isEmpty() || !isLoadableUrl(urls.get(0)) ? homeUrl : urls.get(0));
        } else {
            webView.loadUrl(homeUrl);
        }
    }

    private boolean isLoadableUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        return "file".equalsIgnoreCase(scheme)
                && url.startsWith("file:///android_asset/")
                && !url.contains("..");
    }

    @SuppressWarnings("unused")
    private void configRefreshLayout() {
        ActionBarPullToRefresh.from(this).options(
                Options.create().scrollDistance(0.25f).build()
        ).listener(new OnRefreshListener() {
            public void onRefreshStarted(View view) {
                logger.debug("refresh page.");
                ((WebView)view).reload();
                mPullToRefreshLayout.setRefreshComplete();
            }
        }).setup(mPullToRefreshLayout);
    }

    /**
     * Both bars are added into the same container; onPageStarted shows exactly one of them,
     * depending on isIndex.
     */
    private void initActionBar() {
        commonActionBar = LayoutInflater.from(this).inflate(R.layout.common_action_bar, null);
        commonActionBar.setLayoutParams(layoutParams);
        actionBarLayout.addView(commonActionBar);
        commonActionBar.findViewById(R.id.back).setOnClickListener(this);
        titleView = (TextView) commonActionBar.findViewById(R.id.title);

        homeActionBar = LayoutInflater.from(this).inflate(R.layout.home_action_bar, null);
        homeActionBar.setLayoutParams(layoutParams);
        actionBarLayout.addView(homeActionBar);
        selectCityButton = (Button) homeActionBar.findViewById(R.id.selectCity);
        selectCityButton.setOnClickListener(this);
        homeActionBar.findViewById(R.id.search).setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void configWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(Boolean.TRUE);
        webSettings.setBuiltInZoomControls(Boolean.TRUE);
        // set cache mode
        webSettings.setAppCacheEnabled(true);// 设置应用缓存
        conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setDrawingCacheEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getPath());
        webSettings.setDefaultFontSize(14);

        // set web chrome client
        webView.setWebChromeClient(new WebChromeClient() {
            // Index pages show the home bar instead of the title bar, so their titles are not
            // copied.
            public void onReceivedTitle(WebView view, String title) { // 设置网页title信息
                if (!isIndex(view.getUrl())) {
                    titleView.setText(title(title));
                }
            }

            // File chooser callbacks of the WebView for file uploads
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MainActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                MainActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MainActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), MainActivity.FILECHOOSER_RESULTCODE);
            }

            // Android 5.0 and later call this instead of openFileChooser
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                MainActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
                logger.debug("load from remote.url={}",url);
            }
            
            // Returning true stops the WebView from loading the URL itself; only the plain http,
            // https or file branch returns false. The substring checks run first, so matching site
            // URLs are diverted before that branch.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean returnVal = true;
                logger.info("shouldOverrideUrlLoading preUrl={}",preUrl);
                // 如果url指向detail页面，则跳转到一个地方去了
                if (url.contains("/user/person-data") || url.contains("/delivered-process/")) { // 跳转到单独的webview里面去加载，主要是订单里面的跳转
                    Intent intent = new Intent(MainActivity.this, AllWebViewActivity.class);
                    intent.putExtra("allWebView", preUrl);
                    intent.putExtra("currentUrl", url);
                    startActivity(intent);
                } else if (url.contains("/pay-type/")) { // 支付方式页面
                    parsePayTypeHtml(url);
                } else if (url.contains("/app/wx-pay#/")) { // 微信支付
                    RunnableEntry entry = new RunnableEntry();
                    entry.setMsgId(Constant.MSG_PREPAY_ID);
                    entry.setCookie(cookieManager.getCookie(url));
                    entry.setHandler(mainHandler);
                    entry.setReturnType(Map.class);
                    // The order id is the text after the last '/', so a URL ending in
                    // "wx-pay#/123" requests orderId=123; the result returns to MainHandler as
                    // MSG_PREPAY_ID.
                    entry.setUrl("http://m.carshop.example//app/foward-wxpay?orderId=" + url.substring(url.lastIndexOf('/')+1));
                    executorService.execute(new WxPayRunnable(entry));
                } else if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
                    returnVal = false;
                } else {
                    // Other schemes are handed to whatever app handles them; when none does, the
                    // link is only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        MainActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) { // 没有能打开该链接的应用
                        logger.warn("no activity for url={}", url);
                    }
                }
                return returnVal;
            }

            private void parsePayTypeHtml(String url) { // 如果是支付方式，就跳转到支付方式跳转页面
                // The cookie for this URL is read here on the UI thread and handed to the
                // runnable, whose HTML comes back as MSG_PAY_TYPE_HTML.
                executorService.execute(new PayTypeRunnable(mainHandler, url, cookieManager.getCookie(url)));
            }

            // Hides the page and recomputes the menu URLs, so later menu taps use the asset pages
            // if the network was lost.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { //加载失败的错误信息
                loadingBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, description + "errorCode=" + errorCode, Toast.LENGTH_SHORT).show();
                setMenuUrl();
                view.setVisibility(View.INVISIBLE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) { // 页面开始加载的时候
                super.onPageStarted(view, url, favicon);
                // 如果页面已经加载url，那么将该url赋值给上一页引用
                if (view.getTitle() != null) {
                    preUrl = url;
                }
                // setMenu compares against the URLs from the previous setMenuUrl call, since
                // setMenuUrl only runs a few lines later.
                resetMenu();
                setMenu(url);
                logger.debug("start url={},isIndex={}",url,isIndex(url));
                loadingBar.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE); // 上一页加载失败时曾被隐藏
                setMenuUrl();

                menuBarLayout.setVisibility(notNeedMenuBar(url)?View.GONE:View.VISIBLE);
                boolean isIndex = isIndex(url);
                homeActionBar.setVisibility(isIndex?View.VISIBLE:View.GONE);
                commonActionBar.setVisibility(isIndex?View.GONE:View.VISIBLE);
                // Each index load re-reads city_id from the cookie and refreshes the city button
                // through MSG_CITY.
                if (isIndex) {
                    String cityId = getCityId();
                    logger.debug("city_id={}", cityId);
                    cityRunnable.setCityId(cityId);
                    executorService.execute(cityRunnable);
                }

            }

            public void onPageFinished(WebView view, String url) {
                // The title is set again on finish because onReceivedTitle may not fire for every
                // page.
                if (!isIndex(url)) {
                    titleView.setText(title(view.getTitle()));
                }
                loadingBar.setVisibility(View.GONE);
            }

            // Uses plain substring matching against the fragments below, rebuilt on every call;
            // any hit hides the bottom menu bar.
            private boolean notNeedMenuBar(String url) { // 不需要menu bar的页面
                List<String> excludeUrls = new ArrayList<String>();
                // 订单详细页面
                excludeUrls.add("/orders-detail/");
                // 产品选择页面
                excludeUrls.add("/product-select/");
                // 报价详细页面
                excludeUrls.add("/car-detail/");
                // 报价对比页面
                excludeUrls.add("/car-type/");
                // 用户评价页面
                excludeUrls.add("/customer-comment");
                // 订单验证页面
                excludeUrls.add("/orders-validate/");
                // 购车流程
                excludeUrls.add("/purchase-flow");
                excludeUrls.add("/config-param/");
                for (String s : excludeUrls) {
                    if (url.contains(s)) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }

        });
    }

    /**
     * Exact string comparison only. Online it matches the site root, homeUrl and homeUrl plus
     * "index"; offline homeUrl is the bundled default.htm, which is also listed explicitly.
     */
    private boolean isIndex(String url) {
        return url.equals("http://m.carshop.example/")
                || url.equals(homeUrl)
                || url.equals(homeUrl + "index")
                || url.equals("file:///android_asset/ymc/m.zalrebex.com/default.htm");
    }

    /**
     * Keeps only the text between the brackets when one is present. For example, "Cars【Sedan】list"
     * becomes "Sedan"; a title without the bracket is returned as is.
     */
    private String title(String title) {
        return title.contains("【") ?
                title.substring(title.indexOf("【") + 1, title.indexOf("】"))
                : title;
    }

    /**
     * Scans the cookie segments and takes the value of the first one containing city_id. For
     * example, " city_id=42" becomes "42" by skipping the name plus one '=' character. If no
     * segment matches, the fixed default below is returned.
     */
    private String getCityId() {
        String cookie = cookieManager.getCookie("http://m.carshop.example/");
        String[] cookies = cookie.split(";");
        String cityId = "350300";
        for (String temp : cookies) {
            int index = temp.indexOf("city_id");
            if (index != -1) {
                cityId = temp.substring(index + "city_id".length() + 1, temp.length());
                break;
            }
        }
        return cityId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A cancelled pick or a missing intent yields null, which tells the waiting callback
            // that nothing was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mFilePathCallback != null) {
                // Both callbacks are answered and cleared, so a later chooser never reuses a stale
                // callback.
                mFilePathCallback.onReceiveValue(result == null ? null : new Uri[] {result});
                mFilePathCallback = null;
            }
            if (null == mUploadMessage) return;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.home:
                webView.loadUrl(homeUrl);
                break;
            case R.id.customerService:
                webView.loadUrl(customerServiceUrl);
                break;
            case R.id.shopping_cart:
                webView.loadUrl(shoppingCartUrl);
                break;
            case R.id.personal_info:
                webView.loadUrl(personInfoUrl);
                break;
            // The action-bar back button walks WebView history and falls back to home when there
            // is none.
            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webView.loadUrl(homeUrl);
                }
                break;
            case R.id.search:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.selectCity:
                webView.loadUrl(selectCityUrl);
                break;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back first steps back through page history; only at the start of history does
        // the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the value onMenuItemSelected matches to exit.
        menu.add(1, 1, 1, "退出");
        return true;
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Exits through AgentApplication, the class onCreate registered this activity
                // with.
                AgentApplication.exit();
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Rebuilds every menu target from the current network state. Online, home is the site root.
     * Offline, the base is the asset folder and home is base plus "/default.htm", the page isIndex
     * recognises.
     */
    private void setMenuUrl() {
        boolean hasNetwork = availableNetwork();
        String baseUrl = hasNetwork ? "http://m.carshop.example/" : "file:///android_asset/ymc/m.zalrebex.com";
        homeUrl = baseUrl + (hasNetwork ? "" : "/default.htm");
        customerServiceUrl = baseUrl + "/help.html";
        shoppingCartUrl = baseUrl + "/shopping-cart";
        personInfoUrl = baseUrl + "/user/home";
        selectCityUrl = baseUrl + "/confirm-city";
    }

    private boolean availableNetwork() { // 网络是否可用
        // A null result means no active network, which counts as unavailable.
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Called before setMenu on every page start, so at most one menu item stays highlighted.
     */
    private void resetMenu() { // 重置menu bar主题
        homeTV.setTextColor(Constant.COLOR_MENU_UNSELECTED);
        homeIV.setImageResource(R.drawable.home_bar_item_img);
        customerServiceTV.setTextColor(Constant.COLOR_MENU_UNSELECTED);
        customerServiceIV.setImageResource(R.drawable.customer_service_home_bar_item_img);
        shopCartTV.setTextColor(Constant.COLOR_MENU_UNSELECTED);
        shopCartIV.setImageResource(R.drawable.shop_cart_bar_item_img);
        personInfoTV.setTextColor(Constant.COLOR_MENU_UNSELECTED);
        personInfoIV.setImageResource(R.drawable.user_center_bar_item_img);
    }

    /**
     * Returns after the first exact match; URLs that match none leave every item unselected.
     */
    private void setMenu(String url) { // 进入相关页面时，修改menu bar主题
        if (url.equals(homeUrl)) {
            homeTV.setTextColor(Constant.COLOR_MENU_SELECTED);
            homeIV.setImageResource(R.drawable.click_home_bar_item_img);
            return;
        }
        if (url.equals(customerServiceUrl)) {
            customerServiceTV.setTextColor(Constant.COLOR_MENU_SELECTED);
            customerServiceIV.setImageResource(R.drawable.click_customer_service);
            return;
        }
        if (url.equals(shoppingCartUrl)) {
            shopCartTV.setTextColor(Constant.COLOR_MENU_SELECTED);
            shopCartIV.setImageResource(R.drawable.click_shop_cart);
            return;
        }
        if (url.equals(personInfoUrl)) {
            personInfoTV.setTextColor(Constant.COLOR_MENU_SELECTED);
            personInfoIV.setImageResource(R.drawable.click_user_center);
        }
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.MSG_CITY:
                    City city = (City) msg.obj;
                    logger.debug("city name={}", city.getName());
                    // Only the first two characters of the city name fit on the button.
                    selectCityButton.setText(city.getName().substring(0, 2));
                    break;
                case Constant.MSG_PAY_TYPE_HTML:// 设置url
                    // The base URL makes relative links and cookies in the fetched HTML resolve
                    // against the site.
                    webView.loadDataWithBaseURL("http://m.carshop.example//app/foward-wxpay", String.valueOf(msg.obj), null, "utf-8", null);
                    break;
                case Constant.MSG_PREPAY_ID:
                	confirmPay((Map<String, String>)msg.obj);
                    break;
                    
            }
        }
        
        /**
         * Builds the pay request from the server's prepay id. The sign parameters are added in
         * ascending key order, and the signature must cover the same nonce and timestamp stored in
         * req.
         */
        private void confirmPay(Map<String, String> prepayIdMap) {
		    PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = prepayIdMap.get("prepayId");
            req.packageValue = "Sign=WXPay";
            req.nonceStr = WxUtil.genNonceStr();
            req.timeStamp = WxUtil.genTimeStamp();

            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", req.appId));
            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
            signParams.add(new BasicNameValuePair("package", req.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
            
            req.sign = WxUtil.genAppSign(signParams);
            api.sendReq(req);
		}
        
    }
    
}
