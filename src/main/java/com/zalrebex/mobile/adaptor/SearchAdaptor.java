/*
 * Supplies rows for a list of car series by inflating search_item and filling its three text views
 * with the series label, name and price range. addAll and clear change the list given to the
 * constructor, and the rows follow it on the next redraw.
 */
package com.zalrebex.mobile.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrebex.mobile.app.R;
import com.zalrebex.mobile.domain.CarSeries;

import java.util.List;

public class SearchAdaptor extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so the caller and this adaptor see the same changes.
	 */
	protected List<CarSeries> carSeriesArray;
	private int resource;

	public SearchAdaptor(Context cxt, int resource, List<CarSeries> carSeries) {
		inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.carSeriesArray = carSeries;
		this.resource = resource;
	}

	@Override
	public int getCount() {
		return carSeriesArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;  
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// A recycled row is reused, and only a null view is inflated.
		if(view == null) {
				view = inflater.inflate(R.layout.search_item, parent, false);
		}

		// Caching the holder in the view's tag means the three findViewById lookups run once per
		// inflated row rather than on every bind.
		ViewHolder holder = (ViewHolder) view.getTag();
		if(holder == null) {
			holder = new ViewHolder();
			holder.seriesNameView = (TextView) view.findViewById(R.id.searchItemCarSeries);
			holder.seriesHintView = (TextView) view.findViewById(R.id.searchItemSeriesHint);
			holder.priceView = (TextView) view.findViewById(R.id.searchItemSeriesPrice);
			view.setTag(holder);
		}
		
		// An out-of-range position leaves the row's previous text in place instead of throwing.
		if(!carSeriesArray.isEmpty() && position < carSeriesArray.size()){
			CarSeries carSeries = carSeriesArray.get(position);
			holder.seriesHintView.setText(carSeries.getCarBrandSeriesNameLabel());
			holder.seriesNameView.setText(carSeries.getName());
			holder.priceView.setText(transformGuidePrice(carSeries.getLowPriceBound(), carSeries.getHighPriceBound()));
		}

		return view;
	}

	public void addAll(List<CarSeries> carSeries) {
		this.carSeriesArray.addAll(carSeries);
	}
	
	public void clear() {
		this.carSeriesArray.clear();
	}

	/**
	 * Joins the two bounds in Double's string form, so 12.5 and 20.0 give "￥12.5~20.0万". A null
	 * bound prints as "null".
	 */
	private String transformGuidePrice(Double min, Double max){
		return "￥" + min + "~" + max + "万";
	}
	private class ViewHolder {
		TextView seriesHintView;
		TextView seriesNameView;
		TextView priceView;
	}

}
