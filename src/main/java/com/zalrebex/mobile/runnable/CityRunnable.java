/*
 * Fetches one city with a GET, sending the id both in the path and as the city_id cookie, and
 * posts the parsed City to the handler as MSG_CITY.
 */
package com.zalrebex.mobile.runnable;

import android.os.Handler;
import android.os.Message;

import com.zalrebex.mobile.constant.Constant;
import com.zalrebex.mobile.domain.City;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class CityRunnable extends BaseRunnable {
	
	/**
	 * Set this before run, or the path and the cookie contain the text "null".
	 */
	private String cityId;

	public CityRunnable(Handler handler) {
		super(handler);
	}

	@Override
	public void run() {
		try {
			ResponseEntity<City> responseEntity = restTemplate.exchange(Constant.URL_MOBILE_SITE + Constant.URL_APP_CITY + cityId, HttpMethod.GET, httpEntity(null, Constant.COOKIE_CITY+"="+cityId), City.class);
			City city = responseEntity.getBody();
			logger.debug("city name={}", city.getName());
			
			Message m = handler.obtainMessage(Constant.MSG_CITY, city);
			handler.sendMessage(m);	
		} catch (Exception e) {
			// Any failure, including a null body at getName, is logged and nothing is posted.
			logger.warn("exception.e={}", e);
		}
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
