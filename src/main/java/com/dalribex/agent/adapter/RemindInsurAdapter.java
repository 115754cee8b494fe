/*
 * Shows one row per month of insurance reminders, grouped under year headers, and drives a
 * PinnedHeaderListView that keeps a year header pinned while scrolling. needTitle shows a row's
 * inline header when its year differs from the previous row's. isMove reports when the next row
 * starts a new year, so the pinned header is pushed up. As scroll listener, the adapter forwards
 * the first visible position to controlPinnedHeader.
 */
package com.dalribex.agent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseAdapter;
import com.dalribex.agent.response.RemindDateModel;
import com.dalribex.agent.widget.PinnedHeaderListView;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class RemindInsurAdapter extends BaseAdapter<RemindDateModel> implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {

	public RemindInsurAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHelper viewHelper;
		if (null == convertView) {

			convertView = mInflater.inflate(R.layout.activity_remind_insur_month_item_layout, null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);

		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}
		RemindDateModel itemEntityModel = getItem(position);

		// For example, a count of 3 and month 7 give "共3位" and "7月".
		viewHelper.insurCount.setText("共" + itemEntityModel.getInsurCount() + "位");
		viewHelper.monthText.setText(itemEntityModel.getMonth() + "月");
		viewHelper.yearText.setText(itemEntityModel.getYear());

		if (needTitle(position)) {
			viewHelper.topTitleLinear.setVisibility(View.VISIBLE);
			viewHelper.yearText.setText(itemEntityModel.getYear());

		} else {
			viewHelper.topTitleLinear.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHelper {

		@InjectView(R.id.year_text)
		TextView yearText;

		@InjectView(R.id.month_text)
		TextView monthText;

		@InjectView(R.id.insur_count_text)
		TextView insurCount;

		@InjectView(R.id.top_tilte_linear)
		LinearLayout topTitleLinear;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}

	}

	@Override
	public int getCount() {

		return mData != null ? mData.size() : 0;

	}

	@Override
	public RemindDateModel getItem(int position) {

		// Returns null for any position at or past the end. needTitle and isMove depend on this
		// when they look one row behind or ahead.
		return mData != null && position < getCount() ? mData.get(position) : null;

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Only a PinnedHeaderListView receives the call; other lists are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// 0: hidden, 1: visible, 2: pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		if ((getCount() == 0) || (position < 0)) {
			return 0;
		}
		// For example, with years 2017, 2017, 2018, position 1 returns 2 because the next row
		// starts a new year, and position 0 returns 1.
		return isMove(position) ? 2 : 1;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpha) {
		RemindDateModel itemEntity = getItem(position);

		String headerValue = itemEntity.getYear();
		// The header text is replaced only for a non-empty year, so an empty year keeps whatever
		// the header last showed. The alpha argument is not used.
		if (!TextUtils.isEmpty(headerValue)) {
			TextView headerTextView = (TextView) headerView.findViewById(R.id.header);
			headerTextView.setText(headerValue);
		}
	}

	private boolean needTitle(int position) {

		boolean need = false;

		// Position 0 always gets a header. After that, a header appears only when both years are
		// non-null and differ, so a null year never starts a section.
		if (position == 0) {
			return true;

		}
		if (position < 0) {
			return false;
		}

		RemindDateModel currentEntity = getItem(position);
		RemindDateModel prevousEntity = getItem(position - 1);

		if ((currentEntity == null) || (prevousEntity == null)) {
			return false;
		}

		String currentTitle = currentEntity.getYear();
		String prevousTitle = prevousEntity.getYear();

		if ((prevousTitle != null) && (currentTitle != null)) {
			need = !currentTitle.equals(prevousTitle);
		} else {
			need = false;
		}
		return need;

	}

	private boolean isMove(int position) {
		boolean isTitle = false;
		RemindDateModel currentEntity = getItem(position);
		RemindDateModel nextEntity = getItem(position + 1);

		if ((currentEntity == null) || nextEntity == null) {
			return false;
		}

		String currentTitle = currentEntity.getYear();
		String nextTitle = nextEntity.getYear();

		if ((currentTitle != null) && (nextTitle != null)) {

			isTitle = !currentTitle.equals(nextTitle);
		}
		return isTitle;
	}
}
