/*
 * Performs a GET described entirely by a RunnableEntry: its URL, body, cookie, response type,
 * handler and message code. The response body is posted under that code, and any failure is logged
 * with nothing posted.
 */
package com.zalrebex.mobile.runnable;

import android.os.Message;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class WxPayRunnable extends BaseRunnable {

	private final RunnableEntry entry;

	public WxPayRunnable(RunnableEntry entry) {
		super(entry.getHandler());
		this.entry = entry;
	}

	@Override
	public void run() {
			try {
				ResponseEntity<?> responseEntity = restTemplate.exchange(entry.getUrl(), HttpMethod.GET, httpEntity(entry.getParam(), entry.getCookie()), entry.getReturnType());
				Message m = entry.getHandler().obtainMessage(entry.getMsgId(), responseEntity.getBody());
				entry.getHandler().sendMessage(m);	
			} catch (Exception e) {
				logger.warn("exception!e={}", e);
			}
	}

}
