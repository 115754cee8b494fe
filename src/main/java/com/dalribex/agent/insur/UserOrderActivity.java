/*
 * Shows the orders of the user from Constants.getUserInfo a page at a time and opens a screen for
 * the tapped order. onCreate wires the list and requests page 1, and the scroll listener requests
 * pageNo + 1 once the last row is visible. Each reply appends rows, records the page and the
 * server's last-page flag, then switches between the list and the empty panel. The static
 * buffCountDown map is shared with the row timers; it is emptied whenever page 1 reloads and when
 * the screen is destroyed.
 */
package com.dalribex.agent.insur;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.adapter.UserOrderAdapter;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.ObtainOrderRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderListModel;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.util.ResponseUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：分页列表，滑到底部且不是最后一页时加载下一页。
 */
public class UserOrderActivity extends BaseActivity {

	/**
	 * Quote countdowns of the rows, keyed by list position (widget/OrderTimeView.startTimer).
	 */
	public static Map<String, CountDownTimer> buffCountDown = new HashMap<String, CountDownTimer>();

	private ListView orderList;
	private LinearLayout noDataLin;
	private UserOrderAdapter adapter;
	private UserInfo userInfo;
	/**
	 * This is the last page that loaded successfully, and it changes only in the success path. If
	 * a request for page 3 fails, pageNo stays at 2, and the next scroll to the bottom asks for
	 * page 3 again.
	 */
	private int pageNo = 1;
	/**
	 * Starts true so that no next page can be requested before page 1's reply sets the real value.
	 */
	private boolean isLastPage = true;
	/**
	 * Stays set for the whole life of a request, so repeated onScroll calls at the bottom start
	 * only one load.
	 */
	private boolean loading;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_order_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar();
		userInfo = Constants.getUserInfo();
		// Without a user there is no id to query, so the screen closes before any view is set up.
		if (userInfo == null) {
			finish();
			return;
		}
		orderList = (ListView) findViewById(R.id.order_list);
		noDataLin = (LinearLayout) findViewById(R.id.no_data_lin);
		adapter = new UserOrderAdapter(this);
		orderList.setAdapter(adapter);
		orderList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: with 20 rows, the first visible at 15 and 5 visible, 15 + 5 >= 20, so
				// the next page is requested unless it is the last page or a load is running.
				// totalItemCount > 0 stops this on an empty list.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !isLastPage && !loading) {
					loadOrders(pageNo + 1);
				}
			}
		});
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openOrder(adapter.getItem(position));
			}
		});
		loadOrders(1);
	}

	private void openOrder(UserOrderItem item) {
		Intent intent = new Intent();
		intent.putExtra("order_item", item);
		int status = item.getOrderStatus();
		// Statuses 6 and 8 open ExamineActivity on top of this list. Status 1 opens
		// DetailsOrderActivity, and any other status opens CompleteDetailOrderActivity.
		if (status == 6 || status == 8) {
			// With "from" set, ExamineActivity's back just finishes and returns to this list.
			intent.setClass(this, ExamineActivity.class);
			intent.putExtra("code", "ok");
			intent.putExtra("from", "order_list");
			startActivity(intent);
		} else {
			// These screens open a new order list on back, so this one closes.
			intent.setClass(this, status == 1 ? DetailsOrderActivity.class : CompleteDetailOrderActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void loadOrders(final int page) {
		loading = true;
		showLoadingView(R.string.loading_text);
		ObtainOrderRequest request = new ObtainOrderRequest();
		request.setUserId(userInfo.getId());
		request.setPageNo(page);
		APIClient.getOrderPageFromUser(request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// The flag is cleared before the isFinishing check so that it never stays set.
				loading = false;
				if (isFinishing()) {
					return;
				}
				hideLoadingView();
				try {
					ResponseUtil.checkResponse(content);
					UserOrderResponse response = new Gson().fromJson(content, UserOrderResponse.class);
					UserOrderListModel data = response.getData();
					if (response.isOK() && data != null) {
						// A fresh page 1 replaces the rows and cancels their countdowns, because
						// the timers are keyed by list position.
						if (page == 1) {
							clearCountDown();
							adapter.clearData();
						}
						List<UserOrderItem> list = data.getOrderList();
						if (list != null) {
							adapter.addAllData(list);
						}
						pageNo = page;
						isLastPage = data.isIslastpage();
						adapter.notifyDataSetChanged();
					} else if (response.getErrorMessage() != null) {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					// Any exception from checkResponse, Gson parsing or the adapter update ends
					// here. Rows already loaded stay as they are.
					showToast(R.string.date_error);
				}
				// Runs after every reply, including errors, so the empty panel appears whenever no
				// rows are loaded.
				showEmptyPanel();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				loading = false;
				if (isFinishing()) {
					return;
				}
				hideLoadingView();
				showToast(R.string.net_error_text);
				showEmptyPanel();
			}
		});
	}

	private void showEmptyPanel() {
		boolean empty = adapter.getCount() == 0;
		noDataLin.setVisibility(empty ? View.VISIBLE : View.GONE);
		orderList.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/**
	 * Static because buffCountDown is static. Each timer is cancelled so that it stops ticking
	 * before the map is emptied.
	 */
	private static void clearCountDown() {
		for (CountDownTimer timer : buffCountDown.values()) {
			timer.cancel();
		}
		buffCountDown.clear();
	}

	@Override
	protected void onDestroy() {
		clearCountDown();
		super.onDestroy();
	}
}
