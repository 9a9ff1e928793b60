/*
 * Shared keys and endpoints. The MSG_ values are the Handler message codes that the runnables
 * post. The URL_ paths are appended to URL_MOBILE_SITE to form request addresses. The COOKIE_ and
 * INTENT_KEY_ strings name the cookie and the intent extras passed between components.
 */
package com.zalrebex.mobile.constant;

import android.graphics.Color;

public class Constant {
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String APP_PARTNER_ID = "YOUR_ALIPAY_PARTNER_ID";
	public static final String APP_API_KEY = "";
	
	/**
	 * The codes must stay distinct, or a handler cannot tell two results apart.
	 */
	public static final int  MSG_CITY = 1;
	public static final int  MSG_SEARCH = 2;
	public static final int  MSG_HOT_SEARCH = 3;
	public static final int  MSG_ORDER_PAY_PRICE = 4;
	public static final int  MSG_PAY_TYPE_HTML = 5;
	public static final int  MSG_PREPAY_ID = 6;
	
	public static final String URL_MOBILE_SITE = "http://m.shop.example";
	public static final String URL_LOCAL_SITE = "file:///android_asset/ymc/m.zalrebex.com";
	public static final String URL_DELIVERY_PROCESS = "delivery_process";
	public static final String URL_APP_CITY = "/app/city/";
	public static final String URL_APP_ORDER = "/app/order/";
	/**
	 * Ends with "word=" so the search text can be appended directly as the query value.
	 */
	public static final String URL_APP_AUTO_COMPLETE = "/app/auto-complete?word=";
	/**
	 * PayTypeRunnable appends an order id after "#/", so the id becomes the URL fragment.
	 */
	public static final String URL_APP_WXPAY= "/app/wx-pay#/";
	public static final String URL_APP_FORWARD_WXPAY= "/app/foward-wxpay";
	public static final String URL_CAR_SERIES = "/cars/getByCarSeries/";
	public static final String URL_SHOPPING_CART = "/shopping-cart";
	public static final String URL_USER_HOME = "/user/home";
	public static final String URL_CONTACT_US = "/help.html";
	public static final String URL_CONFIRM_CITY = "/confirm-city";
	
	/**
	 * Sent as "city_id=" followed by a city id in request Cookie headers.
	 */
	public static final String COOKIE_CITY = "city_id";
	public static final String COOKIE_APP_TRUE = "app=true;";
	
	public static final String INTENT_KEY_CAR_SERIES = "carSeries";
	public static final String INTENT_KEY_ALL_WEBVIEW = "allWebView";
	public static final String INTENT_KEY_NOTIFICATION_URL = "notificationUrl";
	
	/**
	 * Parsed once, at class initialisation. A malformed colour string would make parseColor throw
	 * there.
	 */
	public static final int COLOR_MENU_SELECTED = Color.parseColor("#2a8ae0");
	public static final int COLOR_MENU_UNSELECTED = Color.parseColor("#82858b");
	
	public Constant() {
	}
}
