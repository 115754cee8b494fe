/*
 * A customer list screen that always shows customers from a local database, sorted by initial.
 * When the user is logged in, the server list is fetched first and saved to that database, then
 * read back. When the user is logged out, or the request fails or returns an error, the rows
 * already stored are shown. Each load puts a birthday item first, carrying the customers whose
 * birthday falls in the next seven dates. An ADD_CUSTOMER_ACTION local broadcast only sets
 * isRefresh; the next onResume clears the list and loads it again.
 */
package com.dalribex.agent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Actions;
import com.dalribex.agent.App;
import com.dalribex.agent.AppCode;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.activity.customer.AddCustomerActivity;
import com.dalribex.agent.activity.customer.ShowCustomerActivity;
import com.dalribex.agent.adapter.CustomerAdapter;
import com.dalribex.agent.base.BaseFragment;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.CustomerRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.CustomerResponse;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.widget.PinyinComparator;
import com.dalribex.agent.widget.SideBarView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客户管理
 */
public class CustomerFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * These fields are filled by ButterKnife in BaseFragment.onCreateView, so they can be used
	 * from onActivityCreated onward.
	 */
	@InjectView(R.id.cust_list)
	ListView custList;
	@InjectView(R.id.not_customer_linear)
	LinearLayout notCustomerLinear;// 显示没有客户信息的模块
	@InjectView(R.id.side_bar)
	SideBarView sideBar;// 右侧悬浮
	@InjectView(R.id.nav_titil_text)
	TextView titleText;//头标题
	@InjectView(R.id.nav_add_btn)
	ImageView addBtn;//添加按钮
	@InjectView(R.id.add_linear_btn)
	LinearLayout addLinearBtn;//线性添加按钮
	@InjectView(R.id.customer_linear)
	RelativeLayout custListRelat;//含有排序的相对布局
	private CustomerAdapter adapter;
	private UserInfo userInfo;
	/**
	 * Holds what is passed to the adapter: the birthday item first, then the customer rows.
	 */
	private List<CustomerItemModel> listModel = new ArrayList<CustomerItemModel>();
	/**
	 * The same request object is reused for every load and filled in again each time.
	 */
	private CustomerRequest model = new CustomerRequest();
	/**
	 * Set by RefrshReceiver and used up in onResume, so the reload waits until the screen is
	 * visible again.
	 */
	private boolean isRefresh = false;
	private RefrshReceiver receiver = null;

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_customer_layout;
	}
	@Override
	public void onResume() {
		super.onResume();
		userInfo = Constants.getUserInfo();
		// The flag is cleared first, so each broadcast causes one reload.
		if (isRefresh) {
			isRefresh = false;
			// Both lists are emptied because initCustomer appends to them.
			adapter.clearData();
			listModel.clear();
			if (userInfo == null) {
				initCustomer();
			} else {
				// Builds the same request that onActivityCreated sends.
				model.setUserId(userInfo.getId());
				model.setFlag("1");
				model.setDeviceToken(App.getMyApp().IMEI);
				getCustomerList(model);
			}
		}

	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleText.setText(R.string.contacts_text);
		initViewOnclick();
		// The adapter is created before any load starts, because initCustomer fills it.
		adapter = new CustomerAdapter(getActivity());
		// A recreated view starts from an empty list, since initCustomer appends to it.
		listModel.clear();
		userInfo = Constants.getUserInfo();
		if (userInfo == null) {
			initCustomer();
		} else {
			// 如果已经登录
			model.setUserId(userInfo.getId());
			model.setFlag("1");
			model.setDeviceToken(App.getMyApp().IMEI);
			getCustomerList(model);
		}

	}

	/**
	 * 初始化界面对象并绑定属性
	 */
	private void initViewOnclick() {
		addBtn.setOnClickListener(this);
		addLinearBtn.setOnClickListener(this);
		// Connects the side bar to the list it scrolls.
		sideBar.setListView(custList);
		addLinearBtn.setOnClickListener(this);
		custList.setOnItemClickListener(this);
		// Registered each time a view is created and unregistered in onDestroyView, so each
		// registration has a matching removal.
		receiver = new RefrshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Actions.ADD_CUSTOMER_ACTION);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.nav_add_btn:
		// Both add controls open AddCustomerActivity with "from" set to ADD_CUSTOMER_CODE.
		case R.id.add_linear_btn://添加客户的 点击事件
			intent.putExtra("from", AppCode.ADD_CUSTOMER_CODE);
			intent.setClass(getActivity(), AddCustomerActivity.class);
			startActivity(intent);
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped; initCustomer puts the birthday item at the head of the list.
		if (position != 0) {
			CustomerItemModel item = adapter
					.getItem(position);
			if(item != null){
				Intent intent = new Intent();
				intent.putExtra("item", item);
				intent.setClass(getActivity(), ShowCustomerActivity.class);
				startActivity(intent);
			}
		}
	}

	// 进行网络请求加载数据
	private void getCustomerList(CustomerRequest model) {
		APIClient.getCustmoerList(model, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// The loading overlay is shown from the start of the request until it finishes,
				// success or failure.
				showLoadingView(R.string.loading_text);
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The response may arrive after the screen closed, so nothing is touched without a
				// live activity and view.
				if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
					try {
						CustomerResponse response = new Gson().fromJson(content, CustomerResponse.class);
						if (response.isOK()) {
							// The customers sit two list levels deep inside the response data.
							final List<CustomerItemModel> list = response.getData().getList().getList();
							if (list != null && list.size() > 0) {
								// The list is saved to the database first; initCustomer then
								// reads the database.
								// 保存客户的列表
								CookieDBManager.getInstance().saveCustomerList(list);
								initCustomer();
							} else {
								custListRelat.setVisibility(View.GONE);
								notCustomerLinear.setVisibility(View.VISIBLE);
							}

						} else {
							// On a server-side error, its message is shown as a toast and the
							// stored rows are displayed.
							showToast(response.getErrorMessage());
							initCustomer();
						}

					} catch (Exception e) {

					}

				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// On a network failure, the stored rows are shown, but only while the activity and
				// view are alive.
				if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
					initCustomer();
				}
			}
		});
	}

	/**
	 * 查询生日的进行赛选
	 */
	private CustomerItemModel getBirthdayCustomer(List<CustomerItemModel> modelList) {
		// Returns a new item whose birthday list holds the matching customers. With an empty or
		// null input list, the item is returned with no birthday list set.
		CustomerItemModel model;
		List<CustomerItemModel> mList = null;
		if (modelList != null && modelList.size() != 0) {
			// The seven days of nextDate(7), matched one by one so that a range crossing the new
			// year is found too.
			List<String> nextDate = DateUtils.nextDate(7);
			// The query has seven placeholders, so nextDate(7) must return exactly seven date
			// strings.
			mList = CookieDBManager.getInstance().getCustomerList(
					"select * from customer_table where birthday_data in (?,?,?,?,?,?,?) order by initial",
					nextDate.toArray(new String[0]));
			model = new CustomerItemModel();
			model.setBirthdayList(mList);
		} else {
			model = new CustomerItemModel();
		}
		return model;
	}

	// 初始化数据列表
	private void initCustomer() {
		// 所有的信息列表
		List<CustomerItemModel> customerList = CookieDBManager.getInstance().getCustomerList(
				"select * from customer_table order by initial", null);
		// The birthday item is added even when there are no customers.
		listModel.add(getBirthdayCustomer(customerList));
		if (customerList.size() > 0) {
			listModel.addAll(customerList);
			adapter.addAllData(listModel);
			custList.setAdapter(adapter);
			Collections.sort(listModel, new PinyinComparator());
			custListRelat.setVisibility(View.VISIBLE);
			notCustomerLinear.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {

			// With no stored rows, the empty-state panel replaces the list.
			custListRelat.setVisibility(View.GONE);
			notCustomerLinear.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onDestroyView() {
		// Every view creation registers a new receiver, so it is removed here.
		super.onDestroyView();
		// Registered again when a new view is created.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	class RefrshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ADD_CUSTOMER_ACTION is registered, and it only sets the flag; the list itself
			// is reloaded in onResume.
			if (intent.getAction().equals(Actions.ADD_CUSTOMER_ACTION)) {
				// 是可以刷界面
				isRefresh = true;
			}
		}
	}
}
