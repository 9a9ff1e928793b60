/*
 * Downloads a payment page with Apache HttpClient, turns its "onWxpay()" link into a plain href,
 * and posts the resulting HTML as MSG_PAY_TYPE_HTML. It does not extend BaseRunnable, so it holds
 * its own client and uses the cookie given at construction.
 */
package com.zalrebex.mobile.runnable;

import android.os.Handler;
import android.os.Message;

import com.zalrebex.mobile.constant.Constant;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayTypeRunnable implements Runnable {
	
	final Logger logger = LoggerFactory.getLogger(PayTypeRunnable.class);
	HttpClient httpClient = new DefaultHttpClient();

	private final Handler handler;
	private final String url;
	private final String cookie;

	
	public PayTypeRunnable(Handler handler, String url, String cookie) {
		this.cookie = cookie;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			HttpGet httpGet = new HttpGet(url);
			httpGet.addHeader(new BasicHeader("Cookie", cookie));
			HttpResponse response =  httpClient.execute(httpGet);
			
			// The page URL serves as the base URI, which Jsoup uses to resolve relative links.
			Document document = Jsoup.parse(response.getEntity().getContent(), "utf-8", url);
			Elements elements = document.select(".cf");
			for(Element e : elements){
				if("a".equals(e.nodeName()) && "onWxpay()".equals(e.attr("onclick"))){
					String orderId = url.substring(url.lastIndexOf('/')+1);
					e.attr("href", Constant.URL_MOBILE_SITE + Constant.URL_APP_WXPAY + orderId);					
					// Removing onclick leaves the rewritten href to handle the tap.
					e.removeAttr("onclick");
					break;
				}
			}
			logger.info("document={}",document.toString());
			
			Message m = handler.obtainMessage(Constant.MSG_PAY_TYPE_HTML, document.toString());
			handler.sendMessage(m);
		} catch (IOException e) {
			logger.warn("exception!e={}", e);
		} finally {
			// Runs on both success and failure, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

}
