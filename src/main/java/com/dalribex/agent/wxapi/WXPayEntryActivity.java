/*
 * Receives the answer of the WeChat payment SDK: onCreate and onNewIntent hand the launching
 * intent to IWXAPI.handleIntent, which calls onResp for a payment answer. onResp either sends a
 * local broadcast or shows a notice, and finishes the screen in both cases.
 */
package com.dalribex.agent.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dalribex.agent.Actions;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：支付成功通知订单详情页（Actions.ACTION_SHOW_VIEW_PAY_SUCCESS），
 * 否则提示未支付，订单仍可再次支付。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private TextView resultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_pay_layout);
		resultText = (TextView) findViewById(R.id.prompt_textView);
		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		// Started without a WeChat answer: nothing to show.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps the newest intent so later getIntent calls see this answer rather than the one
		// that first started the screen.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Zero is the SDK's success code; any other code, including a cancelled payment, takes the
		// not-done branch.
		if (resp.errCode == 0) {
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Actions.ACTION_SHOW_VIEW_PAY_SUCCESS));
		} else {
			resultText.setText("支付未完成");
			Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
