/*
 * Shows agreement HTML from a string resource in a WebView, and titles the bar with agreement_text
 * only when the caller passed the login code in the "code" extra.
 */
package com.dalribex.agent.activity.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.dalribex.agent.AppCode;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;

/**
 * 用户协议页（登录页“服务协议”进入，extra "code" = AppCode.FROM_LOGIN_AGREEN）。
 */
public class HelperActivity extends BaseActivity {

	@Override
	public int getContentViewResId() {
		return R.layout.activity_helpe_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String code = getIntent().getStringExtra("code");
		// Calling equals on the constant keeps a missing extra, which arrives as null, in the
		// default-title branch.
		if (AppCode.FROM_LOGIN_AGREEN.equals(code)) {
			initNavigationBar(getString(R.string.agreement_text));
		} else {
			initNavigationBar();
		}
		// agreement_content (res/values/strings_agreement.xml) has no constant in the R class,
		// so it is looked up by name.
		int contentId = getResources().getIdentifier("agreement_content", "string", getPackageName());
		WebView webView = (WebView) findViewById(R.id.web_view);
		// If the resource name is not found, getIdentifier returns 0 and getString(0) throws
		// Resources.NotFoundException.
		webView.loadDataWithBaseURL(null, getString(contentId), "text/html", "UTF-8", null);
	}
}
