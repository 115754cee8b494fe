/*
 * List adapter for customers to remind about insurance. Each row shows the car owner's name, the
 * day of the renewal date and a round head photo, and reuses the row's tagged ViewHodler when a
 * view is recycled.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.RoundImageView;
import com.dalribex.agent.http.HttpClientConfig;

/**
 * 提醒投保 适配器
 * 
 */
@SuppressLint("InflateParams")
public class InsurCustomerAdapter extends BaseAdapter<CustomerItemModel> {
	public InsurCustomerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_remind_insur_item_layout, null);
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		CustomerItemModel item = getItem(position);
		viewHodler.customerName.setText(item.getCarOwnersName());
		String renewalDate = item.getRenewalDate();
		if (renewalDate != null) {
			// The date needs at least three dash-separated parts. The third is shown with 号
			// appended, so Y-M-D shows as D号.
			String[] data = renewalDate.split("-");
			viewHodler.custInsurDate.setText(data[2] + "号");
		} else {
			// Cleared so a recycled row does not keep an earlier customer's date.
			viewHodler.custInsurDate.setText("");
		}
		// Half of 30 times the screen density, e.g. 45 at density 3.0.
		viewHodler.customerImage.setSize(30 * Constants.screenDensity / 2);
		if (item.getHeadPhoto() != null) {
			// The stored photo path is appended to BASE_IMAGE_URL. The default head drawable goes
			// in as the third argument, and the same drawable is set directly when there is no
			// photo.
			Util.showImagForInternet(HttpClientConfig.BASE_IMAGE_URL + item.getHeadPhoto(), viewHodler.customerImage, R.drawable.defeat_cost_head_ico);
		} else {
			viewHodler.customerImage.setImageResource(R.drawable.defeat_cost_head_ico);
		}
		
		return convertView;
	}

	class ViewHodler {
		@InjectView(R.id.head_customer_image)
		RoundImageView customerImage;
		@InjectView(R.id.cust_insur_date)
		TextView custInsurDate;
		@InjectView(R.id.customer_name)
		TextView customerName;

		public ViewHodler(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
