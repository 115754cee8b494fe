/*
 * Lets the user edit the insured person's name and ID-card number on an existing order and send
 * them to the server. onCreate reads the order passed in the launching intent under "order_item"
 * and prefills both fields from it. The confirm button runs checkInsurInfo, which validates the
 * input and hands a request to updateInsurInfo. On a successful reply, the updated order is
 * returned to the caller as the activity result, and the activity finishes.
 */
package com.dalribex.agent.insur;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.SubmitInsurReuquest;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 被保人信息
 */

public class InsuredInfoActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.confirm_btn)
    Button confirmBtn;
    @InjectView(R.id.card_edit)
    EditText cardEdit;
    @InjectView(R.id.insured_edit)
    EditText insuredEdit;

    /**
     * The order being edited. It is set once in onCreate and later read by checkInsurInfo for its
     * id; it stays null only when onCreate has already called finish.
     */
    private UserOrderItem orderItem;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_insured_info_layout;
    }

    public UserOrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(UserOrderItem orderItem) {
        this.orderItem = orderItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar(R.string.prorect);

        // With no order extra there is nothing to edit, so the activity shows an error and closes
        // without touching the views.
        UserOrderItem orderItem= (UserOrderItem) getIntent().getSerializableExtra("order_item");
        if (orderItem==null){
            showToast(R.string.date_error);
            finish();
        }else{
            setOrderItem(orderItem);
            initViewFrom(orderItem);
        }
    }

    private void initViewFrom(UserOrderItem orderItem) {
        // Null name or ID values from the order become empty text, so the fields never show the
        // word "null".
        insuredEdit.setText(orderItem.getInsurName()==null?"":orderItem.getInsurName() );
        cardEdit.setText(orderItem.getInsurIdCard()==null?"":orderItem.getInsurIdCard());
        confirmBtn.setOnClickListener(this);
        // Upper-cases the ID-card field as the user types, for example turning a trailing "x" into
        // "X". The check on length changes is what keeps this from recursing.
        cardEdit.addTextChangedListener(new TextWatcher() {
            String lastText = "";
            @SuppressLint("DefaultLocale")
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 长度变化时才转换为大写，避免 setText 引起的重复回调
                if(s.length()!=lastText.length()){
                    // lastText is updated before setText. setText fires onTextChanged again with the
                    // same length, so that nested call stops here instead of looping.
                    lastText = s.toString();
                    // Replaces the whole text, so the cursor would jump to the start; the next
                    // line moves it back to the end.
                    cardEdit.setText(s.toString().toUpperCase());
                    cardEdit.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Attaches the touch listener inherited from BaseActivity to the confirm button, alongside
        // its click listener.
        confirmBtn.setOnTouchListener(touch);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_btn:
                checkInsurInfo();
                break;

            default:
                break;
        }
    }

    /**
     * 检查被保人填写的信息的 合法性
     */
    private void checkInsurInfo(){
        String insurName=insuredEdit.getText().toString().trim();
        if(StringUtil.isEmpty(insurName)){
            showToast(R.string.input_insur_name_not_null_tip);// 输入姓名不能为空
            return;
        }
        // A trimmed name of exactly one character is rejected as invalid; two or more characters
        // pass.
        if(insurName.length()==1){
            showToast(R.string.input_insur_name_error);// 请填写正确的姓名
            return;
        }
        String cardId=cardEdit.getText().toString().trim();
        if(StringUtil.isEmpty(cardId)){
            showToast(R.string.input_insur_carid_not_null_tip);// 身份证号码不能为空
            return;
        }
        // Accepts 15 or 18 characters where every character but the last is a digit and the last
        // is a digit or letter. For example, 17 digits followed by "x" matches the second group,
        // while 16 digits fail both groups.
        String match = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        if (!(cardId.matches(match))) {
            showToast(R.string.input_insur_carid_error);// 身份证号码格式错误
            return;
        }

        // The request carries only the order id plus the two validated values; the id is converted
        // to a string.
        UserOrderItem order = getOrderItem();
        SubmitInsurReuquest model=new SubmitInsurReuquest();
        model.setId(String.valueOf(order.getId()));
        model.setInsurName(insurName);
        model.setInsurIdCard(cardId);
        updateInsurInfo(model);
    }

    /**
     * 更新 订单中 被保人的信息 到 服务器
     */
    private void updateInsurInfo(SubmitInsurReuquest model){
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
                    UserOrderResponse response = new Gson().fromJson(content, UserOrderResponse.class);
                    // The result is set and the activity finishes only when the reply is OK and
                    // contains an order; otherwise the screen stays open with no message.
                    if (response.isOK()) {
                        UserOrderItem order=response.getData().getOrder();
                        if (order != null) {
                            Intent intent = new Intent();
                            intent.putExtra("order_item",order);
                            // The caller gets the updated order under the same "order_item" key,
                            // with a result code defined by DetailsOrderActivity.
                            setResult(DetailsOrderActivity.UPDATE_MODEL_RESULT_CODE,intent);
                            onActivityFinish();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A toast is shown only when the device is offline and the failure carries a
                // response body; other failures are silent.
                if (!NetworkUtil.isNetworkConnected(InsuredInfoActivity.this)) {
                    if(content !=null)
                        showToast(R.string.network_error);
                }

            }
        });

    }


    private void onActivityFinish(){
        finish();
    }
}
