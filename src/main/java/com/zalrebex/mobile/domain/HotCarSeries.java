package com.zalrebex.mobile.domain;

/**
 * A car series from the API's hot-search list; it has the same fields as any CarSeries, so
 * SearchAdaptor shows it like one.
 */
public class HotCarSeries extends CarSeries {
}
