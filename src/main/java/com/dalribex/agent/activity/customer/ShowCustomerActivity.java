/*
 * Shows one customer that arrives as a serializable "item" extra and fills its name, sex icon,
 * phone, birthday and renewal-date views. From this screen the user can dial the number, open
 * ParityInsurCompanyActivity, or use a bottom popup menu to edit or delete the customer. A delete
 * goes from the popup to a confirm dialog and then to doConfirm. doConfirm either calls the server
 * and then removes the local row, or removes only the local row. When rows are removed, the
 * activity sends ADD_CUSTOMER_ACTION and finishes. The popup and dialog are built once in
 * initViewOnClick and are shared by all click handlers.
 */
package com.dalribex.agent.activity.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Actions;
import com.dalribex.agent.AppCode;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.BaseResponse;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.insur.ParityInsurCompanyActivity;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.ConfirmDialog;
import com.dalribex.agent.widget.RoundImageView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 客户详细信息界面
 * 
 * */
@SuppressLint("InflateParams")
public class ShowCustomerActivity extends BaseActivity implements
		OnClickListener,ConfirmDialog.ClickListenerInterface {
	@InjectView(R.id.cust_name_text)
	TextView custName;
	@InjectView(R.id.cust_phone_text)
	TextView custPhone;
	@InjectView(R.id.user_photo)
	RoundImageView custPhoto;
	@InjectView(R.id.calu_linear)
	LinearLayout caluLinear;
	@InjectView(R.id.brithday_text)
	TextView brithdayText;
	@InjectView(R.id.insure_add)
	ImageView setBtn;
	@InjectView(R.id.call_phone_image)
	ImageView callPhoneImage;
	@InjectView(R.id.parent_main)
	LinearLayout parentLayout;
	/**
	 * Content view of the popup; initPopupWind inflates it only while it is still null.
	 */
	private View view;
	private PopupWindow popupWind;
	private ConfirmDialog dialog;
	@InjectView(R.id.calu_text)
	TextView caluText;
	@InjectView(R.id.insur_text)
	TextView insurText;
	/**
	 * Non-null once onCreate gets past its check; doConfirm calls methods on it without testing it
	 * again.
	 */
	private CustomerItemModel item;
	/**
	 * Read once in onCreate. When it is null, a delete skips the server and matches the local row
	 * by t_id.
	 */
	private UserInfo userInfo;
	@Override
	public int getContentViewResId() {
		return R.layout.activity_show_customer_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = Constants.getUserInfo();
		initNavigationBar(R.string.customer_info_text);
		// With no extra, the screen shows a toast and finishes before any listener, popup or
		// dialog is created.
		item = (CustomerItemModel) getIntent().getSerializableExtra("item");
		if (item == null) {
			showToast(R.string.illegal_parameter);
			finish();
		} else {
			initViewOnClick();
			fillViewFromModel(item);
		}
	}

	private void initViewOnClick() {
		// The size scales with screen density: at density 2.0 it is 65.0 * 2.0 / 2.0 = 65.0, and
		// at 3.0 it is 97.5.
		custPhoto.setSize(65.0f * Constants.screenDensity / 2.0f);
		setBtn.setOnClickListener(this);
		setBtn.setOnTouchListener(touch);
		callPhoneImage.setOnClickListener(this);
		callPhoneImage.setOnTouchListener(touch);
		insurText.setOnClickListener(this);
		insurText.setOnTouchListener(touch);
		caluText.setOnClickListener(this);
		caluText.setOnTouchListener(touch);
		caluLinear.setOnClickListener(this);
		caluLinear.setOnTouchListener(touch);
		// Built here so that onClick can show the popup and the delete handler can show the
		// dialog.
		initPopupWind();
		dialog = new ConfirmDialog(this,
				getResources().getString(R.string.delete_cust_tip_text),
				getResources().getString(R.string.cancel),
				getResources().getString(R.string.confirm), "");
		dialog.setClicklistener(this);
	}

	private void fillViewFromModel(CustomerItemModel model) {
		if (model == null)
			finish();
		else {
			// A null photo path leaves the view as it is; otherwise the path is appended to
			// BASE_IMAGE_URL, and the default head icon is passed as well.
			if (model.getHeadPhoto() != null)
				Util.showImagForInternet(HttpClientConfig.BASE_IMAGE_URL + model.getHeadPhoto(), custPhoto,
						R.drawable.default_head_user_ico);
			custName.setText(model.getCarOwnersName() == null ? "" : model.getCarOwnersName());
			if (model.getSex() != null) {
				// Only "1" picks the male icon; any other non-null value picks the female one.
				Drawable drawableLeft = getResources().getDrawable(model.getSex().equals("1") ? R.drawable.gender_men_ico
						: R.drawable.gender_women_ico);
				// setCompoundDrawables draws using the drawable's bounds, so without this the icon
				// would have empty bounds and not appear.
				drawableLeft.setBounds(0, 0,
						drawableLeft.getMinimumWidth(),
						drawableLeft.getMinimumHeight());
				custName.setCompoundDrawables(null, null, drawableLeft, null);
			}
			custPhone.setText(model.getInsurMobileNo() == null ? "" : model.getInsurMobileNo());
			brithdayText.setText(model.getBirthday() == null ? "" : model.getBirthday());
			insurText.setText(model.getRenewalDate() == null ? "" : model.getRenewalDate());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.call_phone_image:
			// ACTION_DIAL only opens the dialer with the number filled in. Nothing is called until
			// the user confirms there.
			if(item != null && item.getInsurMobileNo() != null){
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ item.getInsurMobileNo()));
				startActivity(intent);
			}
			break;
		// Both the row and its text open the same screen, and this activity closes behind it.
		case R.id.calu_linear:
		case R.id.calu_text:
			intent = new Intent();
			intent.setClass(ShowCustomerActivity.this,
					ParityInsurCompanyActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.insure_add:
			if (popupWind != null) {
				// The popup is anchored at the bottom of the root layout, and the background is
				// dimmed to 0.4 until the dismiss listener resets it to 1.0.
				popupWind.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
				updateBackground(0.4f);
			}
			break;
		default:
			break;
		}
	}

	private void initPopupWind() {
		// A second call reuses the existing content view and popup, and only rebinds the
		// listeners.
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_edit_customer, null);
			popupWind = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT ,false);
		}
		TextView editInfo = (TextView) view
				.findViewById(R.id.phone_update_city);
		TextView delete = (TextView) view
				.findViewById(R.id.phone_delete_text);
		TextView cancel = (TextView) view
				.findViewById(R.id.phone_cancel_text);
		// A tap on the popup's own area outside the three items closes the menu.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1.0f);
				view.clearAnimation();
			}
		});
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu closes before the confirm dialog opens, so only one of the two is on
				// screen at a time.
				popupWind.dismiss();	
				updateBackground(1.0f);
				if(dialog != null)dialog.show();
			}
		});
		editInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The edit screen gets the same item plus EDIT_CUSTOMER_CODE under "from", and
				// this screen finishes.
				popupWind.dismiss();	
				if (item != null) {
					Intent intent = new Intent();
					intent.setClass(ShowCustomerActivity.this,
							AddCustomerActivity.class);
					intent.putExtra("item", item);
					intent.putExtra("from", AppCode.EDIT_CUSTOMER_CODE);
					startActivity(intent);
					finish();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				view.clearAnimation();
			}
		});
		// This runs on every dismissal, including outside taps and Back, so the dim is always
		// removed.
		popupWind.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				updateBackground(1.0f);
			}
		});
		// The slide-in animation starts here, at setup time, on the content view.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in);
		view.startAnimation(animation);
		popupWind.setContentView(view);
		// A non-null background, together with outside-touchable and focusable, lets outside taps
		// and Back close the popup.
		popupWind.setBackgroundDrawable(new BitmapDrawable());
		popupWind.setOutsideTouchable(true);
		popupWind.setFocusable(true);
	}

	@Override
	public void doConfirm() {
		if(dialog != null)dialog.dismiss();	
		// The server is called only when a user is known and the customer has a server id;
		// otherwise only the local row is removed.
		if(userInfo != null && item.getId() != null){
			delCustomerById(item);
		}else{
			delNativeDBInfoByCustomerId(item);
		}
	}

	@Override
	public void doCancel() {
		if(dialog != null)dialog.dismiss();		
	}
	/**
	 *删除客户 
	 */
	private void delCustomerById(final CustomerItemModel request) {
		// onStart and onFinish show and hide the loading view around the request.
		APIClient.delCustomerById(request,
			new AsyncHttpResponseHandler() {
				
				@Override
				public void onStart() {
					showLoadingView(R.string.delect_loading_text);
				}
				
				@Override
				public void onFinish() {
					hideLoadingView();
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						BaseResponse response = new Gson().fromJson(
								content, BaseResponse.class);
						// The local row is removed only after the server reports OK. That method
						// sends the same broadcast again if it removes a row.
						if (response.isOK()){
							delNativeDBInfoByCustomerId(request);
							LocalBroadcastManager.getInstance(ShowCustomerActivity.this).sendBroadcast(new Intent(Actions.ADD_CUSTOMER_ACTION));
						}
							
					} catch (Exception e) {
					}	

				}
				
				@Override
				public void onFailure(Throwable error, String content) {
					// A toast appears only when the device is offline and a response body exists;
					// other failures are silent.
					if(!NetworkUtil.isNetworkConnected(getApplication())&&content!=null){
						showToast(R.string.generic_error);
					}
				}
			});
	}
	
	/**
	 *删除本地客户信息 
	 *@param dbInfo 本地客户信息
	 */
	private void delNativeDBInfoByCustomerId(CustomerItemModel dbInfo) {
		// The value stays -1 only if no branch runs, so the check below treats it like zero rows.
		int deletedRows = -1;
		// A row the server has no id for yet, e.g. one kept from before the login, is matched by
		// its local t_id.
		if(userInfo == null || dbInfo.getId() == null){
			deletedRows = CookieDBManager.getInstance().baseDelect("customer_table", "t_id =?",
			new String[]{dbInfo.gettId()+""});
		}else{
		// This matches both the server id and the owning userId, so a row with the same id under
		// another user is kept.
		deletedRows = CookieDBManager.getInstance().baseDelect("customer_table", "id =? and  userId=?",
				new String[]{dbInfo.getId(),dbInfo.getUserId()});
		}
		// For example, with 1 row removed the list is told to refresh and the screen closes; with
		// 0 the toast shows and the screen stays open.
		if (deletedRows > 0) {
			LocalBroadcastManager.getInstance(ShowCustomerActivity.this).sendBroadcast(new Intent(Actions.ADD_CUSTOMER_ACTION));
			onActivityFinish();
		} else {
			showToast(R.string.illegal_parameter);
		}
	}
	public void onActivityFinish() {
		this.finish();
	}
}
