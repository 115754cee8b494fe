/*
 * Shows one order with its image, offer text, status line, a quote countdown and a history list,
 * and opens customer-service chat or the phone dialer. onCreate reads the order from the intent
 * and draws it at once with initFullView, then getOderInfoById refetches it. On success the fresh
 * order is redrawn, and getOrderHistory picks whether the history block or the customer-service
 * block is visible. The item field and the CountDown timer are shared by these callbacks: each
 * redraw cancels the previous timer, and the timer's onFinish reads whichever item was last
 * stored. A local broadcast receiver and the stored "new_msg" count drive the new-message dot and
 * decide whether a service tap opens chat directly or the popup.
 */
package com.dalribex.agent.insur;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.agent.Actions;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.adapter.OrderHostryAdapter;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.push.PushCustomModel;
import com.dalribex.agent.request.ObtainOrderRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.OrderHostryResponse;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.MainListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 等待核价
 * 
 */
public class ExamineActivity extends BaseActivity implements
		OnClickListener {

	@InjectView(R.id.cu_service_btn) Button cuServiceBtn;
	@InjectView(R.id.cu_service_linear) LinearLayout cuServiceLinear;
	@InjectView(R.id.hostry_list) MainListView hostryList;

	/**
	 * Created in onCreate once code and item pass their checks; getOrderHistory fills it and
	 * attaches it to hostryList.
	 */
	private OrderHostryAdapter hostryAdapter = null;
	/**
	 * Carries the order id and user id; the same object goes from getOderInfoById on to
	 * getOrderHistory.
	 */
	private ObtainOrderRequest orderRequest = new ObtainOrderRequest();
	// 自定义popuwindows
	private PopupWindow popuwind;
	private View pView;
	/**
	 * Null when the intent has no "from" extra; toOrder and the back key then open
	 * UserOrderActivity before finishing instead of only finishing.
	 */
	private String fromActiv;
	@InjectView(R.id.show_po) LinearLayout showBut;
	@InjectView(R.id.cu_service) LinearLayout cuService;
	// 新消息
	private ExNewMassageRecive messageReceiver;
	@InjectView(R.id.new_msg) ImageView newMsgView;
	@InjectView(R.id.wait_image) ImageView waitImage;
	@InjectView(R.id.hostry_linear) LinearLayout hostryLinear;
	@InjectView(R.id.nav_titil_text) TextView titleTextView;
	@InjectView(R.id.order_desc_text) TextView orderDesc;
	@InjectView(R.id.order_state_text) TextView orderText;

	/**
	 * Set only for status 6 with time remaining; kept so a later redraw or onDestroy can cancel
	 * it.
	 */
	private CountDown countDown;
	private UserInfo userInfo = null;
	/**
	 * Starts as the intent's order and is replaced by the server copy in getOderInfoById;
	 * CountDown.onFinish reads its remarks.
	 */
	private UserOrderItem item;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_examine_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = Constants.getUserInfo();
		titleTextView.setText(R.string.order_detalis_text);
		String code = getIntent().getStringExtra("code");
		item = (UserOrderItem) getIntent().getSerializableExtra("order_item");
		fromActiv = getIntent().getStringExtra("from");
		// The screen stays open only with code "ok", a non-null order item and non-null user info;
		// each failed check finishes before any request is sent.
		if (!"ok".equals(code)) {
			finish();
			return;
		}
		if (item == null) {
			finish();
			return;
		}
		hostryAdapter = new OrderHostryAdapter(this);
		if (userInfo == null) {
			finish();
			return;
		}
		// Both ids are set before the first request because the same request object is reused for
		// the history call.
		orderRequest.setOrderId(item.getId());
		orderRequest.setUserId(userInfo.getId());
		// 初始化popuwind
		initPopuwind();
		// 初始化界面数据
		initFullView(item);
		// The intent's copy is already on screen; this request refreshes it from the server.
		getOderInfoById(orderRequest);
		// Both service views share one case in onClick.
		cuService.setOnClickListener(this);
		cuServiceBtn.setOnClickListener(this);
		// 初始化新消息接收器
		initNewMessageReceiver();
	}

	// 根据订单id，获取订单信息
	public void getOderInfoById(final ObtainOrderRequest request) {
		// The loading view shows from onPreExecute until onFinish. History is fetched only after
		// an OK order response, so it never loads when this request fails or returns an error.
		APIClient.getOrderPageFromUser(request, new AsyncHttpResponseHandler() {
			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.loading_text);
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// If parsing or reading the data throws, the catch leaves the screen as
					// initFullView last drew it.
					UserOrderResponse response = new Gson().fromJson(content,
							UserOrderResponse.class);
					if (response.isOK()) {
						item = response.getData().getOrder();
						initFullView(item);
						getOrderHistory(request);
					} else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The screen closes only when there is no network connection and a response body
				// is present; other failures leave the intent's order shown.
				if (!NetworkUtil.isNetworkConnected(getApplication())) {
					if (content != null) {
						showToast(R.string.network_error);
						finish();
					}
				}
			}
		});
	}

	// 获取订单历史记录
	private void getOrderHistory(final ObtainOrderRequest model) {
		APIClient.getOrderHistoy(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// The response can arrive after the user has left, so a finishing activity's views
				// are left alone.
				if (ExamineActivity.this.isFinishing()) {
					return;
				}
				try {
					OrderHostryResponse response = new Gson().fromJson(content,
							OrderHostryResponse.class);
					if (response.isOK()) {
						List<PushCustomModel> orderHistorys = response
								.getData().getOrderTimerHistorys();
						// At least one entry shows the history block in place of the
						// customer-service block; a null or empty list shows the customer-service
						// block, and a non-OK response changes neither.
						if (orderHistorys != null && orderHistorys.size() > 0) {
							hostryLinear.setVisibility(View.VISIBLE);
							cuServiceLinear.setVisibility(View.GONE);
							hostryAdapter.addAllData(orderHistorys);
							// The adapter is attached here rather than in onCreate, so the list
							// has no adapter until the first non-empty history arrives.
							hostryList.setAdapter(hostryAdapter);
							hostryAdapter.notifyDataSetChanged();
						} else {
							hostryLinear.setVisibility(View.GONE);
							cuServiceLinear.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				if (ExamineActivity.this.isFinishing()) {
					return;
				}
				hostryLinear.setVisibility(View.GONE);
				cuServiceLinear.setVisibility(View.VISIBLE);
			}
		});
	}

	private void initFullView(UserOrderItem item) {
		// The image path from the order is appended to the image server address.
		String imageUrl = HttpClientConfig.BASE_IMAGE_URL + item.getTravelCardUrl();
		Util.showImagForInternet(imageUrl, waitImage, R.drawable.insur_del_ico);
		if (item.getOrderOfferDesc() != null) {
			orderDesc.setText(item.getOrderOfferDesc());
		}
		// This method runs from onCreate and again after the server reply; cancelling first keeps
		// two timers from both writing orderText.
		if (countDown != null) {
			countDown.cancel();
		}
		// Status 6 shows the calculation text and, when time remains, counts down; the remaining
		// time is taken as seconds, so 90 becomes a 90000 ms timer ticking every 1000 ms. Status 8
		// relabels the service button and shows the status description and remarks, and any other
		// status shows the remarks as the state line.
		if (item.getOrderStatus() == 6) {
			orderText.setText(R.string.calculation_text);
			if (item.getRemainReqTime() > 0) {
				countDown = new CountDown(item.getRemainReqTime() * 1000, 1000);
				countDown.start();
			}
		} else if (item.getOrderStatus() == 8) {
			cuServiceBtn.setText("联系客服");
			orderText.setText(item.getOrderStatusDesc());
			orderDesc.setText(item.getRemarks());
		} else {
			orderText.setText(item.getRemarks());
		}
	}

	// 返回
	@OnClick(R.id.nav_back_btn) public void toOrder() {
		// Bound to the back button by the injector; with no "from" extra, UserOrderActivity is
		// started before this screen finishes.
		if (fromActiv == null) {
			Intent intent = new Intent();
			intent.setClass(ExamineActivity.this, UserOrderActivity.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cu_service_btn:
		case R.id.cu_service:
			// A stored "new_msg" count above zero sends both clear broadcasts, resets the count to
			// 0 and opens chat directly; the clear_to_activity action also reaches this screen's
			// own receiver, which hides newMsgView. With a count of zero the contact popup slides
			// in from the bottom instead.
			int i = PreferencesManager.getInstance(mContext).getInt("new_msg",
					0);
			if (i > 0) {
				LocalBroadcastManager
						.getInstance(mContext)
						.sendBroadcast(
								new Intent(
										Actions.ACTION_NEW_MESSAGE_CLEAR_TO_FRAGMENT));
				LocalBroadcastManager
						.getInstance(mContext)
						.sendBroadcast(
								new Intent(
										"com.legen.lebao.action.action_new_message_clear_to_activity"));
				PreferencesManager.getInstance(mContext).saveInt("new_msg", 0);
				startChat();
			} else {
				if (popuwind != null) {
					// Each of the four click handlers in initPopuwind passes 1.0 to
					// updateBackground when it dismisses the popup, undoing this 0.5.
					updateBackground(0.5f);
					pView.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.activity_translate_in));
					popuwind.showAtLocation(showBut, Gravity.BOTTOM, 0, 0);
				}
			}
			// The dot is hidden after either branch.
			if (newMsgView != null && newMsgView.getVisibility() == View.VISIBLE) {
				newMsgView.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	// 返回键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like toOrder; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (fromActiv == null) {
				Intent intent = new Intent();
				intent.setClass(ExamineActivity.this, UserOrderActivity.class);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@SuppressLint("InflateParams")
	private void initPopuwind() {
		// pView is inflated once and reused if this method runs again.
		if (pView == null) {
			pView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_service_popuwind_layout, null);
		}
		// The popup fills the window and is not focusable. Each listener below dismisses it,
		// clears the slide-in animation and passes 1.0 to updateBackground; two of them then start
		// chat or the dialer.
		popuwind = new PopupWindow(pView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		LinearLayout onLine = (LinearLayout) pView
				.findViewById(R.id.on_line_linear);
		onLine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
				startChat();
			}
		});
		LinearLayout service = (LinearLayout) pView
				.findViewById(R.id.service_phone_linear);
		service.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateBackground(1.0f);
				popuwind.dismiss();
				pView.clearAnimation();
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call itself.
				final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ Constants.PHONE));
				startActivity(intent);
			}
		});
		LinearLayout cancelLinear = (LinearLayout) pView
				.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
			}
		});
		// Because the content fills the window, a tap on pView outside its three rows closes the
		// popup the same way cancel does.
		pView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
			}
		});
		popuwind.setContentView(pView);
		// 设置点击窗口外边窗口消失
		popuwind.setBackgroundDrawable(new BitmapDrawable());
		popuwind.setOutsideTouchable(true);
		popuwind.setFocusable(false);
	}

	private void startChat() {
		// Tags are set first so the chat session carries the current user's nickname with id,
		// gender and city.
		setTag();
		KFAPIs.startChat(mContext, "YOUR_KEFU_WORKGROUP", getResources().getString(
				R.string.customer_service_text), null, false, 10, null, null,
				false, false, null);
	}

	private void setTag() {
		UserInfo user = Constants.getUserInfo();
		if (user != null) {
			// The nickname tag is the nickname followed by the id in parentheses, e.g. nickname
			// "Sam" and id 42 give "Sam(42)".
			KFAPIs.setTagNickname(new StringBuilder()
					.append(user.getNickName()).append("(").append(user.getId())
					.append(")").toString(), mContext);
			// Only a sex value of "1" maps to gender_man; null or any other value maps to
			// gender_woman.
			KFAPIs.setTagSex(
					(user.getSex() != null && user.getSex().equals("1")) ? getString(R.string.gender_man)
							: getString(R.string.gender_woman), mContext);
			KFAPIs.setTagCity(user.getCity(), mContext);
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled so it stops writing to orderText after the screen is gone. The
		// receiver is unregistered to match its registration in initNewMessageReceiver.
		super.onDestroy();
		// 倒计时销毁
		if (countDown != null) {
			countDown.cancel();
		}
		// 新消息接收器销毁
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
					messageReceiver);
		}
	}

	/**
	 * Writes the remaining quote time into orderText on each tick and replaces it with a final
	 * text when time runs out.
	 */
	class CountDown extends CountDownTimer {

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 时间倒计时
			String ts = "报价倒计时:" + DateUtils.dateDiff(millisUntilFinished);
			orderText.setText(ts);
		}

		@Override
		public void onFinish() {
			// 倒计时结束状态、
			if (item.getRemarks() != null) {
				orderText.setText(item.getRemarks());
			} else {
				orderText.setText(R.string.calculation_text);
			}
		}
	}

	// 初始化新消息接收器
	private void initNewMessageReceiver() {
		// Registered with the local broadcast manager and unregistered in onDestroy. The dot's
		// first state comes from the stored count and is shown for any nonzero value.
		messageReceiver = new ExNewMassageRecive();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.legen.lebao.action.action_new_message_for_service");
		intentFilter
				.addAction("com.legen.lebao.action.action_new_message_clear_to_activity");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(
				messageReceiver, intentFilter);
		if (newMsgView != null) {
			int i = PreferencesManager.getInstance(mContext).getInt("new_msg",
					0);
			if (i == 0) {
				newMsgView.setVisibility(View.GONE);
			} else {
				newMsgView.setVisibility(View.VISIBLE);
			}
		}
	}

	class ExNewMassageRecive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The for_service action shows the dot unless the screen is finishing; the
			// clear_to_activity action, which this screen's onClick also sends, hides it.
			if (intent != null
					&& intent
							.getAction()
							.equals("com.legen.lebao.action.action_new_message_for_service")) {
				if (ExamineActivity.this.isFinishing()) {
					return;
				}
				if (newMsgView != null) {
					newMsgView.setVisibility(View.VISIBLE);
				}
			} else if (intent != null
					&& intent
							.getAction()
							.equals("com.legen.lebao.action.action_new_message_clear_to_activity")) {
				if (newMsgView != null) {
					newMsgView.setVisibility(View.GONE);
				}
			}
		}
	}
}
