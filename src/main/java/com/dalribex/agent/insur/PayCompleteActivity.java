/*
 * Shown after payment, it records a pay-complete marker and lets the user open the full paid
 * order. onCreate checks the passed order and the current user, then fills the request with both
 * IDs. The button sends that request, and on an OK reply it opens CompleteDetailOrderActivity with
 * the returned order and closes itself.
 */
package com.dalribex.agent.insur;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.ObtainOrderRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.response.UserOrderResponse;
import com.dalribex.agent.util.PreferencesManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 支付完成 相关 操作
 */

public class PayCompleteActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.view_detail_btn)
        Button viewBtn ;

    /**
     * Read once when the activity is constructed; if it is null, onCreate shows an error and
     * finishes.
     */
    private UserInfo userInfo= Constants.getUserInfo();
    /**
     * Holds the user and order IDs set in onCreate; the button later sends this same object.
     */
    private ObtainOrderRequest requestMode = new ObtainOrderRequest();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_complete_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar(R.string.pay_success_text);
        viewBtn.setOnClickListener(this);

        UserOrderItem orderMode= (UserOrderItem) getIntent().getSerializableExtra("order_item");
        if (orderMode==null || userInfo==null){
            showToast(R.string.date_error);
            finish();
        }else{
            // 保存支付的次数信息
            PreferencesManager.getInstance(this).saveInt("pay_complete_count",1);

            requestMode.setUserId(userInfo.getId());
            requestMode.setOrderId(orderMode.getId());
        }


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_detail_btn:
                // Sends the request prepared in onCreate; its IDs are filled only when both the
                // order and the user were present.
                findOrderInfo(requestMode);
                break;

        }
    }

    /**
     * 根据 orderId userId 找到对应订单
     */
    private void findOrderInfo(ObtainOrderRequest request)
    {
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
                    UserOrderResponse response = new Gson().fromJson(content,UserOrderResponse.class);
                    // On an OK reply, the returned order is passed on under the same "order_item"
                    // key. Any other status shows the data-error toast, and parse exceptions are
                    // dropped without a message.
                    if (response.isOK())
                    {
                        UserOrderItem order= response.getData().getOrder();
                        Intent intent=new Intent();
                        intent.setClass(PayCompleteActivity.this,CompleteDetailOrderActivity.class);
                        intent.putExtra("order_item",order);
                        startActivity(intent);
                        // Closes this screen, so going back from the detail page skips the payment
                        // confirmation.
                        onActivityFinish();
                    }else{
                        showToast(R.string.date_error);
                    }

                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

            }
        });

    }



    private void onActivityFinish(){
        finish();
    }
}
