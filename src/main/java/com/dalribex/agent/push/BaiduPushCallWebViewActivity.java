/*
 * Shows the web page named by a push message passed as the baiduPushMode extra, and falls back to
 * MainActivity when the extra is missing. Links are handled in place: tel: links open the dialer,
 * jsbridge: links are not loaded, and all others load in the same WebView behind a loading
 * indicator that the progress callback hides. Back, from the button or the key, steps through the
 * page history first and only then returns to MainActivity.
 */
package com.dalribex.agent.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.main.MainActivity;

@SuppressLint("SetJavaScriptEnabled")
public class BaiduPushCallWebViewActivity extends BaseActivity {

	@InjectView(R.id.web_recomment)
	WebView recomWebView;
	@InjectView(R.id.linear_recomm)
	LinearLayout linearRecomm;
	@InjectView(R.id.nav_back_btn)
	ImageView navBack;
	@InjectView(R.id.nav_titil_text)
	TextView title;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_recomment_layout;
	}

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		// Mirrors the back-key handling in onKeyDown.
		if (recomWebView != null && recomWebView.canGoBack()) {
			recomWebView.goBack();
		} else {
			goHome();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final PushCustomModel pushMode = (PushCustomModel) getIntent().getSerializableExtra("baiduPushMode");
		if (pushMode == null) {
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		} else {
			title.setText(pushMode.getTitle());
			navBack.setOnTouchListener(touch);
			
			recomWebView.loadUrl(pushMode.getUrl());
			recomWebView.getSettings().setJavaScriptEnabled(true);
			recomWebView.getSettings().setSaveFormData(true);

			recomWebView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int newProgress) {

					if (newProgress == 100) {
						hideLoadingView();
					}
				}

				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					return false;
				}

				@Override
				public void onReceivedTitle(WebView view, String titleText) {
					// The page's own title replaces the header only when the push message carried
					// none.
					if (pushMode == null || pushMode.getTitle() == null) {
						title.setText(titleText);
					}
				}
			});
			recomWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
					// Cancelling makes pages behind HTTP authentication fail instead of prompting
					// for credentials.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// ACTION_DIAL only fills in the number in the dialer; returning true for every
					// URL means the WebView never follows a link on its own.
					if (url.startsWith("tel:")) {

						Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(myIntentDial);
					}  else if(url.contains("jsbridge:")){
					} else {

						showLoadingView(R.string.loading_text);
						view.loadUrl(url);
					}	

					return true;
				}
			});
		}
	}



	private void goHome() {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is no history, goHome finishes this screen and the key still goes on to
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && recomWebView != null && recomWebView.canGoBack()) {
			recomWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			goHome();
		}
		return super.onKeyDown(keyCode, event);
	}
}
