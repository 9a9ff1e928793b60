/*
 * Shows a WebView shared through AgentApplication inside this activity's layout and loads the page
 * given by the "currentUrl" extra. On create, the view is detached from its old parent and added
 * here, its settings and a cookie are applied, and then the page loads. When a page asks for a
 * file, a system content chooser opens, and onActivityResult passes the picked Uri back to
 * whichever pending callback is stored. When a page starts loading and its URL lacks both excluded
 * path fragments, MainActivity is started with preUrl as its "allWebView" extra.
 */
package com.zalrebex.mobile.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zalrebex.mobile.R;
import com.zalrebex.mobile.utils.AgentApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllWebViewActivity extends Activity{
    final Logger logger = LoggerFactory.getLogger(AllWebViewActivity.class);
	/**
	 * Pending callback from the openFileChooser overloads; it is stored before the chooser opens
	 * and cleared once answered.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending callback from onShowFileChooser, which expects an array of Uris rather than a single
	 * one.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;
	/**
	 * All four chooser launches use this one request code, so onActivityResult answers whichever
	 * callback is non-null.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;
    private String currentUrl;
    private String preUrl;
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgentApplication.addActivity(this);
        setContentView(R.layout.activity_person_data);
    	Intent intent = getIntent();
    	// preUrl is only passed on to MainActivity later; currentUrl is what the shared view
    	// loads.
    	preUrl = intent.getStringExtra("allWebView");
    	currentUrl = intent.getStringExtra("currentUrl");
        logger.debug("preUrl={},currentUrl={}",preUrl,currentUrl);
    	configWebView();
      
    }
    
    @Override  
    protected void onResume()  
    {  
        super.onResume(); 
    	Intent intent = getIntent();
    	// getIntent() returns the intent that started the activity unless setIntent replaced it,
    	// so these normally repeat the values read in onCreate.
    	preUrl = intent.getStringExtra("allWebView");
    	currentUrl = intent.getStringExtra("currentUrl");
        logger.debug("preUrl={},currentUrl={}",preUrl,currentUrl);
    }

	private void configWebView() {
		
		//获取共享的WebView
		WebView allWebView = AgentApplication.getWebView();
		RelativeLayout allViewLL = (RelativeLayout) findViewById(R.id.allViewLL);
		
		//将web移动到本视图
		((ViewManager) allWebView.getParent()).removeView(allWebView);
		allViewLL.addView(allWebView);
		
		WebSettings settings = allWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		//设置缓存
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT );
		settings.setDefaultFontSize(12);
	
		CookieSyncManager.createInstance(AllWebViewActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The cookie is set before loadUrl, and sync flushes it, so the first request can carry
		// it.
		cookieManager.setCookie("http://m.site.example/", "app=false");
		CookieSyncManager.getInstance().sync();
		logger.debug("cookie after={}",cookieManager.getCookie("http://m.site.example/"));
		
		allWebView.loadUrl(currentUrl);
		
		// 网页中选择文件时打开系统文件选择器
		allWebView.setWebChromeClient(new WebChromeClient() {
			
			// This single-argument form limits the picker to images.
			public void openFileChooser(ValueCallback<Uri> uploadMsg ) {
			    mUploadMessage = uploadMsg;
			    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			    i.addCategory(Intent.CATEGORY_OPENABLE);
			    i.setType("image/*");
			    AllWebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), FILECHOOSER_RESULTCODE );
			}

			// The accept type is ignored here, and any MIME type may be picked.
			public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
			    mUploadMessage = uploadMsg;
			    Intent i = new Intent( Intent.ACTION_GET_CONTENT );
			    i.addCategory( Intent.CATEGORY_OPENABLE );
			    i.setType( "*/*" );
			    AllWebViewActivity.this.startActivityForResult(
			            Intent.createChooser( i, "File Browser" ),
			            FILECHOOSER_RESULTCODE );
			}

			public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType, String capture ) {
			    mUploadMessage = uploadMsg;  
			    Intent i = new Intent( Intent.ACTION_GET_CONTENT);  
			    i.addCategory( Intent.CATEGORY_OPENABLE );  
			    i.setType( "image/*" );  
			    AllWebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Chooser" ), AllWebViewActivity.FILECHOOSER_RESULTCODE );

			}

			// Android 5.0 and later call this instead of openFileChooser.
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			    // Returning true tells the WebView that this code owns the callback and will call
			    // onReceiveValue later, which onActivityResult does.
			    mFilePathCallback = filePathCallback;
			    Intent i = new Intent( Intent.ACTION_GET_CONTENT );
			    i.addCategory( Intent.CATEGORY_OPENABLE );
			    i.setType( "*/*" );
			    AllWebViewActivity.this.startActivityForResult( Intent.createChooser( i, "File Browser" ), FILECHOOSER_RESULTCODE );
			    return true;
			}
	});
		allWebView.setWebViewClient(new WebViewClient() {
			
			// 非http(s)链接交给系统处理
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean result = false;
				// http and https URLs return false and stay in this WebView. Other schemes such as
				// tel: go to an ACTION_VIEW intent, and true is returned even when no app handles
				// them, so the WebView never loads them itself.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					
					result = false;
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						logger.warn("no activity for url={}", url);
					}
					result = true;
				}
				return result;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				logger.debug("load url={}",url);
				// For example, a URL containing "/person-data" stays here, but any other URL that
				// starts loading also launches MainActivity.
				if(!isExclude(url)){
		    		Intent intent = new Intent(AllWebViewActivity.this, MainActivity.class);
		    		intent.putExtra("allWebView", preUrl);
		        	AllWebViewActivity.this.startActivity(intent);
				}
			}
	
			/**
			 * 过滤掉不需要改变的url样式
			 */
			private boolean isExclude(String url) {
				if(url.contains("/person-data") ||
						url.contains("/delivered-process/")){
					return true;
				}
				return false;
			}

		});

	}	
	
  	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        if(requestCode==FILECHOOSER_RESULTCODE)
        {
             // A cancelled pick or a null intent gives null, and the array callback then gets null
             // instead of an empty array. Each callback is nulled after use so it never receives a
             // second value.
             Uri result = ( intent == null || resultCode != RESULT_OK )? null :intent.getData();
             if(mFilePathCallback !=null){
            	 mFilePathCallback.onReceiveValue( result == null ? null : new Uri[]{ result } );
            	 mFilePathCallback =null;
             }
             if(mUploadMessage !=null){
            	 mUploadMessage.onReceiveValue( result );
            	 mUploadMessage =null;
             }
         
        }
    }
  	

  	
}
