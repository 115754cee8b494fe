/*
 * List adapter for second-level cities. Each row's text view shows a city name, and the holder
 * kept in the row's tag avoids repeated lookups on recycled rows.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.response.CityQueryResponse;

/***
 * 二级城市列表
 * */
@SuppressLint("InflateParams")
public class MySeconCityAdapter extends BaseAdapter<CityQueryResponse> {

	public MySeconCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelper helper = null;
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.activity_secondary_item_layout, null);
			helper = new ViewHelper(convertView);
			convertView.setTag(helper);

		} else {
			helper = (ViewHelper) convertView.getTag();
		}
		helper.seconName.setText(getItem(position).getCityName());
		// The city code is stored as an Integer tag on the name view itself, separate from the
		// holder tag on the row view.
		helper.seconName.setTag(Integer.valueOf(getItem(position).getCityCode()));

		return convertView;
	}

	class ViewHelper {

		@InjectView(R.id.city_secon_name)
		TextView seconName;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
