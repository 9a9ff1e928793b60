/*
 * Looks up the order whose id is given at construction. It posts the order's place-order amount,
 * converted with String.valueOf, to the handler as MSG_ORDER_PAY_PRICE.
 */
package com.zalrebex.mobile.runnable;

import android.os.Handler;
import android.os.Message;

import com.zalrebex.mobile.constant.Constant;
import com.zalrebex.mobile.domain.Order;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

public class PayPriceRunnable extends BaseRunnable {
	private final String orderId;
	public PayPriceRunnable(Handler handler, String orderId) {
		super(handler);
		this.orderId = orderId;
	}
	@Override
	public void run() {
		try {
			ResponseEntity<Order> responseEntity = restTemplate.exchange(Constant.URL_MOBILE_SITE + Constant.URL_APP_ORDER + orderId, HttpMethod.GET,  httpEntity(null, Constant.COOKIE_CITY+"= 350300"), Order.class);
			Order order = responseEntity.getBody();
			// A null body throws here, so the catch logs it and nothing is posted.
			logger.debug("order id ={}", order.getId());
			
			Message m =  handler.obtainMessage(Constant.MSG_ORDER_PAY_PRICE,String.valueOf(order.getPlaceOrderMoney()));
			handler.sendMessage(m);	
		} catch (Exception e) {
			logger.warn("exception!e={}", e);
		}
	}
	
}
