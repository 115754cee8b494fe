/*
 * Renders the customer list with two row kinds: position 0 is a summary row with tap areas for
 * birthday reminders, vacation and insurance, and every other position is a customer row grouped
 * by initial. getView picks the kind from the position for a new view, or from the holder in a
 * recycled view's tag, then binds that holder. Customer rows show the head photo, the name and a
 * days-until-birthday label, and a header with the initial appears when the initial differs from
 * the row above. getPositionForSection lets a letter index jump to the first customer row with
 * that initial.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.activity.customer.ReminderBirthdayActivity;
import com.dalribex.agent.activity.customer.ReminderInsurActivity;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.RoundImageView;
import com.dalribex.agent.http.HttpClientConfig;

@SuppressLint({"InflateParams", "DefaultLocale"})
public class CustomerAdapter extends BaseAdapter<CustomerItemModel> implements SectionIndexer {

	// Type ids must stay below getViewTypeCount (2) so the list can keep a separate recycle pool
	// per type.
	private final int TYPE_A =0;
	private final int TYPE_B =1;
	private int currYear = DateUtils.getCurrYear();
	public CustomerAdapter(Context context) {
		super(context);
	}
	@Override
	public int getViewTypeCount() { return 2; }
	@Override
	public int getItemViewType(int position) {
		// The item at position 0 feeds the summary row, and its birthday list sets the badge
		// count.
		if(position == 0){
			return TYPE_A;
		}else{
			return TYPE_B;
		}
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int key = getItemViewType(position);
		if(view == null){
			switch (key) {
			case TYPE_A:
				view = LayoutInflater.from(mContext).inflate(R.layout.activity_customer_top_layout, null);
				HotViewHolder hotViewHolder = new HotViewHolder(view);
				view.setTag(hotViewHolder);
				break;
			case TYPE_B:
				view = LayoutInflater.from(mContext).inflate(R.layout.activity_customer_item_layout, null);
				ViewHolder viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
				break;
			}
		}else{
			// the recycled view's holder decides which layout is bound
			if (view.getTag() instanceof HotViewHolder) {
				key = TYPE_A;
			} else if (view.getTag() instanceof ViewHolder) {
				key = TYPE_B;
			}
		}
		switch (key) {
		case TYPE_A:
			final CustomerItemModel hotMode = getItem(position);
			HotViewHolder hotViewHolder = (HotViewHolder) view.getTag();
			// A null or empty birthday list hides the count badge.
			if(hotMode.getBirthdayList() == null){
				hotViewHolder.birthCount.setVisibility(View.GONE);
			}else if(hotMode.getBirthdayList().size()==0){
				hotViewHolder.birthCount.setVisibility(View.GONE);
			}else{
				// Counts above 99 show as "..". For example, 150 shows "..", and 12 shows "12".
				hotViewHolder.birthCount.setText(hotMode.getBirthdayList().size() > 99 ? ".." : (hotMode.getBirthdayList().size() + ""));
				hotViewHolder.birthCount.setVisibility(View.VISIBLE);
			}
			// Listeners are set again on each bind so that they capture the current item. The
			// birthday screen receives that item as the "item" extra.
			hotViewHolder.birthdayRelat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ReminderBirthdayActivity.class);
					intent.putExtra("item", hotMode);
					mContext.startActivity(intent);
				}
			});
			hotViewHolder.vacationRela.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(mContext, "功能正在开发", Toast.LENGTH_LONG).show();
				}
			});
			hotViewHolder.insurRelat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, ReminderInsurActivity.class);
					mContext.startActivity(intent);
				}
			});
			break;
		case TYPE_B:
			ViewHolder viewHolder = (ViewHolder)view.getTag();
			CustomerItemModel mode = getItem(position);
			// The size is screenDensity × 30 / 2, the same as in the birthday list.
			viewHolder.headIco.setSize(Constants.screenDensity*30/2);
			if(mode.getHeadPhoto() != null){
				Util.showImagForInternet(HttpClientConfig.BASE_IMAGE_URL + mode.getHeadPhoto(), viewHolder.headIco,
						R.drawable.defeat_cost_head_ico);
			}else{
				// Without a photo path the default drawable is set, so a recycled row does not
				// keep another customer's picture.
				viewHolder.headIco.setImageResource(R.drawable.defeat_cost_head_ico);
			}
			viewHolder.typeName.setText(mode.getCarOwnersName());
			if(mode.getBirthday() == null){
				viewHolder.stateIco.setVisibility(View.GONE);
			}else{
				String[] dateStr = mode.getBirthday().split("-");
				if(dateStr.length < 3){
					viewHolder.stateIco.setVisibility(View.GONE);
				}else{
					// birthday in the current year, as "yyyy-MM-dd"
					String timeStr = currYear + "-" + dateStr[1] + "-" + dateStr[2];
					int day = DateUtils.getDateDifference2(timeStr);
					if (day < 0) {
						// past this year: the coming birthday is next year's
						day = DateUtils.getDateDifference2((currYear + 1) + "-" + dateStr[1] + "-" + dateStr[2]);
					}
					// These are the same labels as in BirthdayAdapter: days 0 to 6 get a label,
					// and 7 or more, or a negative count, get none.
					if(day>=0){
						if(day == 0){
							viewHolder.stateIco.setVisibility(View.VISIBLE);
							viewHolder.stateIco.setText("今天");
						}else if(day == 1){
							viewHolder.stateIco.setVisibility(View.VISIBLE);
							viewHolder.stateIco.setText("明天");
						}else if(day == 2){
							viewHolder.stateIco.setVisibility(View.VISIBLE);
							viewHolder.stateIco.setText("后天");
						}else if(day < 7){
							viewHolder.stateIco.setVisibility(View.VISIBLE);
							viewHolder.stateIco.setText(day + "天后");
						}else{
							viewHolder.stateIco.setVisibility(View.GONE);
						}
					}else{
						viewHolder.stateIco.setVisibility(View.GONE);
					}
				}
			}
			if(position == 0){
				viewHolder.titleLin.setVisibility(View.VISIBLE);
				viewHolder.costomerName.setText(mode.getInitial());
				viewHolder.topView.setVisibility(View.VISIBLE);
				viewHolder.buttonView.setVisibility(View.GONE);
			}else{
				// A header shows only when the initial changes. With initials A, A, B, the second
				// A row hides the header and shows the bottom line, and the B row shows the header
				// again. A null initial always gets a header.
				String lastCatalog = getItem(position - 1).getInitial();
				if (mode.getInitial() != null && mode.getInitial().equals(lastCatalog)) {
					viewHolder.titleLin.setVisibility(View.GONE);
					viewHolder.topView.setVisibility(View.GONE);
					viewHolder.buttonView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.topView.setVisibility(View.VISIBLE);
					viewHolder.buttonView.setVisibility(View.GONE);
					viewHolder.titleLin.setVisibility(View.VISIBLE);
					viewHolder.costomerName.setText(mode.getInitial());
				}
			}
			break;
		}
		return view;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Each position is reported as its own section number.
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section is compared as a character; for example, section 65 matches an initial whose
		// upper-cased first letter is 'A'. The loop returns the first matching row, or -1 when
		// none matches.
		for (int i = 0; i < getCount(); i++) {
			String initial = getItem(i).getInitial();
			// Row 0 is the summary row and is skipped, and so is a row without an initial.
			if(i!=0 && initial != null && initial.length() > 0){
				char firstChar = initial.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	// This holder serves the summary row at position 0, and its fields are filled from the
	// inflated top layout.
	class HotViewHolder {
		@InjectView(R.id.birth_count) TextView birthCount;
		@InjectView(R.id.birthday_relat) RelativeLayout birthdayRelat;
		@InjectView(R.id.vacation_relat) RelativeLayout vacationRela;
		@InjectView(R.id.insur_relat) RelativeLayout insurRelat;
		public HotViewHolder(View view){ ButterKnife.inject(this, view); }
	}
	
	// This holder serves the customer rows: stateIco carries the birthday label and typeName the
	// owner's name.
	class ViewHolder{
		@InjectView(R.id.top_line) View topView;//顶部透明线
		@InjectView(R.id.cust_head_ico) RoundImageView headIco;//客户头像
		@InjectView(R.id.cust_lin) LinearLayout titleLin;//客户姓氏首字母布局
		@InjectView(R.id.brithday_text) TextView stateIco;
		@InjectView(R.id.type_name_text) TextView typeName;
		@InjectView(R.id.button_line) View buttonView;//底部透明线
		@InjectView(R.id.catalog) TextView costomerName;//客户姓氏首字母
		public ViewHolder(View view){ ButterKnife.inject(this, view); }
	}
}
