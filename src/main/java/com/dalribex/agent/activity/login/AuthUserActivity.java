/*
 * Lets a signed-in user submit a name and an identity card number, and stores the server's answer
 * in the cached user. onCreate loads the cached user from Constants and closes the page if there
 * is none; otherwise a click on the button runs submintAuthInfo. That method validates both fields
 * and passes a filled PerfectUserInfo to updateProxyUser. updateProxyUser posts through APIClient
 * and shows a loading view while the call runs. On an OK reply it copies the company name, card id
 * and audit flag from the returned user onto the cached one, saves it and finishes.
 */
package com.dalribex.agent.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.LoginResponse;
import com.dalribex.agent.response.PerfectUserInfo;
import com.dalribex.agent.util.IDCard;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.StringUtil;
import com.dalribex.agent.util.Util;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 认证资料修改页面
 */
public class AuthUserActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Name input: its text is checked as Chinese and sent as the company name.
	 */
	@InjectView(R.id.auth_name_edit)
	EditText authIdEdit;
	/** 证件号码 */
	@InjectView(R.id.card_id_edit)
	EditText carDidEdit;

	// 认证提交按钮
	@InjectView(R.id.auth_button)
	Button authButton;

	/**
	 * Cached user loaded in onCreate; it is non-null whenever the button listener is set, and it
	 * is updated in place after a successful submit.
	 */
	private UserInfo userInfo;

	/**
	 * One request object is reused across taps; each submission overwrites its user id, card id
	 * and company name.
	 */
	private PerfectUserInfo perRequest = new PerfectUserInfo(); // 上传服务器的对象

	@Override
	public int getContentViewResId() {
		return R.layout.activity_auth_user_info_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.auth_title_text); // 设置标题
		// 判断是否拥有改权限
		userInfo = Constants.getUserInfo();
		// Without a cached user there is no id to submit, so the page closes before any listener
		// is attached.
		if (userInfo == null) {
			showToast(R.string.illegal_parameter);
			finish();

		} else {
			/* 设置监听事件 */
			initViewOnclick();
		}

	}

	/* 设置监听事件 */
	private void initViewOnclick() {
		authButton.setOnClickListener(this);
		authButton.setOnTouchListener(touch); // 图层设置

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auth_button:
			submintAuthInfo();
			break;

		default:
			break;
		}

	}

	// 提交数据
	private void submintAuthInfo() {
		// 中文文本
		String authName = authIdEdit.getText().toString();

		// Rejects empty or non-Chinese text and anything shorter than two characters after
		// trimming: a single character fails, and two characters pass.
		if (!StringUtil.isEmpty(authName) && Util.isChinese(authName)
				&& authName.trim().length() > 1) {
			String cardId = carDidEdit.getText().toString().trim();
			// 认证
			if (!StringUtil.isEmpty(cardId)
					&& IDCard.IDCardValidate(cardId, this)) { // 通过

				perRequest.setUserId(userInfo.getId());
				perRequest.setCardId(cardId);
				perRequest.setCompanyName(authName);

				updateProxyUser(perRequest);

			} else {
				// 认证失败信息标识
				showToast(R.string.auth_ffe_text);
			}

		} else {
			showToast(R.string.input_name_auth_text);

		}

	}

	// 更新用户信息
	private void updateProxyUser(PerfectUserInfo model) {
		APIClient.updateProxyUser(model, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				AuthUserActivity.this.showLoadingView(R.string.update_loading_text);
			};

			@Override
			public void onFinish() {
				AuthUserActivity.this.hideLoadingView();
			};

			@Override
			public void onSuccess(int statusCode, String content) {
				System.out.println(content);
				// The reply can arrive after the page has started finishing; in that case it is
				// ignored.
				if (!isFinishing()) {
					try {
						Gson gson = new Gson();
						LoginResponse response = gson.fromJson(content,
								LoginResponse.class);
						if (response.isOK()) {
							UserInfo user = response.getData().getUserInfo();
                            userInfo.setCompanyName(user.getCompanyName());
                            userInfo.setCardId(user.getCardId());
                            userInfo.setIsAudit(user.getIsAudit());
							Constants.saveUserInfo( userInfo);
							showToast(R.string.perfect_success_text);
							finish();
						} else {
							showToast(response.getErrorMessage());
						}
					} catch (Exception e) {
					}

				}

			};

			@Override
			public void onFailure(Throwable error, String content) {
				if (!NetworkUtil.isNetworkConnected(getApplication())
						&& content != null) {
					showToast(R.string.generic_error);
				}
			}
		});
	}

}
