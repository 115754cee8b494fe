/*
 * Runs the splash screen: on creation it makes sure the local database exists, then sends the
 * stored plist versions with the channel number to a version check and starts one background fetch
 * for each entry in the reply. Three seconds later a posted runnable opens MainActivity, after
 * filling the request model with device details, or GuideActivity, and closes this screen.
 * onDestroy removes that runnable so that a screen left early never launches the next one, and the
 * back key is held back so the wait cannot be skipped.
 */
package com.dalribex.agent.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.dalribex.agent.App;
import com.dalribex.agent.R;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.PlistVersionInfoModel;
import com.dalribex.agent.request.VersionDetailModel;
import com.dalribex.agent.request.WelcomRequest;
import com.dalribex.agent.response.VersionResponse;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.DataBaseUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.util.ResponseUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomActivity extends Activity{
	
	/**
	 * Created on the main thread along with the activity, so the delayed runnable also runs there
	 * and can start activities.
	 */
	private Handler handler = new Handler();

	/**
	 * Filled by collectDeviceInfo only on the way to MainActivity.
	 */
	private   WelcomRequest model = new WelcomRequest();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_welcom);
	
	 doFirst();
	// The delay starts after doFirst returns; the version request answers asynchronously and may
	// arrive after this screen has finished.
	handler.postDelayed(gotoMainRunnable, 3000);
}


private Runnable gotoMainRunnable = new Runnable() {

	@Override
	public void run() {
		// A positive guide version goes to MainActivity; 0 or less goes to GuideActivity.
		if (App.getPreferenceManager().getGuideVersion() > 0) {
			collectDeviceInfo();
			startActivity(new Intent(WelcomActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			// Finishing keeps the splash screen out of the back stack.
			finish();
		} else {
			startActivity(new Intent(WelcomActivity.this, GuideActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			finish();
		}	
	}
};


/**
 * The bundled database is copied only when none exists and DB_VERSION is still 0; if copyDataBase
 * throws, the flag stays 0 and the next launch tries again. Errors are swallowed, and the version
 * check runs either way.
 */
private void doFirst() {
	DataBaseUtil dbUtil = new DataBaseUtil(this);
	boolean dbExist;
	try {
		dbExist = dbUtil.checkDataBase();
		if (!dbExist && App.getPreferenceManager().getInt(PreferencesManager.DB_VERSION, 0)==0) {
			dbUtil.copyDataBase();
			App.getPreferenceManager().setInt(PreferencesManager.DB_VERSION, 1);
		}
		
	} catch (Exception e) {
	}
	getPlistVersionInfo();
	
}
/**
 * The telephony service is used without a null check; the MAC is set only when Wi-Fi info is
 * available, and a null IMEI becomes an empty string while the IMSI is stored as returned.
 */
private void collectDeviceInfo() {
	
	TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
	WifiManager wifiManager =(WifiManager) getSystemService(Context.WIFI_SERVICE);
	WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
	if(wifiInfo !=null){
		String macAddress = wifiInfo.getMacAddress();
		model.setMacAddr(macAddress);
	}
	
	String imsi = tm.getSubscriberId();
	String imei = tm.getDeviceId() != null ? tm.getDeviceId() : "";
	
	model.setImsi(imsi);
	model.setImei(imei);
	
	String channelId= this.getResources().getString(R.string.channel_no);
	
	model.setChannelId(channelId);
//	百度推送渠道号和用户ID
	String baiduChannelId = PreferencesManager.getInstance(this.getApplication()).getString(PreferencesManager.BAIDU_CHANNEL_ID, "");
	String baiduUserId =PreferencesManager.getInstance(this.getApplication()).getString(PreferencesManager.BAIDU_USER_ID, "");
	model.setBaiduChannelId(baiduChannelId==null?"":baiduChannelId);
	model.setBaiduUserId(baiduUserId==null?"":baiduUserId);

	String channelId1 = this.getResources().getString(R.string.channel_no);
	model.setChannelId(channelId1);
	PackageInfo packInfo;
	// If the package lookup fails, appVer is simply left unset.
	try {
		packInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		model.setAppVer(packInfo.versionName);
	} catch (Exception e1) {
		
	}
	model.setSysVer(android.os.Build.VERSION.RELEASE+"");
	// Brand and model are joined with no separator, so brand acme with model X1 gives acmeX1.
	model.setBrandNo(android.os.Build.BRAND+android.os.Build.MODEL);
	model.setAppCode(this.getResources().getString(R.string.code_text));
	model.setProdCode(this.getResources().getString(R.string.code_text));


}

//版本统计信息

private void getPlistVersionInfo() {
	List<PlistVersionInfoModel> plist=CookieDBManager.getInstance().queryCarBrandBySQL(CookieDBManager.QUERY_CAR_VERSION, null, 0, "");
	
	// Each row maps its plist code to its version, and a repeated code keeps the last row's
	// version; the channelId key added afterwards overrides any row with that code.
	HashMap<String,String> map=new HashMap<String,String>();	
	for (int i = 0; i < plist.size(); i++) {
		PlistVersionInfoModel plistInfoModel=plist.get(i);
		map.put(plistInfoModel.getPlistCode(), plistInfoModel.getPlistversion());
		
	}
	String channelStr=getString(R.string.channel_no);
	map.put("channelId", channelStr);
	checkVersionInfo(map,plist);
	
}




private void checkVersionInfo(Map<String, String> map, final List<PlistVersionInfoModel> plist) {
	APIClient.checkVersionInfo(map, new AsyncHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, String content) {
			// Any exception from the response check or the parsing, or a null data or list, ends
			// the loop silently; fetches already started keep going.
			try {
				ResponseUtil.checkResponse(content);

				VersionResponse versionDataResponse = new Gson().fromJson(content, VersionResponse.class);
				ArrayList<VersionDetailModel> list = versionDataResponse.getData().getList();
				for (VersionDetailModel versionDetailData : list) {
					final String dataCode = versionDetailData.getDataCode();
					final String dataPath = versionDetailData.getDataPath();
					final String dataVersion = versionDetailData.getDataVersion();
					//获取服务器版本配置信息
					getDataFromServer(dataPath, dataCode, dataVersion);
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
		}
	});
}

//获取后台服务器版本信息

 protected void getDataFromServer(final String url,final String dataCode,final String dataVersion) {
		// The lock on url is held only while the thread is created and started, not during the
		// request.
		synchronized (url) {
			new Thread() {
				@Override
				public void run() {
					APIClient.getDataServer(url, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, String content) {
						}

						@Override
						public void onFailure(Throwable error, String content) {
						}
					});
				}
			}.start();
		}
}
@Override
protected void onDestroy() {
	// Removing the runnable stops a delayed launch once this screen is gone.
	handler.removeCallbacks(gotoMainRunnable);
	super.onDestroy();
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is not passed to super, so it cannot close the splash screen during the wait.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		return false;
	} else {
		return super.onKeyDown(keyCode, event);
}
}

}
