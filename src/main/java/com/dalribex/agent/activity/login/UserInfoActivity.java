/*
 * Shows the logged-in user's profile and lets the user change the head image, gender and city,
 * open nickname editing or identity authentication, or log out. onResume reloads the stored user
 * from Constants and fills the views, and it finishes the activity when no user is stored. A new
 * head image comes from the camera or the gallery through a bottom popup. It is downscaled, saved
 * as JPEG, passed to the system crop activity, and the cropped bitmap is uploaded with request.
 * Gender and city edits go through perRequest to a profile update. Successful responses are saved
 * back through Constants and redrawn.
 */
package com.dalribex.agent.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Actions;
import com.dalribex.agent.App;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.request.UpHeadRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.LoginResponse;
import com.dalribex.agent.response.PerfectUserInfo;
import com.dalribex.agent.response.UploadCertificateResponse;
import com.dalribex.agent.util.FileUtil;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.RoundImageView;
import com.dalribex.agent.widget.dialog.GenderPickerView;
import com.dalribex.agent.widget.dialog.GenderPickerView.OnGenderSelectListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * InflateParams covers the popup layout inflated with a null parent, and SimpleDateFormat covers
 * the locale-less pattern in getPhotoFileName.
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class UserInfoActivity extends BaseActivity implements OnClickListener,
		OnGenderSelectListener {

	// Holds the audit status text, which initViewDate picks from the user's isAudit code.
	@InjectView(R.id.auth_state_text)
	TextView authState;

	@InjectView(R.id.main_layout)
	LinearLayout mainLayout;
	@InjectView(R.id.exit_btn)
	Button exidBtn;
	@InjectView(R.id.gender_text)
	TextView genderText;
	@InjectView(R.id.city_text)
	TextView cityText;
	// Its size is set from the screen density in initViewOnclick, before any image is loaded into
	// it.
	@InjectView(R.id.user_photo)
	RoundImageView userPhotImage;
	@InjectView(R.id.photo_relative)
	RelativeLayout photoRelat;
	@InjectView(R.id.nick_name_text)
	TextView nickName;
	@InjectView(R.id.phone_text)
	TextView phoneText;
	@InjectView(R.id.gender_relative)
	RelativeLayout genderRelat;
	@InjectView(R.id.city_relativ)
	RelativeLayout cityRelat;
	@InjectView(R.id.phone_relative)
	RelativeLayout phoneRelat;
	@InjectView(R.id.auth_name_relative)
	RelativeLayout authNameRelat;
	@InjectView(R.id.nick_name_relative)
	RelativeLayout nickNameRelat;

	// The current user. It is reloaded from Constants on each resume and replaced after a
	// successful upload or update. The auth-row branch of onClick reads it.
	private UserInfo userInfo = null;

	// Timestamp file name of the pending camera shot. takePhoto sets it, and getPicForPhoto and
	// loadBitmap read it back after the camera returns. Because it is static, all instances of
	// this activity share it.
	private static String imageTempName = null;

	// Directory under external storage whose path string is concatenated with names from
	// getPhotoFileName for camera output and gallery copies.
	private static final File PHOTO_DIR = new File(Environment
			.getExternalStorageDirectory() + "/DCIM/Camera");
	// Bottom popup offering camera, gallery or cancel. It is built once in initPopupWind and shown
	// from the photo row.
	private PopupWindow popupWind = null;
	// Content view of popupWind. initPopupWind makes it non-null, and onClick relies on that when
	// it animates the view.
	private View view = null;
	// Head-image upload request. initViewDate sets its user id, and getImageBitMap sets its file
	// and device token.
	private UpHeadRequest request = new UpHeadRequest();
	// A single profile update object reused across edits, so a field set by one edit (sex, area or
	// head image) is still set when a later edit sends it.
	private PerfectUserInfo perRequest = new PerfectUserInfo();
	private GenderPickerView genderPicker;
	// Request codes for camera capture and gallery pick, matched in onActivityResult. They must
	// differ from PerfectUserInfoActivity.ACTION_SUCCESS, which shares that switch.
	public static final int CAMERA_WITH_DATA = 1;
	public static final int PHOTO_PICKED_WITH_DATA = 2;

	// Reloading on each resume means changes saved to Constants while another screen was on top
	// show up on return.
	@Override
	protected void onResume() {
		super.onResume();
		userInfo = Constants.getUserInfo();
		initViewDate(userInfo);
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_user_info_layout;
	}

	// Wires the listeners and builds the popup once. Filling the views is left to onResume, which
	// follows onCreate in the lifecycle.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.userinfo_title_text);
		initViewOnclick();
		initPopupWind();
	}

	// Finishes the activity when there is no stored user or the head-image view is missing.
	// Otherwise it copies the user id into both requests and fills each view.
	private void initViewDate(final UserInfo userInfoModel) {
		if (userInfoModel == null || userPhotImage == null) {
			finish();
		} else {
			request.setUserId(userInfoModel.getId());
			perRequest.setUserId(userInfoModel.getId());
			Util.showImagForInternet(HttpClientConfig.BASE_IMAGE_URL + userInfoModel.getHeadImage(), userPhotImage,
					R.drawable.default_info_head_ico);
			nickName.setText(userInfoModel.getNickName());
			phoneText.setText(userInfoModel.getMoblie());
			// Sex "0" or null shows as female and any other value shows as male. This matches
			// onGenderSelect, which writes "1" for male and "0" otherwise.
			genderText.setText(userInfoModel.getSex() == null
					|| userInfoModel.getSex().equals("0") ? "女" : "男");
			// "00" is not certified, "01" is certified (a string resource), "02" is not passed and
			// "99" is under review. Any other code leaves the previous text unchanged.
			switch (userInfoModel.getIsAudit()) {
			case "00":
				authState.setText("未认证");
				break;
			case "01":
				authState.setText(R.string.auth_success_text);
				break;
			case "02":
				authState.setText("未通过");
				break;
			case "99":
				authState.setText("认证中");
				break;

			default:
				break;
			}
			cityText.setText(userInfoModel.getCity());
		}
	}

	// Sizes the head image to 45 times the density over 2; for example, density 3 gives 67.5. It
	// then builds a non-cyclic, cancelable gender picker that reports to onGenderSelect, and
	// routes every row and the exit button to onClick.
	private void initViewOnclick() {
		userPhotImage.setSize(45f * Constants.screenDensity / 2f);
		genderPicker = new GenderPickerView(UserInfoActivity.this);
		genderPicker.setCyclic(false);
		genderPicker.setCancelable(true);
		genderPicker.setOnGenderSelectListener(this);
		photoRelat.setOnClickListener(this);
		nickNameRelat.setOnClickListener(this);
		phoneRelat.setOnClickListener(this);
		authNameRelat.setOnClickListener(this);
		genderRelat.setOnClickListener(this);
		cityRelat.setOnClickListener(this);
		exidBtn.setOnClickListener(this);
	}

	// One Intent is created per click. Only the branches that start another activity use it.
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.photo_relative:
			// The popup content slides in on each show. updateBackground gets 0.4 here, and the
			// popup's close paths give it 1 again.
			if (popupWind != null) {
				view.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.activity_translate_in));
				popupWind.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
				updateBackground(0.4f);
			}
			break;
		case R.id.nick_name_relative:
			intent.setClass(getApplication(), UpdateNickActivity.class);
			startActivity(intent);
			break;
		case R.id.phone_relative:
			showToast(R.string.phone_not_edit);
			break;
		case R.id.auth_name_relative:
			// Certified ("01") and in-review ("99") users get a toast and return without opening
			// AuthUserActivity. "00", "02" and any other code go on to open it.
			switch (userInfo.getIsAudit()) {
			case "00":
				break;
			case "01":
				showToast("您已认证！");
				return;
			case "02":
				break;
			case "99":
				showToast("认证中，请耐心等待！");
				return;

			default:
				break;
			}
			intent.setClass(this, AuthUserActivity.class);
			startActivity(intent);
			break;
		case R.id.gender_relative:
			genderPicker.show();
			break;
		case R.id.city_relativ:
			intent.setClass(this, CitySelectionActivity.class);
			// PerfectUserInfoActivity.SELECTION_CITY_CODE serves as both the request code and the
			// expected result code, and onActivityResult checks the two together.
			startActivityForResult(intent, PerfectUserInfoActivity.SELECTION_CITY_CODE);
			break;
		case R.id.exit_btn:
			// Clears the stored login, then sends a local ADD_CUSTOMER_ACTION broadcast before
			// closing.
			Constants.logout();// 退出账号
			LocalBroadcastManager.getInstance(this).sendBroadcast(
					new Intent(Actions.ADD_CUSTOMER_ACTION));
			finish();
			break;
		}

	}

	// Only the exact string "男" maps to sex "1"; every other value maps to "0". The update is sent
	// at once, together with whatever else perRequest already holds.
	@Override
	public void onGenderSelect(String gender, View v) {
		if (gender.equals("男")) {
			perRequest.setSex("1");
		} else {
			perRequest.setSex("0");
		}
		updateNickMethod(perRequest);
	}

	// Inflates the layout only while view is null, but reattaches all listeners on each call.
	// Tapping the backdrop or cancel closes the popup. The gallery and camera items close it and
	// then start the matching picker.
	private void initPopupWind() {
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_userbutton, null);
			popupWind = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
		}
		// phone_update_city is bound to the camera action below, and phone_delete_text to the
		// gallery action.
		TextView camera = (TextView) view.findViewById(R.id.phone_update_city);
		TextView photo = (TextView) view.findViewById(R.id.phone_delete_text);
		TextView cancel = (TextView) view.findViewById(R.id.phone_cancel_text);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWind.dismiss();
				updateBackground(1f);
				view.clearAnimation();
			}
		});
		photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWind.dismiss();
				updateBackground(1f);
				selectAlbum();
			}
		});
		camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWind.dismiss();
				updateBackground(1f);
				takePhoto();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWind.dismiss();
				updateBackground(1f);
				view.clearAnimation();
			}
		});

		// Restores the backdrop however the window closes, including the outside-touch and
		// back-key dismissal set up below.
		popupWind.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				updateBackground(1f);
			}
		});
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		popupWind.setContentView(view);
		// A background drawable is set so the outside-touch and back-key dismissal configured next
		// takes effect.
		popupWind.setBackgroundDrawable(new BitmapDrawable());
		popupWind.setOutsideTouchable(true);
		popupWind.setFocusable(true);
	}

	/** 拍照。 */
	private void takePhoto() {
		// The timestamp name is kept in the static imageTempName so that getPicForPhoto can
		// rebuild the same path after the camera returns.
		imageTempName = getPhotoFileName();
		// EXTRA_OUTPUT makes the camera write the full image to this file, so the result intent
		// carries no bitmap.
		Uri imageUri = Uri.fromFile(new File(PHOTO_DIR + imageTempName));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/** 从相册中选择图片。 */
	private void selectAlbum() {
		// Gallery picking is allowed only while external storage is mounted, since the picked
		// image is then written under PHOTO_DIR.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} else {
			showToast(R.string.sdcard_not_find_text);
		}
	}

	/** 调用系统裁切功能 。 */
	private static Intent getCropImageIntent(Uri photoUri) {
		// Asks for a 1:1 crop at 92 by 92. return-data requests the cropped bitmap in the result's
		// "data" extra, which getImageBitMap reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");// 可裁剪
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 92);
		intent.putExtra("outputY", 92);
		intent.putExtra("return-data", true);
		return intent;
	}

	// The city branch is tested first and needs data plus a matching result code. Every other
	// result needs RESULT_OK and is routed by request code: the camera goes to getPicForPhoto, the
	// gallery to getPicForAlbum, and the crop (ACTION_SUCCESS) to getImageBitMap.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String fullAddress;
		if (requestCode == PerfectUserInfoActivity.SELECTION_CITY_CODE && data != null
				&& resultCode == PerfectUserInfoActivity.SELECTION_CITY_CODE) {
			fullAddress = data.getStringExtra("cityText");
			perRequest.setAreaName(fullAddress);
			updateNickMethod(perRequest);
		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				getPicForPhoto();
				break;
			// Result of the gallery pick started in selectAlbum.
			case PHOTO_PICKED_WITH_DATA:
				getPicForAlbum(data);
				break;
			case PerfectUserInfoActivity.ACTION_SUCCESS:
				getImageBitMap(data);
				break;
			}
		}
	}

	/** {调用系统方法裁切图片 } */
	protected void doCropPhoto(File f) {
		try {
			// 启动gallery去剪辑这个照片
			final Intent intent = getCropImageIntent(Uri.fromFile(f));
			// ACTION_SUCCESS is the request code the crop result comes back under.
			startActivityForResult(intent, PerfectUserInfoActivity.ACTION_SUCCESS);
		} catch (Exception e) {
		}
	}

	/** 用当前时间给取得的图片命名。 */
	private String getPhotoFileName() {
		// The quoted 'IMG' is literal, so names are IMG_ plus the date and time to the second with
		// hyphens, then .jpg. Two captures within the same second get the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd HH-mm-ss");
		return dateFormat.format(date) + ".jpg";
	}

	// Decodes the picked image against 480 high by 800 wide, writes it as JPEG to a new
	// timestamped file under PHOTO_DIR, and hands that file to crop. A null decode skips both the
	// write and the crop.
	private void getPicForAlbum(Intent data) {
		FileOutputStream fos = null;
		try {
			String newImage = PHOTO_DIR + getPhotoFileName();
			File tempFile = new File(newImage);
			Uri originalUri = data.getData();
			Bitmap photo = getCompressBitmap(this, originalUri, 480, 800);
			if (photo != null) {
				fos = new FileOutputStream(tempFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				// 启动系统照片剪切程序
				doCropPhoto(tempFile);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	// Rebuilds the camera file's path from imageTempName and reloads it rotated per its EXIF data.
	// It then rewrites the image as JPEG at FileUtil.resultPath and sends that file to crop.
	private void getPicForPhoto() {
		FileOutputStream fos = null;
		try {
			File tempFile = new File(FileUtil.resultPath());
			File mCurrentPhotoFile = new File(PHOTO_DIR + imageTempName);
			Bitmap bitmap = loadBitmap(UserInfoActivity.this,
					mCurrentPhotoFile.getAbsolutePath(), true,
					Uri.fromFile(new File(mCurrentPhotoFile.getAbsolutePath())));// 以最低精度显示图片，避免溢出
			fos = new FileOutputStream(tempFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			// 启动系统照片剪切程序
			doCropPhoto(tempFile);
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	// With adjustOritation false it ignores imgpath and uri and decodes the last camera file named
	// by imageTempName. With true it decodes uri and rotates by the EXIF orientation read from
	// imgpath. Both paths decode against 300 high by 720 wide.
	public static Bitmap loadBitmap(Context context, String imgpath,
			boolean adjustOritation, Uri uri) {
		Bitmap bm;
		if (!adjustOritation) {
			bm = getCompressBitmap(context,
					Uri.fromFile(new File(PHOTO_DIR + imageTempName)), 300, 720);
		} else {
			bm = getCompressBitmap(context, uri, 300, 720);
			int digree = 0;
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(imgpath);
			} catch (IOException e) {
				e.printStackTrace();
				exif = null;
			}
			if (exif != null) {
				// 读取图片中相机方向信息
				int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				// Only the three pure rotation tags are handled. Flipped or transposed
				// orientations, and a missing tag, leave the image unrotated.
				switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					digree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					digree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					digree = 270;
					break;
				default:
					digree = 0;
					break;
				}
			}
			if (digree != 0) {
				// 旋转图片
				Matrix m = new Matrix();
				m.postRotate(digree);
				// Creates a new bitmap through the rotation matrix; 90 or 270 swaps its width and
				// height, and filter true smooths the resampling.
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), m, true);
			}
		}
		return bm;
	}

	// Takes the cropped bitmap from the "data" extra, saves it as JPEG at FileUtil.resultPath, and
	// uploads that file with the value App holds in IMEI as the device token.
	private void getImageBitMap(Intent data) {
		FileOutputStream fos = null;
		try {
			Bitmap photo = data.getExtras().getParcelable("data");
			File tempFile = new File(FileUtil.resultPath());
			fos = new FileOutputStream(tempFile);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			request.setDeviceToken(App.getMyApp().IMEI);
			request.setFile(tempFile);
			uploadImage(request);
		} catch (Exception e) {
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e2) {
			}
		}
	}

	// Decodes imageFileUri in two passes. The first reads only the size; the second decodes the
	// pixels with a sample size chosen from the larger of height/dh and width/dw.
	public static Bitmap getCompressBitmap(Context context, Uri imageFileUri,
			int dh, int dw) {
		Bitmap bitmap = null;
		// 得到图片的宽，高
		BitmapFactory.Options bmFactoryOptions = new BitmapFactory.Options();
		bmFactoryOptions.inJustDecodeBounds = true;
		// A bounds-only decode returns no bitmap. It only fills outWidth and outHeight.
		try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
			bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
		} catch (IOException e1) {
		}
		Float hRatio = bmFactoryOptions.outHeight / (float) dh;
		Float wRatio = bmFactoryOptions.outWidth / (float) dw;
		// For example, 3000 wide by 4000 high against dh 300 and dw 720 gives hRatio 13.33 and
		// wRatio 4.17. Height dominates and exceeds 4.5, so inSampleSize is 13, which the decoder
		// rounds down to 8. Ratios up to 2 keep full size, ratios under 4.5 halve, and images
		// within both limits keep the default.
		if (hRatio > 1 || wRatio > 1) {
			if (hRatio > wRatio) {
				if (hRatio <= 2) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (hRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = hRatio.intValue();
				}
			} else {
				if (wRatio <= 2)
					bmFactoryOptions.inSampleSize = 1;
				else if (wRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = wRatio.intValue();
				}
			}
		}
		// The pixels are decoded from a freshly opened stream because the first stream was
		// consumed and closed.
		bmFactoryOptions.inJustDecodeBounds = false;
		try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
			bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// The loading view shows before the request and hides on finish. On an OK response the new
	// head image path goes into both userInfo and perRequest, is saved through Constants and read
	// back, and the head view shows the local cropped file.
	private void uploadImage(final UpHeadRequest request) {
		APIClient.upHeadQuery(request, new AsyncHttpResponseHandler() {

			@Override
			protected void onPreExecute() {
				showLoadingView("");
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					UploadCertificateResponse response = new Gson().fromJson(
							content, UploadCertificateResponse.class);
					if (response.isOK()) {
						// perRequest carries the new head image too, so later gender or city
						// updates send it along.
						userInfo.setHeadImage(response.getData().getHeadImage());
						perRequest.setHeadImage(response.getData()
								.getHeadImage());
						Constants.saveUserInfo(userInfo);
						userInfo = Constants.getUserInfo();
						initUserInfo(request.getFile().toString());
					} else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A toast appears only when the device has no network connection and content is
				// non-null.
				if (!NetworkUtil
						.isNetworkConnected(UserInfoActivity.this.getApplication())
						&& content != null)
					showToast(R.string.generic_error);
			}
		});
	}

	// Sends all of perRequest as a profile update. On OK the server's returned user replaces
	// userInfo, is saved, and refills the views. A non-OK response shows its error and closes the
	// activity. Results that arrive while the activity is finishing are ignored.
	private void updateNickMethod(PerfectUserInfo model) {
		APIClient.updateProxyUser(model, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				showLoadingView(R.string.subimit_loading_text);
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (!isFinishing()) {
					try {
						LoginResponse response = new Gson().fromJson(content,
								LoginResponse.class);
						if (response.isOK()) {
							userInfo = response.getData().getUserInfo();
							Constants.saveUserInfo(userInfo);
							showToast(R.string.success_update_text);
							initViewDate(userInfo);
						} else {
							showToast(response.getErrorMessage());
							finish();
						}
					} catch (Exception e) {

					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Here any failure while offline shows the toast, with no check on content.
				if (!NetworkUtil
						.isNetworkConnected(UserInfoActivity.this.getApplication()))
					showToast(R.string.generic_error);
			}
		});
	}

	// Loads from a local file path with default_head_ico as the fallback, unlike the network URL
	// and default_info_head_ico used in initViewDate.
	private void initUserInfo(String userInfos) {
		Util.showImag(userInfos, userPhotImage, R.drawable.default_head_ico);
	}
}
