/*
 * Static settings and login state for the app. initValue, called from App.onCreate, creates the
 * image folder, caches screen metrics with fallbacks, and loads the stored user from a private
 * file. saveUserInfo and logout rewrite that file and then reload it, so getUserInfo and hashLogin
 * reflect what the file last held.
 */
package com.dalribex.agent;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.FileUtil;
import com.dalribex.agent.util.LogUtil;
import com.dalribex.agent.util.ResponseUtil;
import com.google.gson.Gson;

import java.io.File;

/**
 * 常量
 * 
 * 
 */
public class Constants {
	/**	单个文件名**/

	public class FileName {
		public static final String USER_INFO = "user_info";
	}

	/** 目录信息 */
	public static class Directorys {
		/**
		 * Evaluated on first use of Directorys, which calls App.getMyApp(); touching this class
		 * before the Application is created throws a NullPointerException.
		 */
		public static String SDCARD = Environment.getExternalStorageDirectory()
				.toString();
		public static final String ROOT = SDCARD + File.separator
				+ App.getMyApp().getString(R.string.app_path_root)
				+ File.separator;
		public static final String CACHE = ROOT + "cache" + File.separator;
		public static final String TEMP = ROOT + "temp" + File.separator;

	}
	
	public static final String SAVED_IMAGE_DIR_PATH = Environment
			.getExternalStorageDirectory() + "/insurAgent";// 图片压缩后的保存路径
	public static final int BASE_SCREEN_WIDTH=540;
	public static final int BASE_SCREEN_HEIGHT=960;
	private static final String TAG = Constants.class.getSimpleName();
	
	public static float screenDensity;
	public static int screenWidth;
	public static int screenHeight;
	
	public static final int OLD_VERSION = 0;
	public static final int GUIDE_VERSION = 1;
	
	public static final String PHONE = "4000000000";
	
	

	public static void initValue(Context context) {
		File f = new File(SAVED_IMAGE_DIR_PATH);
		if (!f.exists())
			f.mkdirs();
		initScreenSize(context);
		initUserInfo();
	}
	
	private static void initScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDensity = dm.density;

		// Zero metrics fall back to the 540x960 base size and a density of 0.7.
		if (screenWidth == 0) {
			screenWidth = Constants.BASE_SCREEN_WIDTH;
		}
		if (screenHeight == 0) {
			screenHeight = Constants.BASE_SCREEN_HEIGHT;
		}
		if (screenDensity == 0) {
			screenDensity = 0.7f;
		}
		LogUtil.d(TAG, "screenWidth = " + screenWidth);
		LogUtil.d(TAG, "screenHeight = " + screenHeight);
		LogUtil.d(TAG, "screenDensity = " + screenDensity);
	}
	
	/**
	 * 保存用户信息
	 * @param user
	 */
	public static void saveUserInfo(UserInfo user) {
		// A failed write is only logged; the reload below then picks up whatever the file still
		// holds, possibly the previous user.
		try {
			FileUtil.writeFile(App.getAppContext(), FileName.USER_INFO,
					new Gson().toJson(user));
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		initUserInfo();
	}
	
	
	private static UserInfo userInfo;
	/**
	 * 退出登录
	 */
	public static void logout() {
		// An empty file makes initUserInfo set the user to null, so hashLogin turns false; the
		// cookie database is cleared afterwards.
		FileUtil.writeFile(App.getAppContext(), FileName.USER_INFO,
				"");
		initUserInfo();
		CookieDBManager.getInstance().loginOutClear();
	}
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * 获取用户信息
	 * @return
	 */
	public static UserInfo getUserInfo() {
		return userInfo;
	}
	
	/**
	 * 是否有登录
	 * 
	 * @return
	 */
	public static boolean hashLogin() {
		boolean hashLogin = false;
		// Counts as logged in only when a parsed user exists and its string form is not empty.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.toString())) {
			hashLogin = true;
		}
		return hashLogin;
	}
	public static final int INVALIDATE_VALUE = 90;
	public static void initUserInfo() {
		String userInfoStr = FileUtil.readFile(App.getAppContext(),
				FileName.USER_INFO);
		// Missing or empty content, or any exception from the response check or from Gson parsing,
		// leaves userInfo null.
		if (!TextUtils.isEmpty(userInfoStr)) {
			try {
				ResponseUtil.checkResponse(userInfoStr);
				userInfo = new Gson().fromJson(userInfoStr, UserInfo.class);
			} catch (Exception e) {
				LogUtil.e(TAG, e);
				userInfo = null;
			}
		} else {
			userInfo = null;
		}
	}
}
