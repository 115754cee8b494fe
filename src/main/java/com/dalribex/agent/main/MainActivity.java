/*
 * Hosts four tab fragments in realtabcontent and switches between them with show and hide, so each
 * fragment keeps its views once added. onCreate binds the first four children of bottom_linear as
 * tabs, reuses any fragments the manager restored under the tags tab0 to tab3, creates the rest
 * and selects tab 0. It then starts two independent requests. A failure of either one is dropped
 * without any message to the user.
 */
package com.dalribex.agent.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.agent.App;
import com.dalribex.agent.AppCode;
import com.dalribex.agent.R;
import com.dalribex.agent.fragment.CustomerFragment;
import com.dalribex.agent.fragment.DevelopFragment;
import com.dalribex.agent.fragment.HomeFragment;
import com.dalribex.agent.fragment.PersonCenterFragment;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.APKData;
import com.dalribex.agent.request.ProductVersionModel;
import com.dalribex.agent.request.RequestType;
import com.dalribex.agent.request.VserionUpdateRequest;
import com.dalribex.agent.response.APKModelResponse;
import com.dalribex.agent.response.ShareResponse;
import com.dalribex.agent.util.LogUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.util.ResponseUtil;
import com.dalribex.agent.widget.UpdateConfirmDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 主页：底部四个标签（首页、展业、客户、我的）切换对应的 Fragment。
 * 启动时检查新版本，并取回分享内容存入 SHARE_CONTENT。
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Both arrays are indexed by tab position 0 to 3 and must keep the same length, since
	 * selectTab walks them together.
	 */
	private Fragment[] fragments = new Fragment[4];
	private TextView[] tabs = new TextView[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ViewGroup tabBar = (ViewGroup) findViewById(R.id.bottom_linear);
		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < tabs.length; i++) {
			// Each of the first four children of bottom_linear must be a TextView, or the cast
			// fails.
			tabs[i] = (TextView) tabBar.getChildAt(i);
			tabs[i].setOnClickListener(this);
			// After a restart the fragment manager has already restored the added fragments.
			fragments[i] = fm.findFragmentByTag("tab" + i);
		}
		// Only fragments the manager did not restore are created, so a restart does not add a
		// second copy under the same tag.
		if (fragments[0] == null) fragments[0] = new HomeFragment();
		if (fragments[1] == null) fragments[1] = new DevelopFragment();
		if (fragments[2] == null) fragments[2] = new CustomerFragment();
		if (fragments[3] == null) fragments[3] = new PersonCenterFragment();
		// On a fresh start this adds HomeFragment. After a restart it shows HomeFragment and hides
		// the restored tabs.
		selectTab(0);

		checkVersion();
		loadShareContent();
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked view back to its index. Clicking the tab that is already selected just
		// shows it again.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				selectTab(i);
			}
		}
	}

	/**
	 * Shows the tab's fragment (added on first use) and hides the others.
	 */
	private void selectTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				if (fragments[i].isAdded()) {
					ft.show(fragments[i]);
				} else {
					// The tag written here is what findFragmentByTag looks up in onCreate, so both
					// must use the same format.
					ft.add(R.id.realtabcontent, fragments[i], "tab" + i);
				}
			} else if (fragments[i].isAdded()) {
				ft.hide(fragments[i]);
			}
			// Icons and text colour follow the selected state (tab_*_btn, tab_text_color_selector).
			tabs[i].setSelected(i == index);
		}
		ft.commit();
	}

	/**
	 * 版本检测：有新版本（isnew == 1）时弹出更新对话框。
	 */
	private void checkVersion() {
		VserionUpdateRequest request = new VserionUpdateRequest();
		request.setProdCode(getString(R.string.code_text));
		try {
			// If the package lookup fails, the request goes out without a version and the error is
			// only logged.
			request.setProdVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		request.setDeviceToken(App.getMyApp().IMEI);
		APIClient.getVersionCode(request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					ResponseUtil.checkResponse(content);
					APKModelResponse response = new Gson().fromJson(content, APKModelResponse.class);
					APKData data = response.getData();
					// The dialog opens only when the reply is OK, isnew is 1, a version object is
					// present and the activity is not finishing.
					if (response.isOK() && data != null && data.getIsnew() == 1 && data.getProductVersion() != null
							&& !isFinishing()) {
						showUpdateDialog(data.getProductVersion());
					}
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}

			// A failed check is ignored.
			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}

	private void showUpdateDialog(final ProductVersionModel version) {
		final UpdateConfirmDialog dialog = new UpdateConfirmDialog(this, getString(R.string.found_a_new_version),
				getString(R.string.imm_updates), getString(R.string.next_update), version.getUpdateContent());
		dialog.setClicklistener(new UpdateConfirmDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				dialog.dismiss();
				// The download link is handed to whatever app handles the URL. If none does, the
				// exception is only logged, and the dialog has already closed.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}

			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 分享入口：保存 dlr_share 的原始应答，供“我的”页分享使用。
	 */
	private void loadShareContent() {
		RequestType requestType = new RequestType();
		requestType.setType(AppCode.REQUEST_TYPE_MAIN);
		requestType.setDeviceToken(App.getMyApp().IMEI);
		APIClient.findIndexPager(requestType, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					ResponseUtil.checkResponse(content);
					ShareResponse response = new Gson().fromJson(content, ShareResponse.class);
					// Only an OK reply replaces the stored value, so a bad reply keeps whatever
					// was stored before.
					if (response.isOK()) {
						App.getPreferenceManager().saveString(PreferencesManager.SHARE_CONTENT, content);
					}
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}
}
