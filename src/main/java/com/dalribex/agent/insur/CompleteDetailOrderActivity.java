/*
 * Shows the details of a paid order. onCreate reads a serialized UserOrderItem from the launching
 * Intent and passes it to initViewData. initViewData fills the injected views section by section
 * and hides a section when its key value is null. The comma-separated insurance price list becomes
 * rows: getInsurClassLayout builds each row from a colon-separated entry and fills it through
 * ViewHelper. Both the on-screen back button and the hardware back key open UserOrderActivity and
 * finish this screen.
 */
package com.dalribex.agent.insur;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.response.CouponListModel;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.util.DoubleUtil;

/**
 * 已完成付款的订单界面
 */
@SuppressLint("InflateParams")
public class CompleteDetailOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These fields are assigned by ButterKnife by resource id and stay null until injection, so no
	 * field is read before it is bound.
	 */
	@InjectView(R.id.nav_back_btn)    ImageView backBtn;
	@InjectView(R.id.insur_car_num_text) TextView carNumText;
	@InjectView(R.id.insur_card_id_text) TextView insuCardId;
	@InjectView(R.id.brand_model_text) TextView brandModel;
	@InjectView(R.id.reigth_date_text) TextView reigthDateText;
	@InjectView(R.id.engine_text)      TextView engineText;
	@InjectView(R.id.car_frame_text)   TextView carFrameText;
	@InjectView(R.id.str_date_text)    TextView strText;
	@InjectView(R.id.business_text) TextView businessText; 
	@InjectView(R.id.business_risks_id) TextView busineRiskId;
	@InjectView(R.id.strong_risk_text) TextView strongRisk;
	@InjectView(R.id.travel_tax_text)  TextView travelTax;
	@InjectView(R.id.address_name_text) TextView addressName;
	@InjectView(R.id.address_phone_text) TextView addressPhone;
	@InjectView(R.id.address_text) TextView addressText;
	@InjectView(R.id.insur_name) TextView insurName;
	@InjectView(R.id.insur_card_id_manage_text) TextView cardIdManage;
	@InjectView(R.id.money_count_text) TextView moneyCount;
	@InjectView(R.id.insur_list_linear) LinearLayout insurList;
	@InjectView(R.id.discount_money) TextView discountMoney;
	@InjectView(R.id.strong_order_text) TextView strongOrderText;
	@InjectView(R.id.strong_order_relativ) RelativeLayout strongOrderRelativ;
	@InjectView(R.id.busin_order_text) TextView businOrderText;
	@InjectView(R.id.business_order_relativ) RelativeLayout businOrderRelat;
	
	@InjectView(R.id.car_manage_linear) LinearLayout carManageLinear;
	@InjectView(R.id.car_manage_name) TextView carManageName;
	@InjectView(R.id.car_info_linear) LinearLayout carInfoLinear;
	@InjectView(R.id.insur_linear) LinearLayout insurLinear;
	@InjectView(R.id.address_linear) LinearLayout addressLinear;
	@Override
	public int getContentViewResId() {
		return R.layout.activity_complete_order_detail_layout;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initNavigationBar(R.string.order_detalis_text);
		// This call needs backBtn to be bound already, or it fails with a NullPointerException.
		backBtn.setOnClickListener(this);
		
		/** 判断返回数据是否为空*/
		UserOrderItem model = (UserOrderItem) getIntent().getSerializableExtra("order_item");
		 CouponListModel coupMode = (CouponListModel) getIntent().getSerializableExtra("couponse");
		// Without order data the screen shows an error toast and closes, because initViewData
		// dereferences the order throughout.
		if (model == null) {
			showToast(R.string.date_error);
			finish();
		} else {
			initViewData(model,coupMode);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nav_back_btn:
			// The back button opens UserOrderActivity explicitly and then finishes, so the user
			// lands on the order list rather than whatever is below this screen in the stack.
			Intent it = new Intent();
			it.setClass(this, UserOrderActivity.class);
			startActivity(it);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hand = false;
		// Returning true consumes the back key after the same navigation as the back button; every
		// other key is passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.setClass(this, UserOrderActivity.class);
			startActivity(it);
			finish();
			hand = true;
		}else {
			hand = super.onKeyDown(keyCode, event);
		}
		return hand;
	}
	
	
	 
	/**
	 * 初始化界面相应UI的值
	 * @param order
	 * @param coupMode  -> 优惠券记录
	 */
	private void initViewData(UserOrderItem order, CouponListModel coupMode) {
		/**车辆信息*/
		if (order.getCarNo() == null) {
			// A section is hidden only when its key value is null; an empty string still shows it.
			carInfoLinear.setVisibility(View.GONE);
		} else {
			carInfoLinear.setVisibility(View.VISIBLE);
			carNumText.setText(order.getCarNo());
			
			// Optional fields are set only when non-null; otherwise they keep the text from the
			// layout.
			if (order.getVinNo() != null)    carFrameText.setText(order.getVinNo());
			if (order.getEngineNo() != null) engineText.setText(order.getEngineNo());
			if (order.getBrandNo() != null)  brandModel.setText(order.getBrandNo());
			if (order.getRegisterDate() != null) reigthDateText.setText(order.getRegisterDate());
		}
		
		/**车主信息*/
		if (order.getCarOwnersName() == null) {
			carManageLinear.setVisibility(View.GONE);
		} else {
			carManageLinear.setVisibility(View.VISIBLE);
			carManageName.setText(order.getCarOwnersName());
			if (order.getCarIdCard() != null)   
				cardIdManage.setText(order.getCarIdCard());
		}
		
		/**被保人信息*/
		if (order.getInsurName() == null) {
			insurLinear.setVisibility(View.GONE);
		} else {
			insurLinear.setVisibility(View.VISIBLE);
			insurName.setText(order.getInsurName());
			if (order.getInsurIdCard() != null) 
				insuCardId.setText(order.getInsurIdCard());
		}
		/**配送信息*/
		if (order.getRecipientName() == null) {
			addressLinear.setVisibility(View.GONE);
		} else {
			addressLinear.setVisibility(View.VISIBLE);
			//收件人姓名，手机号码
			if (order.getRecipientName() != null) 
				addressName.setText(order.getRecipientName());
			if (order.getRecipientMobileNo() != null) 
				addressPhone.setText(order.getRecipientMobileNo());
			
			/**处理详细地址*/
			String cityText = order.getStateCityTown();
			// The address is shown only when the state/city/town part is present, and the full
			// address is appended to it directly, with no separator.
			if (cityText != null) {
				cityText += order.getFullAddress();
				addressText.setText(cityText);
			}
		}
		/**商业险,交强险 时间,保险起始日期*/
		businessText.setText(order.getBussiInsurEffecDate());
		strText.setText(order.getTrafficInsurEffecDate());
		
		/**交强险 */
		if (order.getInsurForcePolicyNo() == null) {
			// A null policy number hides the row, while an empty string leaves both the row's
			// visibility and its text as the layout defines them; the business policy row below
			// follows the same rule.
			strongOrderRelativ.setVisibility(View.GONE);
		} else if (order.getInsurForcePolicyNo().length() > 0) {
			strongOrderText.setText(order.getInsurForcePolicyNo());
			strongOrderRelativ.setVisibility(View.VISIBLE);
		}
		/**商业险*/
		if (order.getInsurBizPolicyNo() == null) {
			businOrderRelat.setVisibility(View.GONE);
		} else if (order.getInsurBizPolicyNo().length() > 0){ 
			businOrderRelat.setVisibility(View.VISIBLE);
			businOrderText.setText(order.getInsurBizPolicyNo());
		} 
		/**
		 * 订单里面保险列表的处理
		 */
		if (order.getInsurPriceList() != null) {
			// Each comma-separated entry is turned into a row, and entries for which
			// getInsurClassLayout returns null are skipped.
			String[] insurStr = order.getInsurPriceList().split(",");
			for (int i = 0; i < insurStr.length; i++) {
				View insurView = getInsurClassLayout(insurStr[i]); 
				if (insurView != null) {
					insurList.addView(insurView);
				}
			}
			/** 列表末尾加一条分隔线 */
			if (insurList.getChildCount() > 0) {
				// The 1-pixel, full-width divider is added only when at least one row was added,
				// so an empty list gets no divider.
				View divider = new View(this);
				LinearLayout.LayoutParams layPar = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
					divider.setBackgroundColor(getResources().getColor(R.color.lin_color));
					divider.setLayoutParams(layPar);
					insurList.addView(divider);
			}
		}
		/** 如果优惠大于0，显示出来 */
		if (order != null) {
			// The discount is shown only when it is positive; otherwise discountMoney keeps its
			// layout text.
			if (order.getDiscountAmount() > 0) {
				String disText ="已优惠 "+ DoubleUtil.strTOformat(order.getDiscountAmount())+" 元";
				discountMoney.setText(disText);
			}
		}
		/** 商业险,交强险,车船税*/
		busineRiskId.setText(DoubleUtil.strTOformat(order.getInsurBussiPrice()));
		strongRisk.setText(DoubleUtil.strTOformat(order.getInsurTrafficPrice()));
		travelTax.setText(DoubleUtil.strTOformat(order.getInsurCarPrice()));
		
		/** 下面显示总额  */
		/**需要付款的金额(应付款)*/
		moneyCount.setText(DoubleUtil.strTOformat(order.getPayPrice()));
		
	}
	
	/**
	 * 动态添加车险种类，车险
	 * @param entry
	 * @return
	 */
	private View getInsurClassLayout(String entry) {
		// Returns null, and the row is skipped, when the entry is null, has fewer than five colon
		// fields, or has a fixed value of "0" or a price of 0. Field 0 is not read.
		// Double.parseDouble throws on a non-numeric field 3, and that exception propagates out of
		// initViewData.
		if (entry == null) return null;
		View insurView = null;
		String[] insurList = entry.split(":");
		if (insurList.length < 5) return null;
		// The row is inflated without a parent, which is what the class-level InflateParams lint
		// suppression covers.
		insurView = LayoutInflater.from(this).inflate(
				R.layout.activity_insur_class_layout, null);
		ViewHelper helper = new ViewHelper(insurView);
		
		/**取出名称、保额、价格等字段*/
		String insuName            = insurList[1];
		String fixedValue          = insurList[2];
		double price               = Double.parseDouble(insurList[3]);
		String insurModel          =  insurList[4];
		
		/** 处理保额的单位*/
		if (!fixedValue.equals("0")) {
			final int length = fixedValue.length();
			// Suffix examples: for "500000", length 6, the last four digits are dropped, so "Name"
			// becomes "Name(50W)". For "1000" it becomes "Name(1000)". For "1", the insurModel
			// value is appended instead, unless it is "0" or "0.0".
			if (length > 4) {
				String lenStr  =  fixedValue.substring(0, length - 4);
				insuName = insuName + "(" + lenStr + "W)";
			} else  {
				if (!fixedValue.equals("1")) {
					insuName  = insuName + "(" + fixedValue + ")";
				} else if (!insurModel.equals("0.0") && !insurModel.equals("0")) {
					insuName  = insuName + "(" +insurModel + ")";
				}
			}
			/** 价格为0的不显示*/
			if (price == 0)  {
				return null;
			} else {
				helper.insuClassName.setText(insuName);
				helper.insurMoney.setText(DoubleUtil.strTOformat(price));
			}
		} else  return null;
		return insurView;
	}
	
	
	 /**
	  * 保险项目
	  */
	class ViewHelper {
		@InjectView(R.id.insur_money_text) TextView insurMoney;
		@InjectView(R.id.insur_class_name) TextView insuClassName;
		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
