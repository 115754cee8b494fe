/*
 * Gathers what an insurance order needs: two certificate photos and two insurance start dates, all
 * stored in one shared SubmitInsurReuquest. Tapping a photo slot records the slot in indexImage
 * and opens a popup offering camera or gallery. The result comes back through onActivityResult, is
 * scaled down, written as a JPEG and uploaded, and the upload callback stores the returned file
 * name and shows the picture. Tapping a date field sets selectFlag, so the picker callback knows
 * which date to store. Confirm passes the request to ChooseInsurActivity once all four values
 * exist, and a local broadcast can close the screen.
 */
package com.dalribex.agent.insur;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.agent.Actions;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.request.SubmitInsurReuquest;
import com.dalribex.agent.request.UpHeadRequest;
import com.dalribex.agent.response.InsurCompanyItem;
import com.dalribex.agent.response.UploadCertificateResponse;
import com.dalribex.agent.util.DateUtils;
import com.dalribex.agent.util.FileUtil;
import com.dalribex.agent.util.StringUtil;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.FunnelLoadingView;
import com.dalribex.agent.widget.dialog.TimePickerView;
import com.dalribex.agent.widget.dialog.TimePickerView.OnTimeSelectListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen that collects two certificate photos and two insurance dates into insurRequest. Index 0
 * is always the driving licence and index 1 the ID card, in imagePath, imageArr and the upload
 * methods alike.
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class CertificateUpLoadActivity extends BaseActivity implements
		OnClickListener, OnTimeSelectListener {
	@InjectView(R.id.home_linear)
	LinearLayout parentLayout;// 父布局
	@InjectView(R.id.driving_image)
	ImageView drivingImage;// 行驶证
	@InjectView(R.id.dri_loadingimage)
	FunnelLoadingView driLoading;// 动画
	@InjectView(R.id.card_loadingimage)
	FunnelLoadingView cardLoading;// 动画
	@InjectView(R.id.card_image)
	ImageView carDImage;// 身份证
	@InjectView(R.id.strong_risk_date_text)
	TextView strongRiskText;// 交强险日期
	@InjectView(R.id.business_risk_date_text)
	TextView businessRiskText;// 商业险日期
	@InjectView(R.id.confirm_btn)
	Button confirmBtn;// 确定

	private TimePickerView timePicker = null;// 时间插件
	// Filled step by step by the two upload callbacks and onTimeSelect; confirmInfo checks for all
	// four values before passing it on.
	private SubmitInsurReuquest insurRequest = new SubmitInsurReuquest();// 保存上传的值
	private PopupWindow popupWind;// 选择照片的界面
	private View view;// 选择照片界面的布局
	// Built in onCreate, because the injected views do not exist yet when the field initialisers
	// run.
	private ImageView[] imageArr = null;
	private static final int CAMERA_WITH_DATA = 1;// 调取系统相机返回码
	private static final int PHOTO_PICKED_WITH_DATA = 2;// 调取图库返回码
	private static final File PHOTO_DIR = new File(
			Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	// Both names are computed once, when the activity instance is constructed, so repeated photos
	// for one slot reuse the same file name. The trailing 0 or 1 keeps the two slots apart even
	// when both names fall in the same second.
	private String[] imagePath = new String[] { getPhotoFileName(0),
			getPhotoFileName(1) };
	// Written in onClick before the popup opens and read later by takePhoto and both getPicFor
	// methods, so it must not change between starting the camera or picker and handling its
	// result.
	private int indexImage = 0;// 当前选中的是行驶证还是身份证
	// One object is reused for every upload; setPic replaces its file before each call, and the
	// success callbacks read the file back from it.
	private UpHeadRequest request = new UpHeadRequest();// 图片实体类
	// 1 means the next picked date is the traffic insurance date and 2 the business insurance
	// date; at 0 onTimeSelect stores nothing.
	private int selectFlag = 0;// 交强险商业险识别

	@Override
	public int getContentViewResId() {
		return R.layout.activity_certificate_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.certificate_up_text);
		// The order must match indexImage, because the upload callbacks show the picture in
		// imageArr[0] or imageArr[1].
		imageArr = new ImageView[] { drivingImage, carDImage };
		// Without this extra the screen finishes at once, and no listeners, popup or receiver are
		// set up.
		InsurCompanyItem insurCompany = (InsurCompanyItem) getIntent()
				.getSerializableExtra("insurCompany");
		if (insurCompany == null) {
			finish();
		} else {
			// The same company id fills both company fields of the request.
			insurRequest.setCompanyId(insurCompany.getComponyId());
			insurRequest.setInsurCompId(insurCompany.getComponyId());
			initViewOnClick();
			initPopupWind();
			initReceiver();
		}
	}

	// Stays null if onCreate finished early, which is why onDestroy checks it before
	// unregistering.
	private CloseCerActivity closeActivityReceiver = null;

	// Registering through LocalBroadcastManager means only broadcasts sent through that same
	// manager inside this app can close the screen.
	private void initReceiver() {
		closeActivityReceiver = new CloseCerActivity();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Actions.ACTION_CLOSE_CERTIF_ACTIVITY);
		LocalBroadcastManager
				.getInstance(this)
				.registerReceiver(
						closeActivityReceiver,
						filter);
	}

	private void initViewOnClick() {
		drivingImage.setOnClickListener(this);
		carDImage.setOnClickListener(this);
		strongRiskText.setOnClickListener(this);
		businessRiskText.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		// The picker offers year, month and day, does not wrap around at the ends of its wheels,
		// and reports selections to onTimeSelect here.
		timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		timePicker.setCyclic(false);
		timePicker.setCancelable(true);
		timePicker.setOnTimeSelectListener(this);
	}

	// Each image tap stores its slot before the popup opens, because the photo result arrives
	// later with no slot of its own. Each date tap stores selectFlag and presets the picker to
	// today before showing it.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driving_image:
			indexImage = 0;
			if (popupWind != null) {
				popupWind.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
				updateBackground(0.4f);
			}
			break;
		case R.id.card_image:
			indexImage = 1;
			if (popupWind != null) {
				popupWind.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
				updateBackground(0.4f);
			}
			break;
		case R.id.strong_risk_date_text:// 交强险日期
			selectFlag = 1;
			timePicker.setTime(new Date());
			timePicker.show();
			break;
		case R.id.business_risk_date_text:// 商业险日期
			selectFlag = 2;
			timePicker.setTime(new Date());
			timePicker.show();
			break;
		case R.id.confirm_btn:// 确定
			confirmInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 确认信息并加跳转
	 * */
	private void confirmInfo() {
		if (insurRequest == null) {
			showToast(R.string.date_error);
		} else if (StringUtil.isEmpty(insurRequest.getTravelCardUrl())) {
			showToast(R.string.upload_driving_tip_text);
		} else if (StringUtil.isEmpty(insurRequest.getIdCardUrl())) {
			showToast(R.string.upload_id_card_tip_text);
		} else if (StringUtil.isEmpty(insurRequest.getTrafficInsurEffecDate())) {
			showToast(R.string.select_str_tip_date);
		} else if (StringUtil.isEmpty(insurRequest.getBussiInsurEffecDate())) {
			showToast(R.string.select_busi_tip_date_text);
		} else {
			Intent intent = new Intent();
			intent.setClass(CertificateUpLoadActivity.this,
					ChooseInsurActivity.class);
			// The extra uses the key onCreate reads, but here it carries the request object rather
			// than an InsurCompanyItem.
			intent.putExtra("insurCompany", insurRequest);
			startActivity(intent);
		}
	}

	// Turns the picker text into a dashed date by dropping spaces, replacing 年 and 月 with "-" and
	// dropping 日. For example, "Y年 M月 D日" becomes "Y-M-D". A negative result from
	// DateUtils.getTwoDay2 rejects the date, and neither the label nor the request changes.
	@Override
	public void onTimeSelect(String date, View v) {
		String registDate = date.replaceAll(" ", "").replaceAll("年", "-")
				.replaceAll("月", "-").replaceAll("日", "");
		if (DateUtils.getTwoDay2(registDate) < 0) {
			showToast(R.string.select_date_error);
		} else {
			if (selectFlag == 1) {
				strongRiskText.setText(registDate);
				insurRequest.setTrafficInsurEffecDate(registDate);
			} else if (selectFlag == 2) {
				businessRiskText.setText(registDate);
				insurRequest.setBussiInsurEffecDate(registDate);
			}
		}
	}

	/**
	 * 初始化对话框界面
	 * */
	private void initPopupWind() {
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_userbutton, null);
			popupWind = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
		}
		TextView camera = (TextView) view.findViewById(R.id.phone_update_city);
		TextView photo = (TextView) view.findViewById(R.id.phone_delete_text);
		TextView cancel = (TextView) view.findViewById(R.id.phone_cancel_text);
		// A tap on the popup's own backdrop, outside the three options, also dismisses it.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1f);
				view.clearAnimation();
			}
		});
		photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1f);
				selectAlbum();
			}
		});
		camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				takePhoto();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				view.clearAnimation();
			}
		});
		popupWind.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				updateBackground(1f);
			}
		});
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in);
		view.startAnimation(animation);
		popupWind.setContentView(view);
		// A non-null background together with setOutsideTouchable lets a touch outside the content
		// dismiss the window, and setFocusable lets it take key input such as back.
		popupWind.setBackgroundDrawable(new BitmapDrawable());
		popupWind.setOutsideTouchable(true);
		popupWind.setFocusable(true);
	}

	/**
	 * 调取照相
	 * */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri imageUri = Uri.fromFile(new File(PHOTO_DIR + imagePath[indexImage]));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/**
	 * 调取相册
	 * */
	private void selectAlbum() {
		String sdState = Environment.getExternalStorageState();
		if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
			showToast(R.string.sdcard_not_find_text);
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera or picker returns a result other than RESULT_OK, and then no slot or
		// request value changes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:// 照相参数
				getPicForPhoto();
				break;
			case PHOTO_PICKED_WITH_DATA:// 图库参数
				getPicForAlbum(data);
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理拍照得到的图片并上传
	 * */
	private void getPicForPhoto() {
		FileOutputStream fos = null;
		try {
			String drivingFile = FileUtil.resultPath();
			File tempFile = new File(drivingFile);
			File mCurrentPhotoFile = new File(PHOTO_DIR + imagePath[indexImage]);
			Bitmap bitmap = loadBitmap(this,
					mCurrentPhotoFile.getAbsolutePath(), true,
					Uri.fromFile(new File(mCurrentPhotoFile.getAbsolutePath())));
			fos = new FileOutputStream(tempFile);
			// If decoding gave null, this call throws and the empty catch below ends the attempt.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			request.setPic(tempFile);
			// Slot 0, the driving licence, goes to uploadImage; any other value goes to
			// uploadCardImage.
			if (indexImage == 0) {
				uploadImage(request, indexImage);
			} else {
				uploadCardImage(request, indexImage);
			}
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
	}

	/**
	 * 选中相册操作
	 * */
	private void getPicForAlbum(Intent data) {
		FileOutputStream fos = null;
		String drivingFile = FileUtil.resultPath();
		File tempFile = new File(drivingFile);
		Uri originalUri = data.getData();
		try {
			Bitmap photo = getCompressBitmap(this, originalUri, 480, 800);
			if (photo != null) {
				fos = new FileOutputStream(tempFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				request.setPic(tempFile);
				if (indexImage == 0) {
					uploadImage(request, indexImage);
				} else {
					uploadCardImage(request, indexImage);
				}
			}
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	/**
	 * 生成照片文件名
	 * */
	private String getPhotoFileName(int flag) {
		// With flag 1 this gives "IMG_yyyy-MM-dd HH-mm-ss1.jpg", where the quoted IMG is literal
		// text.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd HH-mm-ss");
		return dateFormat.format(date) + flag + ".jpg";
	}

	/**
	 * 上传行驶证
	 * */
	private void uploadImage(final UpHeadRequest request, final int index) {
		APIClient.uploadImage(request, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				if (driLoading != null && driLoading.animationStart
						&& index == 0) {
					driLoading.setVisibility(View.GONE);
					driLoading.stopAnimation();
				}
			}

			@Override
			protected void onPreExecute() {
				if (driLoading != null && !driLoading.animationStart
						&& index == 0) {
					driLoading.setVisibility(View.VISIBLE);
					driLoading.startAnimation();
				}
			}

			@Override
			public void onSuccess(int errorNo, String content) {
				try {
					UploadCertificateResponse response = new Gson().fromJson(
							content, UploadCertificateResponse.class);
					if (response.isOK()) {
						insurRequest.setTravelCardUrl(response.getData()
								.getFileName());
						Util.showImag(request.getPic().getAbsolutePath(),
								imageArr[0], R.drawable.def_bg);
					}
				} catch (Exception e) {
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				showToast(R.string.network_error);
			}
		});
	}

	/**
	 * 上传身份证
	 * */
	private void uploadCardImage(final UpHeadRequest request, final int index) {
		APIClient.uploadImage(request, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				if (cardLoading != null && cardLoading.animationStart
						&& index == 1) {
					cardLoading.setVisibility(View.GONE);
					cardLoading.stopAnimation();
				}
			}

			@Override
			protected void onPreExecute() {
				if (cardLoading != null && !cardLoading.animationStart
						&& index == 1) {
					cardLoading.setVisibility(View.VISIBLE);
					cardLoading.startAnimation();
				}
			}

			@Override
			public void onSuccess(int errorNo, String content) {
				try {
					UploadCertificateResponse response = new Gson().fromJson(
							content, UploadCertificateResponse.class);
					if (response.isOK()) {
						insurRequest.setIdCardUrl(response.getData()
								.getFileName());
						Util.showImag(request.getPic().getAbsolutePath(),
								imageArr[1], R.drawable.def_bg);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				showToast(R.string.network_error);
			}
		});
	}

	// With adjustOritation false, both imgpath and uri are ignored and a fixed image.jpg at the
	// storage root is decoded instead. With true, uri is decoded at a 300 height and 720 width
	// target and then rotated by the EXIF orientation read from imgpath. Only the 90, 180 and 270
	// tags rotate; any other tag, or an unreadable file, leaves degree at 0.
	public static Bitmap loadBitmap(Context context, String imgpath,
			boolean adjustOritation, Uri uri) {
		Bitmap bm;
		if (!adjustOritation) {
			bm = getCompressBitmap(
					context,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "image.jpg")), 300,
					720);

		} else {
			bm = getCompressBitmap(context, uri, 300, 720);

			int degree = 0;
			ExifInterface exif = null;
			try {
				exif = new ExifInterface(imgpath);
			} catch (IOException e) {
				e.printStackTrace();
				exif = null;
			}
			if (exif != null) {
				int ori = exif.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				switch (ori) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				default:
					degree = 0;
					break;
				}
			}

			// A 90 or 270 turn swaps the sides, so a 720 by 540 bitmap becomes 540 by 720; the
			// true flag filters the pixels while rotating.
			if (degree != 0) {
				// 旋转图片
				Matrix m = new Matrix();
				m.postRotate(degree);
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), m, true);
			}
		}
		return bm;

	}

	/**
	 * 压缩图片
	 * */
	public static Bitmap getCompressBitmap(Context context, Uri imageFileUri,
			int dh, int dw) {
		Bitmap bitmap = null;
		BitmapFactory.Options bmFactoryOptions = new BitmapFactory.Options();
		bmFactoryOptions.inJustDecodeBounds = true;
		// Each pass opens its own stream, because the bounds pass consumes the first;
		// try-with-resources closes both.
		try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
			bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		float hRatio = (float) bmFactoryOptions.outHeight / dh;
		float wRatio = (float) bmFactoryOptions.outWidth / dw;
		// If neither ratio exceeds 1, inSampleSize keeps its default and the image decodes at full
		// size.
		if (hRatio > 1 || wRatio > 1) {
			if (hRatio > wRatio) {
				if (hRatio <= 2) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (hRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) hRatio;
				}
			} else {

				if (wRatio <= 2) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (wRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) wRatio;
				}
			}
		}
		// Without this reset the second pass would again return only bounds and no bitmap.
		bmFactoryOptions.inJustDecodeBounds = false;
		try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
			bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered here, matching its registration in initReceiver; it is null
		// when onCreate finished early.
		if (closeActivityReceiver != null) {
			LocalBroadcastManager
					.getInstance(this)
					.unregisterReceiver(closeActivityReceiver);
		}
	}

	// Lets another part of the app finish this screen by sending the close action through the
	// local broadcast manager.
	class CloseCerActivity extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Must match the action registered in initReceiver.
			if (intent.getAction().equals(
					Actions.ACTION_CLOSE_CERTIF_ACTIVITY)) {
				onActivityFinish();
			}
		}
	}

	private void onActivityFinish() {
		finish();
	}
}
