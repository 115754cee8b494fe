/*
 * Fills list rows of order handling history from PushCustomModel items, each row showing an image,
 * a title, a time and an alert message. getView inflates the row layout only when no recycled view
 * is given, and keeps a ViewHelper in the view's tag. Later calls then just rebind the values.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.push.PushCustomModel;
import com.dalribex.agent.util.Util;

@SuppressLint("InflateParams")
public class OrderHostryAdapter extends BaseAdapter<PushCustomModel> {

	public OrderHostryAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHelper viewHelper;
		// A null convertView means there is no recycled row. Otherwise its tag holds the
		// ViewHelper that was stored when that row was first inflated.
		if (null == convertView) {

			convertView = mInflater.inflate(R.layout.order_hostry_item_layout, null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);

		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}

		PushCustomModel itemEntityModel = getItem(position);

		// All four views are set on every call, because a recycled row would otherwise still show
		// the previous item's image and text.
		Util.showImagForInternet(itemEntityModel.getHandleImage(), viewHelper.orderImage, 0);
		viewHelper.handleTitle.setText(itemEntityModel.getHandleTitle());
		viewHelper.orderHandleTime.setText(itemEntityModel.getHandleTime());
		viewHelper.orderHandleDesc.setText(itemEntityModel.getAlertmessage());

		return convertView;
	}

	class ViewHelper {

		/** 订单处理描诉 */
		@InjectView(R.id.order_handle_desc)
		TextView orderHandleDesc;

		/** 订单业务类型 */
		@InjectView(R.id.order_handle_text)
		TextView handleTitle;

		@InjectView(R.id.order_handle_time)
		TextView orderHandleTime;

		@InjectView(R.id.ex_order_image)
		ImageView orderImage;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);

		}

	}

}
