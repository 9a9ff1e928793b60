/*
 * Queries the auto-complete path with the search text and posts the results as MSG_SEARCH. The
 * results are wrapped by Arrays.asList into a fixed-size list backed by the returned array.
 */
package com.zalrebex.mobile.runnable;

import android.os.Handler;
import android.os.Message;

import com.zalrebex.mobile.constant.Constant;
import com.zalrebex.mobile.domain.CarSeries;

import java.util.Arrays;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class SearchRunnable extends BaseRunnable {
	private String searchText;

	public SearchRunnable(Handler handler) {
		super(handler);
	}

	@Override
	public void run() {
		try {
			ResponseEntity<CarSeries[]> responseEntity = restTemplate.exchange(Constant.URL_MOBILE_SITE + Constant.URL_APP_AUTO_COMPLETE + this.searchText, HttpMethod.GET,
					httpEntity(null, Constant.COOKIE_CITY+"= 350300"), CarSeries[].class);
			CarSeries[] carSeries = responseEntity.getBody();
			// A null body throws here and is logged, and nothing is posted.
			logger.debug("results size={}", responseEntity.getBody().length);
			Message m = handler.obtainMessage(Constant.MSG_SEARCH, Arrays.asList(carSeries));
			handler.sendMessage(m);
		} catch (Exception e) {
			logger.warn("exception!e={}", e);
		}
	}

	/**
	 * Returns this, so the setter can be chained onto the constructor before the task is run.
	 */
	public SearchRunnable setSearchText(String searchText) {
		this.searchText = searchText;
		return this;
	}

}
