/*
 * Shows one insurance order, lets the user edit the insured person and delivery address in other
 * screens, and starts a WeChat payment for the order. onCreate takes only the order id from the
 * launching intent and asks the server for the order. The first reply fills every view, starts the
 * payment countdown and enables the pay button. Results from the child screens either replace the
 * stored order and fetch it again, or apply a coupon and recompute the shown amount. Paying checks
 * the stored order, posts a pay request, hands the returned pay info to the WeChat SDK, and
 * registers a local receiver that opens PayCompleteActivity on success. onDestroy releases the
 * receiver and the timer.
 */
package com.dalribex.agent.insur;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.AppPayRequest;
import com.dalribex.agent.request.ObtainOrderRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CouponListModel;
import com.dalribex.agent.response.PayModelResponse;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.response.WXPayResponse;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.util.DoubleUtil;
import com.dalribex.agent.util.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @Description: 详情订单
 * @ClassName: DetailsOrderActivity
 */
public class DetailsOrderActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.nav_back_btn)
    ImageView backBtn;

    @InjectView(R.id.view_policy_relative)
    RelativeLayout viewPolicyRelative;

    @InjectView(R.id.insur_pro_relative)
    RelativeLayout insurProRelative;

    @InjectView(R.id.address_relative)
    RelativeLayout addressRelative;

    @InjectView(R.id.once_pay_btn)
    Button oncePayBtn;

    @InjectView(R.id.assured_imag)
    ImageView assuredImag;

    @InjectView(R.id.insur_company_text)
    TextView insurCompany;

    @InjectView(R.id.bao_money_text)
    TextView baoMoneyText;

    @InjectView(R.id.insur_car_num_text)
    TextView insurCarNum;

    @InjectView(R.id.insur_prorect_name)
    TextView insurProrectName;

    @InjectView(R.id.address_name_text)
    TextView addressName;

    @InjectView(R.id.address_phone_text)
    TextView addressPhone;

    @InjectView(R.id.address_text)
    TextView addressText;

    @InjectView(R.id.effect_text)
    TextView effectText;

    @InjectView(R.id.effective_time)
    TextView effTime;

    @InjectView(R.id.money_text)
    TextView moneyText;

    @InjectView(R.id.wx_pay_check)
    CheckBox wxPayCheck;

    /**
     * Read once, when the activity is constructed. onCreate finishes the screen if it is null, and
     * onActivityResult later reads its id.
     */
    private UserInfo userInfo = Constants.getUserInfo();
    /**
     * Null until a payment request has been sent. At most one instance is registered at a time,
     * and onDestroy unregisters it.
     */
    private ShowBrocastRecvice payReceiver = null;
    /**
     * The order that payment and the child screens act on. It stays null until a detail fetch
     * returns an order with status 1, so clicks made before then pass null as "order_item".
     */
    private UserOrderItem orderItem;
    /**
     * The chosen coupon, set only by an UPDATE_COUPON_RESULT_CODE result. It is forwarded to
     * CompleteDetailOrderActivity.
     */
    private CouponListModel coupItemMode;

    public UserOrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(UserOrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public CouponListModel getCoupItemMode() {
        return coupItemMode;
    }

    public void setCoupItemMode(CouponListModel coupItemMode) {
        this.coupItemMode = coupItemMode;
    }

    /**
     * A single request object reused for every detail fetch. Its user and order ids are set in
     * onCreate and set again before each refetch.
     */
    private ObtainOrderRequest model = new ObtainOrderRequest();

    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    private Countdown countdown = null;
    /**
     * Serves both as the request code for the child screens and as the result code that
     * onActivityResult matches.
     */
    public static final int UPDATE_MODEL_RESULT_CODE = 5;
    public static final int UPDATE_COUPON_RESULT_CODE = 8;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_details_order_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar(R.string.order_detalis_text);
        initViewOnclick();
        // The button starts disabled with the disabled background. It is only enabled once a
        // fetched order has remaining pay time.
        oncePayBtn.setBackgroundResource(R.drawable.ver_code_btn_click_bg);
        oncePayBtn.setEnabled(false);
        Intent intent = getIntent();
        // Only this item's id is used. Everything displayed comes from the server's reply.
        UserOrderItem item = (UserOrderItem) intent.getSerializableExtra("order_item");
        if (item == null || userInfo == null) {
            showToast(R.string.date_error);
            finish();
            return;
        }
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        model.setUserId(userInfo.getId());
        model.setOrderId(item.getId());
        getOrderDetailInfo(model);
    }

    private void initViewOnclick() {

        backBtn.setOnClickListener(this);
        viewPolicyRelative.setOnClickListener(this);
        addressRelative.setOnClickListener(this);
        insurProRelative.setOnClickListener(this);
        oncePayBtn.setOnClickListener(this);
        assuredImag.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // A fresh intent is built on every click. Each order-related target receives the current
        // orderItem under "order_item".
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.view_policy_relative:// 查看保单
                intent.putExtra("order_item", getOrderItem());
                intent.putExtra("couponse", getCoupItemMode());
                intent.setClass(this, CompleteDetailOrderActivity.class);
                startActivity(intent);
                break;

            case R.id.insur_pro_relative:// 被保人信息

                intent.putExtra("order_item", getOrderItem());
                intent.setClass(this, InsuredInfoActivity.class);
                startActivityForResult(intent, UPDATE_MODEL_RESULT_CODE);

                break;

            case R.id.address_relative:// 地址信息
                intent.putExtra("order_item", getOrderItem());
                intent.setClass(this, DeliveryAddressActivity.class);
                startActivityForResult(intent, UPDATE_MODEL_RESULT_CODE);
                break;

            case R.id.assured_imag:// 保险协议
                intent.setClass(this, AssuredActivity.class);
                startActivity(intent);
                break;

            case R.id.once_pay_btn:// 立即支付
                submitRequest();
                break;
            // Behaves the same as the hardware back key in onKeyDown: it opens the order list
            // explicitly and closes this screen.
            case R.id.nav_back_btn:
                intent.setClass(this, UserOrderActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, UserOrderActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @function: 检查信息
     */
    private void submitRequest() {

        // The checks run in the order written, and the first null field stops with its own
        // message. Only null is rejected, so an empty string passes.
        UserOrderItem order = getOrderItem();
        if (order == null) {
            showToast(R.string.date_error);
            return;
        }
        if (order.getInsurName() == null) {
            showToast(R.string.insur_user_info_text);
            return;
        }
        if (order.getInsurIdCard() == null) {
            showToast(R.string.input_insur_carid_not_null_tip);
            return;
        }
        if (order.getRecipientName() == null) {
            showToast(R.string.recipient_user_info_text);
            return;
        }
        if (order.getRecipientMobileNo() == null) {
            showToast(R.string.address_name_not_input_error);
            return;
        }
        if (order.getRecipientState() == null) {
            showToast(R.string.perfect_not_set_text);
            return;
        }
        if (order.getRecipientCity() == null) {
            showToast(R.string.perfect_not_set_text);
            return;
        }
        if (order.getFullAddress() == null) {
            showToast(R.string.perfect_not_set_text);
            return;
        }


        AppPayRequest request = new AppPayRequest();
        // String concatenation turns a null coupon id into the text "null". For example, an order
        // with no coupon sends couponId "null".
        request.setOrderId(order.getId() + "");
        request.setType("1");
        if(getOrderItem()!=null){
            request.setCouponId(getOrderItem().getCouponId()+"");
            request.setCouponUserId(getOrderItem().getCouponUserId()+"");
        }

        payMethod(request);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == UPDATE_MODEL_RESULT_CODE && data != null) {
            UserOrderItem orderItemModel = (UserOrderItem) data.getSerializableExtra("order_item");
            if (orderItemModel == null)
                return;

            // Both ids come from the stored order, not from the order the child returned.
            model.setUserId(userInfo.getId());
            model.setOrderId(getOrderItem().getId());
            // The current coupon ids are copied onto the returned order before it replaces the
            // stored one, so a chosen coupon survives the edit.
            orderItemModel.setCouponId(getOrderItem().getCouponId());
            orderItemModel.setCouponUserId(getOrderItem().getCouponUserId());
            setOrderItem(orderItemModel);

            // orderItem is non-null by now, so this refetch takes the flag=false path. It
            // refreshes the text fields but not the amount or the countdown.
            getOrderDetailInfo(model);

        }
        if (resultCode == UPDATE_COUPON_RESULT_CODE && data != null) {
            CouponListModel coup = (CouponListModel) data.getSerializableExtra("couponse");
            if (coup != null) {
                setCoupItemMode(coup);
                // Ids are kept as strings. A coupon id of 12, for example, is stored as "12".
                getOrderItem().setCouponUserId(coup.getCouponUserId() + "");
                getOrderItem().setCouponId(coup.getCouponId() + "");
                setOrderItem(getOrderItem());
                initViewFromOrder(getOrderItem(), coup);
            }
        }

    }

    private void initViewFromOrder(UserOrderItem item, CouponListModel coup) {
        // The shown amount is the total price minus the coupon's price, for example 1000.0 - 50.0
        // = 950.0. The order's payPrice is not used here.
        double payPrice = item.getInsurTotalPrice();
        if (coup != null)
            payPrice = payPrice - coup.getCouponPrice();
        moneyText.setText(DoubleUtil.strTOformat(payPrice));

    }

    private void getOrderDetailInfo(ObtainOrderRequest model) {


        // The loading view appears in onPreExecute and is hidden in onFinish whatever the outcome.
        // Any exception while parsing a reply is caught and ignored, which leaves the views
        // unchanged.
        APIClient.getOrderPageFromUser(model, new AsyncHttpResponseHandler() {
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

                    Gson gson = new Gson();
                    UserOrderResponse response = gson.fromJson(content, UserOrderResponse.class);
                    UserOrderItem order = response.getData().getOrder();
                    if (response.isOK()) {

                        // Only the first successful fetch, made while no order is stored, fills in
                        // the amount and the countdown. Later fetches pass false and update the
                        // text fields only.
                        if (getOrderItem() == null) {
                            // 设置订单数据
                            if (order.getOrderStatus() == 1) {
                                // Only an order with status 1 is kept. With any other status
                                // orderItem stays null, so the pay button's check stops at its
                                // first null test.
                                setOrderItem(order);
                            }

                            if (order != null) {
                                initViewFromOrder(order, true);
                            }

                        } else {

                            initViewFromOrder(order, false);
                        }
                    }
                } catch (Exception ex) {


                }

            }

            @Override
            public void onFailure(Throwable error, String content) {

                // A toast is shown only when there is no network and the failure carried content.
                // Other failures are silent apart from hiding the loading view.
                if (!NetworkUtil.isNetworkConnected(getApplication())) {

                    if (content != null)
                        showToast(R.string.network_error);

                }

            }
        });
    }

    // 页面处理
    private void initViewFromOrder(UserOrderItem item, boolean flag) {

        insurCarNum.setText(item.getCarNo());
        insurCompany.setText(item.getInsurCompName());
        baoMoneyText.setText(DoubleUtil.strTOformat(item.getInsurTotalPrice()));
        // Null names and phone numbers are shown as empty text rather than left unchanged.
        insurProrectName.setText(item.getInsurName() == null ? "" : item.getInsurName());

        addressName.setText(item.getRecipientName() == null ? "" : item.getRecipientName());
        addressPhone.setText(item.getRecipientMobileNo() == null ? "" : item.getRecipientMobileNo());

        if (item.getStateCityTown() != null) {
            // Spaces are removed before the street address is appended. For example, "A B C"
            // followed by "Road 1" shows "ABCRoad 1". When getStateCityTown is null, the address
            // view keeps its previous text.
            String city = item.getStateCityTown().replaceAll(" ", "");
            addressText.setText(city + item.getFullAddress());
        }

        if (flag) {
            double payPrice = item.getPayPrice();
            moneyText.setText(DoubleUtil.strTOformat(payPrice));
            if (item.getRemainPayTime() > 0) {
                // The remaining time is multiplied by 1000 to give milliseconds, with one tick per
                // second. For example, 90 gives a 90000 ms timer and about 90 onTick calls.
                countdown = new Countdown(item.getRemainPayTime() * 1000L, 1000L);
                countdown.start();
                oncePayBtn.setEnabled(true);
                oncePayBtn.setBackgroundResource(R.drawable.button_lin_bg);
            } else {
                invalid();
            }

            // A pay price of zero marks the payment as unavailable even when time remains.
            if (item.getPayPrice() == 0 || item.getPayPrice() == 0) {
                invalid();
            }

        }

    }

    /**
     * On success the server's pay info is copied into a WeChat PayReq with the fixed package value
     * "Sign=WXPay" and sent through msgApi. Any exception while building it shows date_error
     * instead.
     */
    private void payMethod(AppPayRequest request) {


        APIClient.appPayMethod(request, new AsyncHttpResponseHandler() {
            @Override
            protected void onPreExecute() {
                showLoadingView("正在跳转支付...");
            }

            @Override
            public void onFailure(Throwable error) {
                // This overload only hides the loading view. The two-argument overload below also
                // shows a network error toast.
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                // Stops here if the screen is already closing, so no dialog or toast touches a
                // finishing activity.
                if (isFinishing())
                    return;
                hideLoadingView();
                try {
                    Gson gson = new Gson();
                    PayModelResponse response = gson.fromJson(content, PayModelResponse.class);
                    WXPayResponse res = response.getData().getPayInfo();
                    PayReq request = new PayReq();
                    request.appId = res.getAppid();
                    request.partnerId = res.getPartnerid();
                    request.prepayId = res.getPrepayid();
                    request.packageValue = "Sign=WXPay";
                    request.nonceStr = res.getNoncestr();
                    request.timeStamp = res.getTimestamp();
                    request.sign = res.getSign();
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    msgApi.sendReq(request);
                    // Registered after every send. registerPayReceiver drops any earlier receiver,
                    // so repeated payments still leave one.
                    registerPayReceiver();
                } catch (Exception ex) {

                    showToast(R.string.date_error);
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (isFinishing())
                    return;
                hideLoadingView();
                showToast(R.string.net_error_text);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the receiver would outlive the activity and could start
        // PayCompleteActivity from a destroyed screen.
        if (payReceiver != null)
            LocalBroadcastManager.getInstance(DetailsOrderActivity.this).unregisterReceiver(payReceiver);

        // Cancelling stops further onTick and onFinish calls on the views of a destroyed activity.
        if (countdown != null)
            countdown.cancel();
    }

    private void registerPayReceiver() {
        // only one receiver may be registered at a time
        if (payReceiver != null)
            LocalBroadcastManager.getInstance(DetailsOrderActivity.this).unregisterReceiver(payReceiver);
        // LocalBroadcastManager only delivers broadcasts sent inside this app's process.
        IntentFilter filter = new IntentFilter();
        payReceiver = new ShowBrocastRecvice();
        filter.addAction("com.legen.lebao.action.action_show_view_pay_success");
        LocalBroadcastManager.getInstance(DetailsOrderActivity.this).registerReceiver(payReceiver, filter);
    }

    /**
     * On the success action it reuses the received intent, keeping whatever extras the broadcast
     * carried. It adds the current order, redirects the intent to PayCompleteActivity and then
     * closes this screen.
     */
    class ShowBrocastRecvice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.legen.lebao.action.action_show_view_pay_success")) {

                intent.putExtra("order_item", getOrderItem());
                intent.setClass(DetailsOrderActivity.this, PayCompleteActivity.class);
                startActivity(intent);
                onActivityFinish();

            }
        }
    }

    private void onActivityFinish() {
        finish();
    }


    /**
     * Marks the pay window as expired and returns the button to the disabled state it had at
     * start. It runs when the timer ends, when no pay time remains, or when the pay price is zero.
     */
    private void invalid() {
        effTime.setText("支付时间已失效!");
        effTime.setGravity(Gravity.CENTER);
        effectText.setVisibility(View.GONE);

        oncePayBtn.setBackgroundResource(R.drawable.ver_code_btn_click_bg);
        oncePayBtn.setEnabled(false);
    }

    /**
     * @Description: 时间倒计时
     */
    class Countdown extends CountDownTimer {

        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // effTime becomes null once the injector's reset has run. The timer then stops
            // updating the views.
            if (effTime != null) {
                invalid();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (effTime != null) {
                // Refreshes the remaining-time text once per interval, which is every second as
                // created in initViewFromOrder.
                effTime.setText(DateUtils.dateDiff(millisUntilFinished));
            }
        }

    }
}
