/*
 * Runs phone-number login: the user asks for a verification code, types it in, and the server
 * either completes the login or sends the user to a profile-completion screen. onClick routes taps
 * to getVerCode and phoneLogin, which check the input, fill the shared request object and post it
 * through APIClient; the async callbacks then update the UI. After a login with saved user info,
 * syncCustomers uploads any locally stored customers and then downloads the server's list into the
 * local database. A local broadcast receiver, registered in onCreate and removed in onDestroy,
 * lets the profile screen close this one and start the same sync.
 */
package com.dalribex.agent.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Actions;
import com.dalribex.agent.App;
import com.dalribex.agent.AppCode;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.BaseResponse;
import com.dalribex.agent.request.CustomerRequest;
import com.dalribex.agent.request.RequestType;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.CustomerResponse;
import com.dalribex.agent.response.LoginResponse;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener{

	@InjectView(R.id.verifi_code_text)
	TextView verifiCode;
	@InjectView(R.id.login_phone)
	EditText phonEditText;

	@InjectView(R.id.tv_verification_new)
	EditText verfCodeEdit;
	@InjectView(R.id.btn_verification_new)
	Button verfBtn;
	@InjectView(R.id.check_service_btn)
	CheckBox checkBtn;
	@InjectView(R.id.nav_back_btn)
	ImageView backBtn;
	@InjectView(R.id.nav_titil_text)
	TextView navTitilText;
	@InjectView(R.id.tv_service_text)
	TextView serviceText;
	@InjectView(R.id.btn_login)
	Button loginBtn;

	/**
	 * Mirrors the agreement checkbox; it starts true, so login is allowed until the box is
	 * unchecked.
	 */
	private boolean isCheckSevice = true;
	/**
	 * Shared by both requests: getVerCode sets the phone and code "0", and additionalMothed
	 * overwrites the phone and code before login, so any other field set earlier stays on the
	 * object.
	 */
	private UserInfo request = new UserInfo();
	private Countdown countDown;
	private ReceiveListtenner receive = null;
	
	@Override
	public int getContentViewResId() {
		return R.layout.activity_login_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected views are already usable right after super.onCreate.
		navTitilText.setText(R.string.login_text);
		initViewOnclick();

	}

	private void initViewOnclick() {
		verfBtn.setOnClickListener(this);
		verfBtn.setOnTouchListener(touch);

		backBtn.setOnClickListener(this);
		backBtn.setOnTouchListener(touch);

		serviceText.setOnClickListener(this);
	    serviceText.setOnTouchListener(touch);

		checkBtn.setOnCheckedChangeListener(this);
		checkBtn.setOnTouchListener(touch);

		loginBtn.setOnClickListener(this);
		loginBtn.setOnTouchListener(touch);

		serviceText.setOnClickListener(this);
		serviceText.setOnTouchListener(touch);

		verifiCode.setOnClickListener(this);
		verifiCode.setOnTouchListener(touch);

		// Registered with the app-local broadcaster, so only broadcasts sent inside this process
		// reach it.
		receive = new ReceiveListtenner();
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(Actions.ACTION_CLOSE_LOGIN_ACTIVITY);
		LocalBroadcastManager.getInstance(this).registerReceiver(receive, localIntentFilter);

	}
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		isCheckSevice = isChecked;
		
	}


	@Override
	public void onClick(View v) {
		// verifiCode also gets this listener, but its id has no case, so its clicks fall to
		// default and do nothing; the checkbox reports through onCheckedChanged instead.
		switch (v.getId()) {
		case R.id.btn_verification_new://获取验证码
			getVerCode();
			break;
		case R.id.tv_service_text:
			Intent intent = new Intent();
			intent.setClass(getApplication(), HelperActivity.class);
			intent.putExtra("code",AppCode.FROM_LOGIN_AGREEN);
			startActivity(intent);
			break;
		case R.id.btn_login:
			phoneLogin();
			break;
		case R.id.nav_back_btn:
			onActivityFinish();
			break;
		default:
			break;
		}
		
	}

	//获取验证码
	private void getVerCode() {
		String phone = phonEditText.getText().toString();
		// The whole string must match: 11 digits, a leading 1, then one of 3, 4, 5, 7 or 8. For
		// example 13812345678 passes, and 12812345678 fails on its second digit.
		String telNum = "[1][34578]\\d{9}";
		   if (!phone.matches(telNum)) {
			   showToast(R.string.phone_input_error);
			   return;
		   }
			// 验证码计时器
		countDown = new Countdown(60 * 1000, 1 * 1000);
		request.setPhone(phone);
		request.setCode("0");
		// Disabled before sending so that repeated taps cannot send duplicate requests. An error
		// reply or a network failure enables it again, and so does the countdown's onFinish.
		verfBtn.setClickable(false);
		getVerCodeForPhone(request); //获取验证码
	}
	
	//获取验证码
	private void getVerCodeForPhone(UserInfo model){
		APIClient.getVerCodeForPhone(model, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content, BaseResponse.class);
					if (response.isOK()) {
						showToast(R.string.code_send_tip);
						countDown.start();
						verfBtn.setTextColor(getResources().getColor(R.color.ref_date_text_color));
					} else {
						showToast(response.getErrorMessage());
						verfBtn.setClickable(true);
					}
				} catch (Exception e) {
				
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				// The generic error shows only when offline and a body came back; otherwise the
				// failure gives no message, but the button becomes usable again either way.
				if (!NetworkUtil.isNetworkConnected(getApplication()) && content != null) {
					showToast(R.string.generic_error);
				}
				verfBtn.setClickable(true);
			}
		});
	}

	class ReceiveListtenner extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionString = intent.getAction();
			if (actionString
					.equals(Actions.ACTION_CLOSE_LOGIN_ACTIVITY)) {
				// PerfectUserInfoActivity has saved the completed user.
				syncCustomers(Constants.getUserInfo());
				// Closes without the exit animation that onActivityFinish adds.
				finish();
			}
		}

	}

	//验证码倒计时
	class Countdown extends CountDownTimer {

		public Countdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The null checks cover views that reset has cleared while the timer is still running.
			if (verfBtn != null) {
				verfBtn.setText(R.string.rest_ver_code_text);
				verfBtn.setClickable(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (verfBtn != null) {
				verfBtn.setClickable(false);
				// Integer division: 59500 ms left shows "59 S".
				verfBtn.setText(  millisUntilFinished / 1000 + " S");
			}
		}

	}
	
	
	
	 //校验输入后登录
	private void phoneLogin() {
		  String phoneNumber = phonEditText.getText().toString();
		  String loginVer = verfCodeEdit.getText().toString();
		  // Checks run in this order: empty phone, empty code, phone pattern, then the agreement
		  // box. The first check that fails shows its toast and stops. The pattern is only tested
		  // when both fields are filled in.
		  if((TextUtils.isEmpty(phoneNumber)) ||(TextUtils.isEmpty(loginVer))){
			  if(TextUtils.isEmpty(phoneNumber)){
				  showToast("电话号码不能为空");
				  return;
			  }else if (TextUtils.isEmpty(loginVer) || loginVer.length() <6) {
					showToast("验证码不能为空");
					return;
			  }
		  }else{//对号码进行正确性验证
			  String telNum = "[1][34578]\\d{9}";
			   if (!phoneNumber.matches(telNum)) {
				   showToast("电话号码不正确");
				   return;
			   }
			   
		  }
		  if(!isCheckSevice){
		     showToast(R.string.read_protocol_text);
			 return ;
		  }
			additionalMothed(phoneNumber, loginVer);
		
	}
	
	//后续方法处理
	public void additionalMothed(String phone, String verCode) {
		TelephonyManager tm = (TelephonyManager) App
				.getAppContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		WifiManager wm = (WifiManager) App.getAppContext()
				.getSystemService(Context.WIFI_SERVICE);
		// The MAC address is set only when WiFi info is available; otherwise the request keeps
		// whatever value it held before.
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		if(info != null){
		   request.setMacAddr(info.getMacAddress());
		}
		request.setPhone(phone);
		request.setCode(verCode);
		request.setImsi(tm.getSubscriberId());
		request.setImei(tm.getDeviceId());
		request.setChannelId(App.getAppContext().getResources().getString(R.string.channel_no));//默认渠道号
		// Both stored ids default to empty strings when nothing was saved, so the request always
		// carries a value for each.
		String baiduChannelId = PreferencesManager.getInstance(mContext).getString(PreferencesManager.BAIDU_CHANNEL_ID, "");
		String baiduUserId = PreferencesManager.getInstance(mContext).getString(PreferencesManager.BAIDU_USER_ID, "");
		request.setBaiduChannelId(baiduChannelId);
		request.setBaiduUserId(baiduUserId);
		loginMethod(request);
	}
	
	public void loginMethod(UserInfo userModel) {
		APIClient.agentLogin(userModel, new AsyncHttpResponseHandler() {
		
			@Override
			public void onFinish() {
				// onStart and onFinish bracket the request with the loading view, so it is hidden
				// after both success and failure.
				hideLoadingView();
			}

			@Override
			public void onStart() {
				showLoadingView(R.string.loading_login_text);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					LoginResponse response = new Gson().fromJson(content, LoginResponse.class);
					if (response.isOK()) {
						final UserInfo userInfo = response.getData().getUserInfo();
						Intent intent = new Intent();
						// An isAuth of 0 opens the profile screen with the returned userInfo. This
						// screen stays open, and nothing is saved or synced until the close
						// broadcast arrives.
						if(userInfo.getIsAuth() == 0){
						    intent.putExtra("userInfo", userInfo);
							intent.setClass(LoginActivity.this, PerfectUserInfoActivity.class);
							startActivity(intent);
						}else{
							// Otherwise the user is saved, the customer sync starts on its own
							// thread, and the screen closes without waiting for the sync.
							Constants.saveUserInfo(userInfo);//用户信息保存
							syncCustomers(userInfo);
							onActivityFinish();
						}	
					
					}else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					// A parse error or a missing nested object, such as a null getData, ends here
					// with a data-error toast.
					showToast(R.string.date_error);
				}
				
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				if (!NetworkUtil.isNetworkConnected(getApplication()) && content != null) {
					showToast(R.string.generic_error);
				}
			}
		});
	}
	
	// Also run for a first login, when PerfectUserInfoActivity's close broadcast arrives.
	private void syncCustomers(final UserInfo userInfo) {
		// The local database read and the request setup run off the main thread.
		new Thread()
		{
			public void run() 
			{
				CustomerRequest model = new CustomerRequest();
				model.setUserId(userInfo.getId());
				model.setFlag("1");
				model.setDeviceToken(App.getMyApp().IMEI);
				// Local customers are uploaded first when any exist, and the download starts from
				// the upload's onFinish. Otherwise the server list is requested right away.
				if (!getLocationCustomerList(userInfo, model)) {
					getCustomerList(model);
				}
			}
		}.start();
		// Sent as soon as the thread starts, so receivers may see it before any download is
		// stored; getCustomerList sends it again after saving a non-empty list.
		LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent(Actions.ADD_CUSTOMER_ACTION));
	}

	//判断手机本地数据里是否有客户数据，有则上传
	// Returns whether an upload went out; the server list is then requested once it has finished.
	private boolean getLocationCustomerList(UserInfo userInfo, CustomerRequest download) {
    	List<CustomerItemModel> customerList = CookieDBManager.getInstance().getCustomerList("select * from customer_table order by initial",null);
    	// With no user or no local rows there is nothing to upload. For example, an empty
    	// customer_table returns false, and the caller downloads directly.
    	if((userInfo == null) || (customerList == null || customerList.size() ==0)) return false;
    	// The whole table, ordered by initial, is sent as one JSON array string in the data field.
    	String json = new Gson().toJson(customerList);
    	if(json != null){
    		RequestType type = new RequestType();
    		type.setDeviceToken(App.getMyApp().IMEI);
    		type.setData(json);
    		type.setUserId(userInfo.getId());
    		uploadCustomer(type, download);
    		return true;
    	}
    	return false;
    }
    
     private void uploadCustomer(RequestType model, final CustomerRequest download){
    	APIClient.uploadCustomer(model, new AsyncHttpResponseHandler() {
 			
 			@Override
 			public void onSuccess(int statusCode, String content) {
 				CookieDBManager.getInstance().loginOutClear();
 			}
 			
 			// onFailure does nothing, so the local rows stay and are sent again on the next sync.
 			@Override
 			public void onFailure(Throwable error, String content) {
 				
 			}

 			@Override
 			public void onFinish() {
 				// After the upload's success has emptied the local table.
 				getCustomerList(download);
 			}
 		});
     }
     
    private void getCustomerList(CustomerRequest model) {
    	APIClient.getCustmoerList(model, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Exceptions, such as a null nested list, are dropped without any message.
				try {
					CustomerResponse response = new Gson().fromJson(content, CustomerResponse.class);
					if (response.isOK()) {
						List<CustomerItemModel> list = response.getData().getList().getList();
						// Only a non-empty list is saved and announced; an empty server list
						// leaves the local table and its listeners as they were.
						if(list.size() > 0){
							CookieDBManager.getInstance().saveCustomerList(list);
							LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent(Actions.ADD_CUSTOMER_ACTION));
						}
					}else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					
				}
				
			}
			
			
			@Override
			public void onFailure(Throwable error, String content) {

			}
		});
    	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A closed login screen no longer syncs on a later login's close broadcast.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receive);
	}

	private void onActivityFinish() {
		// finish comes first and the transition is set right after it, so the slide-out animation
		// applies to this exit. It is used for the back button and for a completed login.
		finish();
		overridePendingTransition(R.anim.activity_up_out, R.anim.activity_down_out);
	}


}
