/*
 * Fetches the hot-search car series array and posts it to the handler under MSG_HOT_SEARCH.
 */
package com.zalrebex.mobile.runnable;

import android.os.Handler;
import android.os.Message;

import com.zalrebex.mobile.constant.Constant;
import com.zalrebex.mobile.domain.HotCarSeries;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class HotSearchRunnable extends BaseRunnable {

	public HotSearchRunnable(Handler handler) {
		super(handler);
	}

	/**
	 * A failed request is logged and posts nothing. A null body is posted to the handler
	 * unchanged.
	 */
	@Override
	public void run() {
		try {
			// The path is written inline rather than taken from Constant. The city cookie uses a
			// fixed value, not one supplied by the caller.
			ResponseEntity<HotCarSeries[]> responseEntity = restTemplate.exchange(Constant.URL_MOBILE_SITE + "/hot-search", HttpMethod.GET, httpEntity(null, Constant.COOKIE_CITY+"=350300"), HotCarSeries[].class);
			logger.debug("HotCars ={}",responseEntity.getBody());
					
			Message m =  handler.obtainMessage(Constant.MSG_HOT_SEARCH, responseEntity.getBody());
			handler.sendMessage(m);
		} catch (Exception e) {
			logger.warn("exception!e={}", e);
		}
	}

}
