/*
 * Carries an order's id and place-order amount, a boxed Double that may be null.
 */
package com.zalrebex.mobile.domain;

/**
 * An order as the API's /app/order/{id} returns it; Gson fills the fields.
 */
public class Order {

	private long id;
	private Double placeOrderMoney;

	public long getId() {
		return id;
	}
	public Double getPlaceOrderMoney() {
		return placeOrderMoney;
	}
}
