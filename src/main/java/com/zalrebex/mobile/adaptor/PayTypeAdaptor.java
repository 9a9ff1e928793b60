/*
 * Binds each PayType to an inflated item_pay row showing its logo drawable, name and hint, and the
 * item id is simply the position. getView reuses a recycled row when the ListView offers one and
 * caches the row's three child views in a ViewHolder tag, so findViewById runs once per inflated
 * row.
 */
package com.zalrebex.mobile.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrebex.mobile.app.R;
import com.zalrebex.mobile.domain.PayType;

import java.util.List;

/**
 * One item_pay row per PayType: its logo, name and hint.
 */
public class PayTypeAdaptor extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PayType> payTypes;

	public PayTypeAdaptor(Context cxt, List<PayType> payTypes) {
		inflater = (LayoutInflater) cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.payTypes = payTypes;
	}

	@Override
	public int getCount() {
		return payTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return payTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null) {
			// attachToRoot is false: the ListView adds the row itself, and parent only supplies
			// layout parameters.
			view = inflater.inflate(R.layout.item_pay, parent, false);
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		if(holder == null) {
			holder = new ViewHolder();
			holder.logoView = (ImageView) view.findViewById(R.id.payLogo);
			holder.nameView = (TextView) view.findViewById(R.id.payName);
			holder.hintView = (TextView) view.findViewById(R.id.payHint);
			view.setTag(holder);
		}

		PayType payType = payTypes.get(position);
		// getPayLogo is used as a drawable resource id.
		holder.logoView.setImageResource(payType.getPayLogo());
		holder.nameView.setText(payType.getPayName());
		holder.hintView.setText(payType.getPayHint());
		return view;
	}

	private class ViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView hintView;
	}
}
