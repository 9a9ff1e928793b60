/*
 * Adapts SearchAdaptor's car-series rows for an auto-complete view through a filter that never
 * removes or reorders a row, so whatever list the adaptor was given is shown whole for any typed
 * text.
 */
package com.zalrebex.mobile.adaptor;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.zalrebex.mobile.domain.CarSeries;

import java.util.List;

/**
 * The auto-complete drop-down's adapter. The rows come from the server already matched to the
 * typed word, so its filter keeps them as they are.
 */
public class AutoSearchAdaptor extends SearchAdaptor implements Filterable {

	public AutoSearchAdaptor(Context cxt, int resource, List<CarSeries> carSeries) {
		super(cxt, resource, carSeries);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// Only count is set; values stays null.
				results.count = getCount();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				notifyDataSetChanged();
			}
		};
	}
}
