/*
 * Supplies list rows for UserOrderItem entries. getView builds or reuses one row per position,
 * reaches its views through ViewHelper and fills in creation time, status text and colour, insurer
 * logo and name, a plate number or order description, and the payable price. Rows are kept in
 * rowViews for the adapter's lifetime, so convertView is never consulted. The row's tag carries
 * its ViewHelper, so a reused row needs no second lookup of its views.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.util.DoubleUtil;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.OrderTimeView;

import java.util.HashMap;

public class UserOrderAdapter extends BaseAdapter<UserOrderItem>{
	// 按位置缓存的行视图
	private HashMap<String, View> rowViews = new HashMap<>();

	public UserOrderAdapter(Context context) {
		super(context);
		rowViews.clear();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHelper helper = null;

		// The key is the position as a string, so position 3 uses "3". A cached row is reused as
		// is, and its views are all rebound below, which overwrites whatever an earlier item at
		// that position left in them.
		if (rowViews.get(position + "") == null) {
			// Inflating with a null parent is why InflateParams is suppressed; the root layout
			// params declared in the row XML are not applied.
			view = mInflater.inflate(R.layout.activity_order_item_layout, null);
			helper = new ViewHelper(view);
			view.setTag(helper);
			rowViews.put(position + "", view);
		} else {
			view = rowViews.get(position + "");
			helper = (ViewHelper) view.getTag();
		}
		UserOrderItem item = getItem(position);
		
		helper.quotationTime.setText(item.getShowCreateDate());
		helper.bidStatus.setText(item.getOrderStatusDesc());
		// The colour must be "r,g,b" with decimal parts, e.g. "255,0,0" gives red; without it, or
		// with fewer than three parts, the status keeps its colour.
		String[] rgbColor = item.getOrderColor() != null ? item.getOrderColor().split(",") : null;
		if(rgbColor!=null && rgbColor.length > 2){
			helper.bidStatus.setTextColor(Color.rgb(Integer.parseInt(rgbColor[0]), Integer.parseInt(rgbColor[1]), Integer.parseInt(rgbColor[2])));
		}
		Util.showImagForInternet(item.getInsurUrl(), helper.insurLogoImage, R.drawable.def_image_bg);
		helper.insurCompanyText.setText(item.getInsurCompName());
		
		// One of three layouts is chosen. A non-empty plate is shown in black. Otherwise, a
		// positive remaining request time with order status 6 shows the OrderTimeView with the
		// description or calculation_text. Any other case shows the description in black, or
		// calculation_text in insure_car_color when there is no description.
		if (item.getCarNo() != null && !item.getCarNo().equals("")) {
			helper.carNo.setText(item.getCarNo());
			helper.carNo.setTextColor(mContext.getResources().getColor(R.color.black));
			helper.carNo.setVisibility(View.VISIBLE);
			helper.insurCarText.setVisibility(View.GONE);
		} else if (item.getRemainReqTime() >0 && item.getOrderStatus() == 6) {
			helper.insurCarText.setVisibility(View.VISIBLE);
			helper.carNo.setVisibility(View.GONE);
			helper.insurCarText.setText(item.getOrderReqDesc()!=null?item.getOrderReqDesc():mContext.getResources().getString(R.string.calculation_text));
			helper.insurCarText.startTimer(item, position);
		} else {
			helper.carNo.setVisibility(View.VISIBLE);
			helper.insurCarText.setVisibility(View.GONE);
			if (item.getOrderReqDesc() != null) {
				helper.carNo.setText(item.getOrderReqDesc());
				helper.carNo.setTextColor(mContext.getResources().getColor(R.color.black));
			} else {
				helper.carNo.setText(R.string.calculation_text);
				helper.carNo.setTextColor(mContext.getResources().getColor(R.color.insure_car_color));
			}
		}
		// A zero price leaves the field empty rather than showing a formatted zero; any other
		// value is formatted by DoubleUtil.strTOformat.
		if (item.getPayPrice() != 0.0 && item.getPayPrice() != 0) {
			helper.payPrice.setText(DoubleUtil.strTOformat(item.getPayPrice()));
		} else {
			helper.payPrice.setText("");
		}
		return view;
	}

	/**
	 * Holds one row's views. Its constructor fills all seven fields through ButterKnife, so the
	 * view passed in must contain every one of these ids, as activity_order_item_layout does.
	 */
	class ViewHelper {
		@InjectView(R.id.insur_car_text)
		OrderTimeView insurCarText;
		@InjectView(R.id.quotation_time)
		TextView quotationTime;
		@InjectView(R.id.insur_logo_image)
		ImageView insurLogoImage;
		@InjectView(R.id.pay_price_text)
		TextView payPrice;
		@InjectView(R.id.bid_status_text)
		TextView bidStatus;
		@InjectView(R.id.car_no_text)
		TextView carNo;
		@InjectView(R.id.insur_company_text)
		TextView insurCompanyText;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
