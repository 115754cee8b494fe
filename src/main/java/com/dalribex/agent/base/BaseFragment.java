/*
 * A base fragment that inflates the layout named by getContentViewResId, binds its views with
 * ButterKnife, and puts a hidden loading overlay over the whole activity once the activity is
 * created. initNavigationBar wires a shared title bar: the title, a back button that finishes the
 * activity, and a customer-service button with an unread dot driven by the "new_msg" preference.
 * That button opens chat directly when messages are waiting; otherwise it dims the window and
 * shows a bottom popup offering chat, a phone call or cancel. Every way of closing the popup
 * restores the window alpha to 1. The loading overlay exists only after onActivityCreated, and the
 * navigation helpers need the view from onCreateView.
 */
package com.dalribex.agent.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.agent.Actions;
import com.dalribex.agent.App;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.util.MessageUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.widget.LoadingView;

/**
 * Fragment基类
 * 
 */
@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
public abstract class BaseFragment extends Fragment {
	// Created lazily on the first showMessage call and reused after that.
	private MessageUtil mMsg;
	private Toast mToast;
	private LoadingView mLoadingView;
	// Set to the host activity in onActivityCreated, so it is null before then unless setContext
	// is called.
	private Context context;
	// Found in initNavigationBar; visible only while the stored "new_msg" count is above zero, and
	// hidden again when the service button is pressed.
	protected ImageView newMsgView;
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 显示消息提示框
	 * */
	protected void showMessage(String strMsg) {
		// 当前的fragment有效及显示提示消息
		if (!isDetached()) {
			if (mMsg == null) {
				mMsg = new MessageUtil(getActivity());
			}
			mMsg.showMsg(strMsg);
		}
	}

	/**
	 * 内容区域背景透明度改变
	 */
	public void updateBackground(float bgAlpha) {
		// The alpha applies to the whole activity window, not to this fragment's view. The popup
		// uses 0.5 to dim what lies behind it, and every dismiss path passes 1 to restore it.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	
	protected void showToast(String msg) {
		// Cancelling the previous toast makes repeated calls replace the message instead of
		// queueing several toasts.
		cancelToast();
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		mToast.setText(msg);
		mToast.show();
	}

	protected void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	protected void showToast(int strID) {
		showToast(getString(strID));
	}

	// Does nothing once the fragment has no activity, for example after it is detached.
	protected void finish() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	public int getResColor(int resId) {
		return getResources().getColor(resId);
	}

	public Drawable getDrawable(int resId) {
		return getResources().getDrawable(resId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be assigned before addLoadingLayout, which builds the LoadingView with this
		// context.
		context = getActivity();
		addLoadingLayout();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view; the container only
		// supplies layout parameters.
		View view = inflater.inflate(getContentViewResId(), container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The service popup is not focusable, so Back can close the screen while it is open.
		if (popuwind != null && popuwind.isShowing()) {
			popuwind.dismiss();
			updateBackground(1f);
		}
		// Runs the injector's reset, which sets the bound view fields to null so they do not keep
		// the destroyed view.
		ButterKnife.reset(this);
	}

	protected void initNavigationBar() {
		// A null title leaves the title text as it is in the layout.
		initNavigationBar(null);
	}

	protected void initNavigationBar(int strRes) {
		initNavigationBar(getString(strRes));
	}

	protected void initNavigationBar(View v, int strRes) {
		initNavigationBar(v, getString(strRes));
	}

	protected void initNavigationBar(String title) {
		// Before onCreateView has returned, getView() is null and the whole setup is skipped.
		initNavigationBar(getView(), title);
	}

	protected void initNavigationTitle(int strRes) {
		// Calls getView() directly, so it needs the view to exist already.
		TextView titleView = (TextView) getView().findViewById(R.id.nav_titil_text);
		if (titleView != null) {

			titleView.setText(strRes);
		}
	}


	protected void initNavigationBar(View v, String title) {
		if (v != null) {
			// A new PopupWindow is built on each call, but the popup layout in pView is inflated
			// only once and reused.
			initPopuwind();// 实例化弹出框
			TextView titleView = (TextView) v
					.findViewById(R.id.nav_titil_text);
			if (titleView != null && title != null) {

				titleView.setText(title);
			}
			ImageView backButton = (ImageView) v
					.findViewById(R.id.nav_back_btn);
			if (backButton != null) {
				backButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				// Returns false, so a long press is not consumed.
				backButton.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
				// Hides the soft keyboard as soon as the back button is pressed.
				backButton.setOnTouchListener(touch);
			}
			final LinearLayout cuServiceLinear = (LinearLayout) v
					.findViewById(R.id.cu_service);
			final LinearLayout homeLinear = (LinearLayout) v
					.findViewById(R.id.home_linear);
			newMsgView = (ImageView) v.findViewById(R.id.new_msg);
			if(newMsgView != null){
				int newMsg = PreferencesManager.getInstance(getActivity()).getInt("new_msg", 0);
				if (newMsg > 0) {
					newMsgView.setVisibility(View.VISIBLE);
				} else {
					newMsgView.setVisibility(View.GONE);
				}
			}
			if(cuServiceLinear != null && homeLinear != null){
				cuServiceLinear.setOnClickListener(new View.OnClickListener() {

					// 客服按钮监听事件
					@Override
					public void onClick(View v) {
						// The count is read again at click time because it may have changed since
						// the bar was set up.
						int newMsg = PreferencesManager.getInstance(getActivity()).getInt("new_msg", 0);
						if (newMsg > 0) {

							// With unread messages, the count is reset to 0 and two local
							// broadcasts tell other screens to clear their indicators; chat then
							// opens directly and the popup is skipped.
							PreferencesManager.getInstance(getActivity()).saveInt("new_msg", 0);
							LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(Actions.ACTION_NEW_MESSAGE_CLEAR_TO_FRAGMENT));
							LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(Actions.ACTION_NEW_MESSAGE_CLEAR_TO_ACTIVITY));
							startChat();
						} else {
							if (popuwind != null) {
								// The window is dimmed and the panel slides in; the popup is
								// anchored to homeLinear at the bottom of the screen.
								updateBackground(0.5f);
								pView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
								// 显示弹出框
								popuwind.showAtLocation(homeLinear, Gravity.BOTTOM, 0, 0);
							}

						}

						// The dot is hidden in both branches, whether chat opened or the popup was
						// shown.
						if (newMsgView != null && newMsgView.getVisibility() == View.VISIBLE) {
							newMsgView.setVisibility(View.GONE);
						}

					}
				});
			}
		}

	}
	
	/**
	 * 初始化导航菜单按钮
	 */
	protected void initNavigationOption(int strRes, android.view.View.OnClickListener listener) {
		initNavigationOption(getView(), strRes, listener);
	}
	
	/**
	 * 初始化导航菜单按钮
	 */
	protected void initNavigationOption(View v, int strRes,
			android.view.View.OnClickListener listener) {
	}

	// Layout resource that onCreateView inflates for each subclass.
	protected abstract int getContentViewResId();

	private void addLoadingLayout() {
		// The overlay is full-size, added on top of the activity's content, and starts hidden. Its
		// touch listener returns true, so while it is visible it consumes every touch meant for
		// the screen beneath it.
		mLoadingView = new LoadingView(context);
		mLoadingView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});

