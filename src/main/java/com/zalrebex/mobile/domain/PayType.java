/*
 * Immutable value holding one payment option's name, hint and logo number. Each is set once in the
 * constructor and only read afterwards.
 */
package com.zalrebex.mobile.domain;

public class PayType {
	
	private final String payName;
	private final String payHint;
	private final int payLogo;

	public PayType(String name, String hint, int logo) {
		this.payName = name;
		this.payHint = hint;
		this.payLogo = logo;
	}
	
	public String getPayName() {
		return payName;
	}
	public String getPayHint() {
		return payHint;
	}
	public int getPayLogo() {
		return payLogo;
	}
	
}
