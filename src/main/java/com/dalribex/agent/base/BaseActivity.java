/*
 * Base for the app's screens. onCreate inflates the subclass layout, lays a full-screen
 * LoadingView over it, injects annotated views and registers the activity with ActUtil; onDestroy
 * undoes the injection and the registration. Subclasses call initNavigationBar to wire the shared
 * title, back button, new-message badge and a customer-service popup that starts a KFAPIs chat or
 * opens the dialer. Helpers cover toasts, the loading overlay, the soft keyboard, window dimming
 * and a double-click guard shared by every screen.
 */
package com.dalribex.agent.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.agent.App;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.util.ActUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.widget.LoadingView;

@SuppressLint({"ClickableViewAccessibility", "InflateParams"})
public abstract class BaseActivity extends Activity {
	// When false, onKeyDown swallows the back key after handing it to layoutView.
	private boolean allowDestroy = true;
	// Content of the service popup, inflated once and reused each time initPopuwind builds a new
	// PopupWindow.
	private View pView;
	// This activity, or its parent when it is embedded in another activity; popup inflation,
	// animation, preferences and chat all use it.
	public Activity mContext;
	private PopupWindow popuwind;
	private View layoutView;
	// Static, so the double-click window is shared across all activities.
	private static long lastClickTime;
	private LayoutInflater inflater;
    private Intent intent;
    private InputMethodManager imm;
    private UserInfo userInfo;
    // Stays null until initNavigationBar finds the badge, which keeps onResume from refreshing it.
    private ImageView newMsgView;
    // Kept so showToast can cancel the previous toast before showing a new one.
    private Toast mToast;
    private LoadingView mLoadingView;
    	
