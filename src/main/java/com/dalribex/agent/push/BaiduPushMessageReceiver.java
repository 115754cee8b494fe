/*
 * Stores the ids from a successful Baidu bind in PreferencesManager. Both a pass-through message
 * and a notification tap are parsed from JSON into PushCustomModel and forwarded to
 * BaiduPushCallWebViewActivity. A message opens the page only when it parses, while a notification
 * tap opens it in every case.
 */
package com.dalribex.agent.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dalribex.agent.util.LogUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.google.gson.Gson;

/**
 * 百度推送接收器：绑定成功时保存推送 userId / channelId（登录和启动时上报），
 * 透传消息和通知点击打开推送落地页 BaiduPushCallWebViewActivity。
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

	private static final String TAG = BaiduPushMessageReceiver.class.getSimpleName();

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// A non-zero errorCode leaves any ids saved by an earlier bind untouched.
		if (errorCode == 0) {
			PreferencesManager preferences = PreferencesManager.getInstance(context);
			preferences.saveString(PreferencesManager.BAIDU_USER_ID, userId);
			preferences.saveString(PreferencesManager.BAIDU_CHANNEL_ID, channelId);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		PushCustomModel model = parse(message);
		// An empty or unparseable message opens nothing.
		if (model != null) {
			openPushPage(context, model);
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		// Without custom content the landing page opens the main screen.
		openPushPage(context, parse(customContentString));
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
	}

	private PushCustomModel parse(String json) {
		// Null or empty input and malformed JSON all yield null, and a parse error is logged.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, PushCustomModel.class);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}

	private void openPushPage(Context context, PushCustomModel model) {
		Intent intent = new Intent(context, BaiduPushCallWebViewActivity.class);
		intent.putExtra("baiduPushMode", model);
		// A receiver's context is not an Activity, so starting an activity from it needs the
		// new-task flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