		hideLoadingView();
		getActivity().addContentView(mLoadingView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showLoadingView() {
		showLoadingView(null);
	}

	public void showLoadingView(int resId) {
		showLoadingView(getString(resId));
	}

	public void showLoadingView(String msg) {
		// mLoadingView is null until onActivityCreated has run.
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.setMsg(msg);
	}

	public void hideLoadingView() {
		mLoadingView.setVisibility(View.GONE);
	}

	// On ACTION_DOWN, hides the keyboard from the focused view if one has a window token. It
	// returns false, so the view's click handling still runs.
	@SuppressLint("ClickableViewAccessibility")
	public View.OnTouchListener touch = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			return false;
		}
	};
	// Replaced each time initPopuwind runs; onDestroyView dismisses it if it is still showing.
	public PopupWindow popuwind;// 弹出框
	public View pView;// 弹出 框获取

	public void initPopuwind() {
		if (pView == null) {
			pView = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_service_popuwind_layout, null);
		}
		// Built non-focusable and at full screen size.
		popuwind = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		LinearLayout onLine = (LinearLayout) pView
				.findViewById(R.id.on_line_linear);
		// Online chat: the popup closes, the slide animation is cleared, full alpha is restored,
		// and then chat starts.
		onLine.setOnClickListener(new View.OnClickListener() {

			// 在线客服
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1f);
				startChat();

			}
		});
		final LinearLayout service = (LinearLayout) pView
				.findViewById(R.id.service_phone_linear);
		service.setOnClickListener(new View.OnClickListener() {

			// 客服电话
			@Override
			public void onClick(View v) {
				updateBackground(1f);
				popuwind.dismiss();
				pView.clearAnimation();
				// ACTION_DIAL opens the dialer with Constants.PHONE filled in; the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + Constants.PHONE));
				startActivity(intent);
			}
		});
		LinearLayout cancelLinear = (LinearLayout) pView
				.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1f);
			}
		});

		// A tap on the popup's background, outside the three option rows, closes it the same way
		// Cancel does.
		pView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1f);
			}
		});
		popuwind.setContentView(pView);
		popuwind.setBackgroundDrawable(new BitmapDrawable());
		popuwind.setOutsideTouchable(true);
		popuwind.setFocusable(false);

	}
	
	// 启动聊天界面
		private void startChat() {
			// The user tags are set before the chat screen opens so they go with the session.
			setTag();
			KFAPIs.startChat(getActivity(), "YOUR_KF_WORKGROUP", getResources().getString(R.string.customer_service_text), null, false, 10, null, null,
					false, false, null);
		}

		// 为了方便工作人员，如果登陆必须设置登陆用户昵称及性别
		private void setTag() {
			UserInfo user = Constants.getUserInfo();
			if (user != null) {
				// The nickname takes the form "<nickname>[dlr](<user id>)".
				KFAPIs.setTagNickname(user.getNickName() + "[dlr](" + user.getId() + ")", getActivity());
				int id = R.string.gender_woman;
				// Only "1" means male; null or any other value falls back to female.
				if (user.getSex() != null && user.getSex().equals("1")) {
					id = R.string.gender_man;
				}
				// The sex tag is the localized text of the chosen gender string.
				KFAPIs.setTagSex(getString(id), getActivity());
				KFAPIs.setTagCity(user.getCity(), getActivity());
			} else {
				// Without a logged-in user, only a nickname built from the device IMEI is set; no
				// sex or city tag is sent.
				KFAPIs.setTagNickname("[dlr](" + App.getMyApp().IMEI + ")", getActivity());
			}
		}
}