	// Layout id inflated in onCreate; it is called from there, so it cannot rely on state the
	// subclass sets after super.onCreate.
	public abstract int getContentViewResId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		if (mContext.getParent() != null)
			mContext = mContext.getParent();
		if (inflater == null)
			inflater = LayoutInflater.from(this);
		layoutView = inflater.inflate(getContentViewResId(), null);
		this.setContentView(layoutView); 
		// Added after setContentView so the overlay sits above the inflated layout.
		addLoadingLayout();
		// Runs only after the layout is in place, since it binds against layoutView.
		ButterKnife.inject(this, layoutView);
		ActUtil.addAct(this);//添加Activity到统一管理器
	}
	// Caches the first non-null user; a null from Constants is fetched again on the next call.
	public UserInfo getInstans(){
		if(userInfo == null){
			userInfo = Constants.getUserInfo();
		}
		return userInfo;
	}

    private void addLoadingLayout(){
		mLoadingView = new LoadingView(getBaseContext());
		// Returning true consumes every touch, so views underneath cannot be tapped while the
		// overlay shows.
		mLoadingView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		hideLoadingView();
		addContentView(mLoadingView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    

	// The popup uses 0.5 to dim the window; 1.0 restores it.
	public void updateBackground(float bgAlpha)
	{
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha = bgAlpha;
	    getWindow().setAttributes(lp);
	}
	public void showLoadingView() {
		showLoadingView(null);
	}
	public void showLoadingView(int res) {
		showLoadingView(getString(res));
	}
	// The int and no-argument overloads end here; the no-argument one passes a null message.
	public void showLoadingView(String msg) {
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadingView.setMsg(msg);
	}

	public void hideLoadingView() {
		mLoadingView.setVisibility(View.GONE);
		mLoadingView.clearMsg();
	}

	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
		ActUtil.removeAct(this);//从统一管理器移除Activity
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
	}
	
	// Hides the keyboard on finger down and returns false, so the view's click handling still
	// runs.
	public OnTouchListener touch = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏键盘
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			return false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reaches layoutView first, before the decision to swallow it or let the
		// activity finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && layoutView != null) {
			layoutView.onKeyDown(keyCode, event);
			if (allowDestroy == false)
				return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(layoutView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Re-reads the badge count on each return to the screen, once the navigation bar has found
		// the badge.
		if(newMsgView!=null){
			initNewMsgIcon();
		}
	}

	// A click counts as fast if it falls within 500 ms of the last accepted one. With
	// lastClickTime 1000, a click at 1300 gives 300, returns true and leaves 1000 in place. A
	// click at 1600 gives 600, returns false and stores 1600. A gap of zero or less is treated as
	// not fast.
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	} 
	
	protected void showToast(String msg){
		cancelToast();
		mToast = Toast.makeText(this, "" , Toast.LENGTH_SHORT);
		mToast.setText(msg);
		mToast.show();
	}
	protected void cancelToast(){
		if(mToast != null){
			mToast.cancel();
		}
	}
	
	protected void showToast(int msg){
		showToast(getString(msg));
	}
	// NEW_TASK with CLEAR_TOP reuses an existing instance of the target and clears the activities
	// above it. The whole bundle goes in as one extra under key, and a null bundle adds nothing.
	protected void startActivity(Context context, Class<?> clas, String key, Bundle bundle) {
		intent = new Intent(context, clas);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(bundle != null){
			intent.putExtra(key, bundle);
		}
		startActivity(intent);
	}
	protected void startActivity(Context context, Class<?> clas) {
		startActivity(context, clas, null, null);
	}
    // toggleSoftInput hides the keyboard if it is already showing, so this does not always show
    // it.
    public void showSoftKeeBorad(View view) {
    	view.requestFocus();
        if (null == imm) {
            imm = (InputMethodManager) getBaseContext().getSystemService(
                    INPUT_METHOD_SERVICE);
        }
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
	protected void initNavigationBar(){
		initNavigationBar(null);
	}
	protected void initNavigationBar(int rid){
		initNavigationBar(getString(rid));
	}

	protected void initNavigationBar(View view, int rid) {
		initNavigationBar(view, getString(rid));
	}
	
	// Does nothing when no layout has been inflated yet.
	protected void initNavigationBar(String name){
		if(layoutView!=null){
			initNavigationBar(layoutView, name);
		}
	}
	
	protected void initNavigationTitle(int titleId){
		 TextView  titleView = (TextView) layoutView.findViewById(R.id.nav_titil_text);
		if(titleView!=null){
			titleView.setText(titleId);
		}
	}
	// Reads the "new_msg" count from preferences, defaulting to 0, and shows the badge only for a
	// positive count; newMsgView must be non-null.
	private void initNewMsgIcon() {
		int newMsg = PreferencesManager.getInstance(mContext).getInt("new_msg", 0);
		if(newMsg>0){
			newMsgView.setVisibility(View.VISIBLE);
		}else{
			newMsgView.setVisibility(View.GONE);
		}
	}

	// Each call builds a fresh popup through initPopuwind. Any navigation view missing from
	// layoutView is simply skipped.
	protected void initNavigationBar(View layoutView, String name) {
		if (layoutView != null) {
			initPopuwind();
			TextView titleView = (TextView) layoutView.findViewById(R.id.nav_titil_text);
			if (titleView != null  && name!=null) {
				titleView.setText(name);
			}
			ImageView backButton = (ImageView) layoutView.findViewById(R.id.nav_back_btn);
			if (backButton != null) {
				backButton.setOnTouchListener(touch);
				backButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				backButton.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return false;
					}
				});
				backButton.setOnTouchListener(touch);
			}
			final LinearLayout cuServiceLinear = (LinearLayout) layoutView.findViewById(R.id.cu_service);
			final LinearLayout homeLinear = (LinearLayout) layoutView.findViewById(R.id.home_linear);
			newMsgView = (ImageView) layoutView.findViewById(R.id.new_msg);
			if(newMsgView!=null){
				initNewMsgIcon();
			}
			// The service button is wired only when both views exist, because home_linear anchors
			// the popup at the bottom.
			if(cuServiceLinear!=null && homeLinear!=null){
				cuServiceLinear.setOnTouchListener(touch);
				cuServiceLinear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (popuwind != null) {
							updateBackground(0.5f);
							Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in); 
							pView.startAnimation(animation);
							popuwind.showAtLocation(homeLinear, Gravity.BOTTOM, 0, 0);
						}
					}
				});
			}
		}
	}
	// Each of the popup's four dismiss paths clears the slide-in animation and restores full
	// window alpha. These are the chat and phone options, cancel, and a tap on the popup
	// background.
	private void initPopuwind() {
		if(pView==null){
			pView = LayoutInflater.from(mContext).inflate(R.layout.activity_service_popuwind_layout, null);
		}
		popuwind = new PopupWindow(pView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		LinearLayout onLine = (LinearLayout) pView.findViewById(R.id.on_line_linear);
		onLine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
				startChat();
			}
		});
		LinearLayout service = (LinearLayout) pView.findViewById(R.id.service_phone_linear);
		service.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateBackground(1.0f);
				popuwind.dismiss();
				pView.clearAnimation();
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + Constants.PHONE));
				startActivity(intent);
			}
		});
		LinearLayout cancelLinear = (LinearLayout) pView.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
			}
		});
		pView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				popuwind.dismiss();
				pView.clearAnimation();
				updateBackground(1.0f);
			}
		});
		popuwind.setContentView(pView);
		// A background drawable is set together with setOutsideTouchable so touches outside the
		// popup can dismiss it.
		popuwind.setBackgroundDrawable(new BitmapDrawable());
		popuwind.setOutsideTouchable(true);  
		popuwind.setFocusable(false);
	}


	/***
	 * 在线客服入口
	 */
	private void startChat() {
		// Tags are set before the chat starts, so the session carries the user's details.
		setTag();
		KFAPIs.startChat(mContext, "YOUR_KEFU_WORKGROUP", getResources().getString(
				R.string.customer_service_text), null, false, 10, null, null,
				false, false, null);
	}

	/**
	 * 设置在线客服自定义标签
	 */
	private void setTag() {
		UserInfo user = Constants.getUserInfo();
		if (null != user) {
			// The nickname is the user's nickname followed by the id, so nickname "abc" with id 42
			// gives "abc[dlr](42)".
			KFAPIs.setTagNickname(
					user.getNickName() + "[dlr](" + user.getId() + ")",
					mContext);
			// A sex of "1" maps to gender_man; any other value, including null, maps to
			// gender_woman.
			KFAPIs.setTagSex(user.getSex() != null
					&& user.getSex().equals("1") ? getString(R.string.gender_man)
					: getString(R.string.gender_woman), mContext);
			KFAPIs.setTagCity(user.getCity(),mContext);
		} else {
			// Without a logged-in user, the device IMEI stands in for the id, and no sex or city
			// tags are set.
			KFAPIs.setTagNickname("[dlr](" + App.getMyApp().IMEI + ")", mContext);
		}
	}
}
