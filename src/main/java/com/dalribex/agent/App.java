/*
 * Application subclass whose onCreate sets up process-wide state once at startup. It publishes
 * itself and the application context through static getters and starts the push service with a key
 * read from metadata. It then creates the preferences manager, reads the device ID, lets Constants
 * load paths, screen metrics and the stored user, configures the image loader, and on API 16 and
 * above registers a custom push notification layout. The order matters: Constants reads
 * App.getMyApp() and App.getAppContext(), so both must be assigned before Constants.initValue
 * runs.
 */
package com.dalribex.agent;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.dalribex.agent.push.BaiduPushUtils;
import com.dalribex.agent.util.PreferencesManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * App中的属性
 * 
 * 
 */
public class App extends Application {

	/**
	 * Set in onCreate; the static getters return null if called before the Application is created.
	 */
	private static App myApp;
	/** 用户偏好设置 **/
	private static PreferencesManager preferenceManager;

	private static Context sAppContext;
 	/**
 	 * Device ID from TelephonyManager; may be null on devices that report none.
 	 */
 	public String IMEI;
 	
 	/**
 	 * 是否更新了客户列表
 	 */
 	private boolean isDownload;
 	

	public static App getMyApp() {
		return App.myApp;
	}

	/**
	 * Replaces the instance that onCreate stored, which affects every later getMyApp caller.
	 */
	public static void setMyApp(App myApp) {
		App.myApp = myApp;
	}

	public static PreferencesManager getPreferenceManager() {
		return preferenceManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApp = this;
		String apiKey=BaiduPushUtils.getMetaValue(this, "api_key");
		PushManager.startWork(this,
				0,apiKey);
		sAppContext = getApplicationContext();
		preferenceManager = PreferencesManager.getInstance(this);
		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = mTelephonyMgr.getDeviceId();


		// Must come after myApp and sAppContext are assigned, since Constants reads the user info
		// file through App.getAppContext().
		Constants.initValue(this);
		initImageLoader(this);

		if (Build.VERSION.SDK_INT >= 16) {
			Resources resource = this.getResources();
			String pkgName = this.getPackageName();

			// 自定义Notification Builder
			CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
					R.layout.notification_layout_big, 0, R.id.textview1,
					R.id.textview2);

			// Lights plus the ongoing flag, so the notification shows the light and is kept as an
			// ongoing event rather than a dismissable one.
			cBuilder.setNotificationFlags(Notification.FLAG_SHOW_LIGHTS
					| Notification.FLAG_ONGOING_EVENT);
			// 指定定制的 Notification Layout
			// 指定最顶层状态栏小图标
			// 指定下拉状态栏时显示的通知图标
			// 指定铃音
			cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
			cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
			cBuilder.setLayoutDrawable(resource.getIdentifier(
					"simple_notification_icon", "drawable", pkgName));
			// Null when no default notification ringtone is set, in which case no sound is given
			// to the builder.
			Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this,
					RingtoneManager.TYPE_NOTIFICATION);
			if (uri != null) {
				cBuilder.setNotificationSound(uri.toString());
			}
			PushManager.setNotificationBuilder(this, 1, cBuilder);
		}

	}

	public static Context getAppContext() {
		return sAppContext;
	}

	private void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		int memoryCacheSize;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			int memClass = ((ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryClass();
			// memClass is the per-app heap limit in megabytes, and an eighth of it becomes the
			// cache: 64 gives 8 MB, and integer division makes 15 give 1 MB.
			memoryCacheSize = (memClass / 8) * 1024 * 1024;
		} else {
			memoryCacheSize = 2 * 1024 * 1024;
		}

		// LIFO processing loads the most recently requested images first, and keeping one cached
		// size per image holds memory down.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(memoryCacheSize)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder()
								.showStubImage(0).showImageOnLoading(0)
								.showImageForEmptyUri(0).showImageOnFail(0)
								.cacheInMemory(true).cacheOnDisc(true).build())
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
}
