/*
 * Holds one car series: its id, name, a brand-and-series label and a price range whose bounds are
 * boxed Doubles, so either may be null.
 */
package com.zalrebex.mobile.domain;

/**
 * A car series as the API's auto-complete returns it; Gson fills the fields. Prices are in
 * 万 (ten thousand yuan).
 */
public class CarSeries {

	private long id;
	private String name;
	private String carBrandSeriesNameLabel;
	private Double lowPriceBound;
	private Double highPriceBound;

	public long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getCarBrandSeriesNameLabel() {
		return carBrandSeriesNameLabel;
	}
	public Double getLowPriceBound() {
		return lowPriceBound;
	}
	public Double getHighPriceBound() {
		return highPriceBound;
	}
}
