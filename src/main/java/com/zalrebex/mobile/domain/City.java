/*
 * Carries only a city's display name.
 */
package com.zalrebex.mobile.domain;

/**
 * A city as the API's /app/city/{id} returns it; Gson fills the field.
 */
public class City {

	private String name;

	public String getName() {
		return name;
	}
}
