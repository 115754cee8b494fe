/*
 * Lets the user edit an order's recipient name, phone and address, then saves them to the server.
 * onCreate prefills the form from the order in the launching intent. The region text opens
 * CitySelectionActivity, whose result fills the region fields of a shared request model. The
 * confirm button validates the form, adds the rest of the fields and posts the model. On success
 * it returns the updated order to the caller.
 */
package com.dalribex.agent.insur;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.SubmitInsurReuquest;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.util.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request code for the city picker; onActivityResult reads only results that carry it.
	 */
	public static final int SELECTION_CITY_CODE = 3;
	@InjectView(R.id.add_prvon_text)
	TextView addPrvonText;
	@InjectView(R.id.add_delive_edit)
	EditText addDeliveEdit;
	@InjectView(R.id.add_name_edit)
	EditText addNameEdit;
	@InjectView(R.id.confirm_btn)
	Button confirmBtn;
	@InjectView(R.id.add_phone_edit)
	EditText addPhoneEdit;
	/**
	 * Built once per screen and filled in two places: the region fields in onActivityResult and
	 * the rest in submitAddressInfo. A region picked earlier is therefore kept across several
	 * submit attempts.
	 */
	private SubmitInsurReuquest model = new SubmitInsurReuquest();
	private UserOrderItem orderItem;
	
	public UserOrderItem getOrderItem() {
    	return orderItem;
    }

	public void setOrderItem(UserOrderItem orderItem) {
    	this.orderItem = orderItem;
    }

	@Override
	public int getContentViewResId() {
		return R.layout.activity_delivery_address_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initNavigationBar(R.string.address_delivery_title);
		
		// Without an order there is nothing to edit and no id to submit, so the screen closes
		// before any listener is set.
		UserOrderItem order = (UserOrderItem)getIntent().getSerializableExtra("order_item");
		if (order == null) {
			showToast(R.string.date_error);
			finish();
			return;
		}
		
		confirmBtn.setOnClickListener(this);
		confirmBtn.setOnTouchListener(touch);
		addPrvonText.setOnClickListener(this);
		addPrvonText.setOnTouchListener(touch);
		
		setOrderItem(order);
		initViewFrom(order);
	}

	private void initViewFrom(UserOrderItem order) {
		addNameEdit.setText(order.getRecipientName() == null ? "" : order.getRecipientName());
		addPhoneEdit.setText(order.getRecipientMobileNo() == null ? "" : order.getRecipientMobileNo());
		// The region and the detail address are prefilled together, and only when the order
		// already has a region.
		if (order.getStateCityTown() != null) {
			addPrvonText.setText(order.getStateCityTown());
			addDeliveEdit.setText(order.getFullAddress());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			submitAddressInfo();
			break;
		case R.id.add_prvon_text:
			Intent intent = new Intent();
			intent.setClass(this, CitySelectionActivity.class);
			startActivityForResult(intent, SELECTION_CITY_CODE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECTION_CITY_CODE) {
			// Null data leaves both the current region text and the model unchanged.
			if (data != null) {
				String province = data.getStringExtra("province");
				model.setRecipientState(province);
				String city = data.getStringExtra("city");
				model.setRecipientCity(city);
				String city_proper = data.getStringExtra("city_proper");
				model.setRecipientTown(city_proper);
				String fullAddress = data.getStringExtra("cityText");
				addPrvonText.setText(fullAddress);
			}
		}
	}

	private void submitAddressInfo() {
		String addName = addNameEdit.getText().toString().trim();
		if (StringUtil.isEmpty(addName)) {
			showToast(R.string.input_addtess_name_hint);
			return;
		}
		// A one-character name is rejected; two or more characters pass.
		if (addName.length() == 1) {
			showToast(R.string.input_address_name_error);
			return;
		}
		String addPhone = addPhoneEdit.getText().toString().trim();
		if (StringUtil.isEmpty(addPhone)) {
			showToast(R.string.input_address_phone_hint);
			return;
		}
		
		// Requires exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more digits. For example,
		// 13812345678 passes, while 12812345678 and any 10-digit number fail.
		String telMatch = "[1][3578]\\d{9}";
		if (!addPhone.matches(telMatch)) {
			showToast(R.string.input_address_phone_error_hint);
			return;
		}
		// A region prefilled from the order passes this check without a new pick, and in that case
		// this class never sets the model's state, city or town.
		if (StringUtil.isEmpty(addPrvonText.getText().toString())) {
			showToast(R.string.selection_city_tip);
			return;
		}
		String address = addDeliveEdit.getText().toString().trim();
		if (StringUtil.isEmpty(address)) {
			showToast(R.string.input_detail_addres_text);
			return;
		}
		// This cannot be null here, because onCreate finishes before the button is wired when no
		// order arrived.
		UserOrderItem item = getOrderItem();
	
		
		model.setId(String.valueOf(item.getId()));
		model.setRecipientName(addName);
		model.setRecipientMobileNo(addPhone);
		model.setFullAddress(address);
		
		
		updateInsurInfo(model);
	}

	private void updateInsurInfo(SubmitInsurReuquest model) {
		APIClient.saveOrUpdateOrder(model, new AsyncHttpResponseHandler() {
			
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
					// A parse error or missing data throws into the catch below, which only logs
					// it. Like a failed status or a null order, this leaves the screen open with
					// no message.
					UserOrderResponse response = new Gson().fromJson(content, UserOrderResponse.class);
					if (response.isOK()) {
						UserOrderItem order = response.getData().getOrder();
						if (order != null) {
							Intent intent = new Intent();
							intent.putExtra("order_item", order);
							// The caller gets the updated order under the same extra key this
							// screen reads on start.
							setResult(DetailsOrderActivity.UPDATE_MODEL_RESULT_CODE, intent);
							onActivityFinish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				// onFinish still runs afterwards, so the loading view is hidden in this case too.
				showToast(R.string.net_error_text);
			}
		});
		
    }

	private void onActivityFinish() {
		finish();
    }

}
