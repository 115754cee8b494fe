/*
 * Lets the signed-in user change their nickname. onCreate reads the stored user info, shows the
 * current nickname as the input hint and puts the user id on the request model. A tap on the
 * submit button runs checkEditInfo, which scores the entered text and, when the score is in range,
 * hands the model to updateNickMethod. That method posts the model through APIClient, and on an OK
 * response it stores the returned user info and closes the screen. The request model is a field
 * shared by onCreate and the submit path, so its user id is set only once.
 */
package com.dalribex.agent.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.LoginResponse;
import com.dalribex.agent.response.PerfectUserInfo;
import com.dalribex.agent.util.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class UpdateNickActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.nick_name_edit) EditText nickNameEdit;
	@InjectView(R.id.insure_add) TextView updateBtn; 
	
	private PerfectUserInfo updateModel = new PerfectUserInfo();
	private UserInfo userInfo = null;
	
	@Override
	public int getContentViewResId() {
		return R.layout.activity_nick_update_layout;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = Constants.getUserInfo();
		// With no stored user the method returns before the hint, title and click listener are
		// set, so the submit button does nothing.
		if(userInfo == null){
			showToast(R.string.illegal_parameter);
			return ;
		}
		nickNameEdit.setHint(userInfo.getNickName());
		updateModel.setUserId(userInfo.getId());
		initNavigationBar(R.string.update_name_text);
		updateBtn.setText(R.string.subimit_text);
		updateBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insure_add: checkEditInfo(); break;
		default: break;
		}
	}
	/**
	 * A character counts here if it is in a CJK ideograph block or in the general, CJK or
	 * half/full-width punctuation blocks; checkEditInfo gives such characters double weight.
	 */
	private boolean isChinese(char c) { 
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
		|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}
	private void checkEditInfo(){
		String nickName = nickNameEdit.getText().toString();
		int num = 0;
		char[] charArray=nickName.toCharArray(); 
		for(int i=0; i < charArray.length; i++){
		      if(isChinese(charArray[i])){
		          num++;
		       }
		   }
		// Each matching character was already counted once above, so adding the plain length
		// weights it 2. For example, "ab中文" scores 2 + 4 = 6.
		num += charArray.length;
		// The accepted score is 4 to 20 inclusive. Two Chinese characters (score 4) pass, three
		// Latin letters (score 3) fail, and empty input scores 0 and fails.
		if(num < 4 || num > 20){
			showToast("请输入正确的昵称");
			return ;
		}
		updateModel.setUserName(nickName);
		updateNickMethod(updateModel);
	}
	private void updateNickMethod(PerfectUserInfo model){
		APIClient.updateProxyUser(model, new AsyncHttpResponseHandler() {
			@Override public void onStart() { showLoadingView(R.string.subimit_loading_text); }
			@Override public void onFinish() { hideLoadingView(); }
			@Override
			public void onSuccess(int statusCode, String content) {if(isFinishing()){return;}
				try{
					LoginResponse response = new Gson().fromJson(content, LoginResponse.class);
					if(response.isOK()){
						// The returned user info replaces both this field and the stored copy that
						// onCreate reads through Constants.
						userInfo = response.getData().getUserInfo();
						Constants.saveUserInfo(userInfo);
						showToast(R.string.success_update_text);
						finish();
					}else{
						showToast(response.getErrorMessage());
					}
				}catch(Exception e){}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				// A failure shows the generic error only when the device reports no network
				// connection; otherwise no message appears.
				if (!NetworkUtil.isNetworkConnected(getApplication())) {
					showToast(R.string.generic_error);
				}
			}
		});
		
	}
}
