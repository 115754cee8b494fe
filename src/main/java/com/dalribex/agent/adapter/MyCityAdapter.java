/*
 * Renders each CityQueryResponse in the adapter's data as one row showing its city name. Recycled
 * rows are reused through a ViewHelper kept in the row view's tag.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.response.CityQueryResponse;

/***
 * 一级城市（省份）列表
 * */
@SuppressLint("InflateParams")
public class MyCityAdapter extends BaseAdapter<CityQueryResponse> {

	public MyCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelper helper = null;
		if (null == convertView) {
			// The row is inflated without a parent, so the layout root's own layout parameters are
			// ignored. The holder is built only once for each new row.
			convertView = mInflater.inflate(R.layout.activity_mycity, null);
			helper = new ViewHelper(convertView);
			convertView.setTag(helper);
		} else {
			// A recycled row already carries its holder, so findViewById is not repeated on every
			// scroll.
			helper = (ViewHelper) convertView.getTag();
		}
		helper.cityName.setText(getItem(position).getCityName());
		return convertView;
	}

	class ViewHelper {

		TextView cityName;

		public ViewHelper(View view) {
			cityName = (TextView) view.findViewById(R.id.city_name1);
		}
	}
}
