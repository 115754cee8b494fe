/*
 * Renewal reminder screen: a pinned-header list of months built from per-month customer counts in
 * the local customer table, beside a list of customers whose renewal date falls in the selected
 * month. The whole view is rebuilt on every onResume, and indexId and scrollPosition carry the
 * chosen month and the customer list's scroll offset across rebuilds. Tapping a month swaps the
 * customer rows; tapping a customer opens ShowCustomerActivity with that customer.
 */
package com.dalribex.agent.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.adapter.InsurCustomerAdapter;
import com.dalribex.agent.adapter.RemindInsurAdapter;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.RemindDateModel;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.widget.PinnedHeaderListView;

import java.util.List;

public class ReminderInsurActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@InjectView(R.id.not_insur_linear)
	LinearLayout notInsurLinear;
	@InjectView(R.id.insur_month_list)
	PinnedHeaderListView insurMonthList;
	@InjectView(R.id.customer_list)
	ListView customerList;
	private RemindInsurAdapter insurYearAdapter;
	private InsurCustomerAdapter custAdapter;
	/**
	 * Position of the selected month row in insurYearAdapter; starts at the first row.
	 */
	private int indexId = 0;
	private int scrollPosition=0;
	private static final int MAX_MONTH_COUNT = 24;
	@Override
	public int getContentViewResId() {
		return R.layout.activity_remind_insur_layout;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// onResume also runs right after onCreate, so the first start builds the lists twice; the
		// null check skips rebuilding when views were not bound.
		if(insurMonthList!=null){
			initViewDate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.insur_tip_text);
		View headerView = getLayoutInflater().inflate(
				R.layout.activity_insur_header_layout, insurMonthList, false);
		insurMonthList.setPinnedHeader(headerView);
		insurYearAdapter = new RemindInsurAdapter(this);
		
		initViewDate();

	}
	
	private void initViewDate(){
		// Counts customers per renewalMonth, leaving out rows whose month is 0.
		List<CustomerItemModel> countList = CookieDBManager
				.getInstance()
				.getCustomerInsurCount(
						"select renewalMonth, count(1) as countmonth from customer_table where renewalMonth !=0" 
						+ "  "
						+ " group by renewalMonth ", null);
		
		insurYearAdapter.clearData();
		// Month rows come from DateUtils.getYear with a 24-month span and these counts; the old
		// rows are cleared first so rebuilds do not stack.
		insurYearAdapter.addAllData(DateUtils.getYear(MAX_MONTH_COUNT, countList));
		custAdapter = new InsurCustomerAdapter(this);
		insurMonthList.setAdapter(insurYearAdapter);
		insurMonthList.setOnScrollListener(insurYearAdapter);
		insurMonthList.setOnItemClickListener(this);
		insurYearAdapter.notifyDataSetChanged();
		// Reselects the month chosen before the rebuild and reloads its customers.
		RemindDateModel mo = insurYearAdapter.getItem(indexId);
		custAdapter.clearData();
		custAdapter.addAllData(getInsurByMonth(mo.getMonth()));
		customerList.setAdapter(custAdapter);
		custAdapter.notifyDataSetChanged();
		// Restores the scroll offset saved on the last month tap.
		customerList.setSelection(scrollPosition);
		initViewVisible();
		initListViewOnitem();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RemindDateModel item = insurYearAdapter.getItem(position);
		if (item != null) {
			indexId = position;
			String date = item.getMonth();
			// Saved so the next onResume rebuild can return to the same row.
			scrollPosition=customerList.getFirstVisiblePosition();
			custAdapter.clearData();
			custAdapter.addAllData(getInsurByMonth(date));
			custAdapter.notifyDataSetChanged();
			initViewVisible();
		}

	}
	
	private void initViewVisible(){
		if(custAdapter.getCount()==0){
			customerList.setVisibility(View.GONE);
			notInsurLinear.setVisibility(View.VISIBLE);
		}else{
			customerList.setVisibility(View.VISIBLE);
			notInsurLinear.setVisibility(View.GONE);
		}
	}
	
	private void initListViewOnitem(){
		customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CustomerItemModel item = custAdapter.getItem(arg2);
				if (item != null) {

					Intent intent = new Intent();
					intent.putExtra("item", item);
					intent.setClass(ReminderInsurActivity.this,
							ShowCustomerActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	private List<CustomerItemModel> getInsurByMonth(String date) {
		List<CustomerItemModel> mList = null;
		if (date != null) {
			// 月份补足两位，与 renewalDate 中的格式一致
			if (date.length() == 1) {
				// Int 0 plus a string concatenates, so month "3" becomes "03" and the pattern
				// '%-03-%' matches a renewalDate of the form yyyy-03-dd.
				date = 0 + date;
			}
			mList = CookieDBManager
					.getInstance()
					.getCustomerList(
							"SELECT * FROM customer_table " + " "
									+ "WHERE" + " " + " renewalDate like"
									+ "   '%-" + date + "-%'" + "  order By "
									+ "renewalDate", null);
		}

		return mList;
	}
}
