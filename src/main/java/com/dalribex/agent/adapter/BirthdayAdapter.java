/*
 * Renders customers for a birthday reminder list, one row per CustomerItemModel, and reuses
 * inflated rows through a holder kept in each row's tag. Each row shows the head photo when a path
 * is present, the car owner's name, and a label for the days left until the next birthday. That
 * label is built from the month and day of the stored date and the year read when the adapter was
 * created. The top divider is hidden only on the first row.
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
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.RoundImageView;
import com.dalribex.agent.http.HttpClientConfig;

@SuppressLint("InflateParams")
public class BirthdayAdapter extends BaseAdapter<CustomerItemModel>{

	/**
	 * This is read once when the adapter is constructed, and every row builds its dates against
	 * it.
	 */
	private int currYear = DateUtils.getCurrYear();
	public BirthdayAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BirthdayViewHolder viewHolder;
		// A row is inflated only when there is no view to recycle; its holder goes into the tag so
		// later binds can skip the id lookups.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.activity_birthday_item_layout, null);
			viewHolder = new BirthdayViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (BirthdayViewHolder)convertView.getTag();
		}
		CustomerItemModel model = getItem(position);
		if(position == 0){
			viewHolder.topView.setVisibility(View.GONE);
		}else{
			viewHolder.topView.setVisibility(View.VISIBLE);
		}
		// The size is screenDensity × 30 / 2, for example 30 at a density of 2.
		viewHolder.custHead.setSize(Constants.screenDensity*30/2);
		if(model.getHeadPhoto() != null){
			// The image address is the base image URL plus the stored path, and the default head
			// drawable is passed along with it.
			Util.showImagForInternet(HttpClientConfig.BASE_IMAGE_URL + model.getHeadPhoto(), viewHolder.custHead,
					R.drawable.defeat_cost_head_ico);
		}
		viewHolder.custName.setText(model.getCarOwnersName());
		if(model.getBirthday() == null){
			viewHolder.brithdayText.setVisibility(View.GONE);
		}else{
			// The birthday must split on '-' into at least three parts; with fewer, no label is
			// shown.
			String[] dateStr = model.getBirthday().split("-");
			if(dateStr.length < 3){
				viewHolder.brithdayText.setVisibility(View.GONE);
			}else{
				// birthday in the current year, as "yyyy-MM-dd"
				String timeStr = currYear + "-" + dateStr[1] + "-" + dateStr[2];
				int day = DateUtils.getDateDifference2(timeStr);
				if (day < 0) {
					// past this year: the coming birthday is next year's
					day = DateUtils.getDateDifference2((currYear + 1) + "-" + dateStr[1] + "-" + dateStr[2]);
				}
				// 0, 1 and 2 each get their own label, and 3 to 6 show the day with a suffix, e.g.
				// 4 shows "4天后".
				if(day>=0){
					if(day == 0){
						viewHolder.brithdayText.setVisibility(View.VISIBLE);
						viewHolder.brithdayText.setText("今天");
					}else if(day == 1){
						viewHolder.brithdayText.setVisibility(View.VISIBLE);
						viewHolder.brithdayText.setText("明天");
					}else if(day == 2){
						viewHolder.brithdayText.setVisibility(View.VISIBLE);
						viewHolder.brithdayText.setText("后天");
					}else if(day < 7){
						viewHolder.brithdayText.setVisibility(View.VISIBLE);
						viewHolder.brithdayText.setText(day + "天后");
					}else{
						// A birthday seven or more days away gets no label.
						viewHolder.brithdayText.setVisibility(View.GONE);
					}
				}else{
					// If the date is still in the past after moving it to next year, the label is
					// hidden.
					viewHolder.brithdayText.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * A holder is created once per inflated row, and ButterKnife fills its four fields from that
	 * row view.
	 */
	class BirthdayViewHolder{
		@InjectView(R.id.cust_head_ico) RoundImageView custHead;
		@InjectView(R.id.cust_name_text) TextView custName; 
		@InjectView(R.id.top_view) View topView;
		@InjectView(R.id.brithday_text) TextView brithdayText;
		public BirthdayViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}
}
