/*
 * Base for background tasks that make an HTTP call and post the result to a Handler. Each instance
 * builds its own RestTemplate with a Gson JSON converter added to the defaults, and subclasses
 * build their requests through httpEntity.
 */
package com.zalrebex.mobile.runnable;

import android.os.Handler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public abstract class BaseRunnable implements Runnable {
	
	final Logger logger = LoggerFactory.getLogger(BaseRunnable.class);

	protected Handler handler;
	protected RestTemplate restTemplate;

	public BaseRunnable(Handler handler) {
		this.handler = handler;
		this.restTemplate = createRestTemplate();
	}

	private static RestTemplate createRestTemplate() {
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
		return restTemplate;
	}
	
	/**
	 * Wraps the body, which is null for these GETs, with a single Cookie header whose value is
	 * passed through as given.
	 */
	protected HttpEntity httpEntity(Object text, String cookie){
		HttpHeaders httpHeaders = new HttpHeaders();
		httpHeaders.add("Cookie", cookie);
		return new HttpEntity<Object>(text, httpHeaders);
	}

}
