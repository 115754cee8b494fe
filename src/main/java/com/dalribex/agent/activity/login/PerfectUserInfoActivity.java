/*
 * Screen where a signed-in user completes a profile: head photo, area, gender and nickname. Each
 * choice is stored in perRequest as it is made. The photo comes from the camera or gallery through
 * a bottom popup and is scaled down and written as a JPEG. The system crop activity then crops it,
 * and it is uploaded through request; only the server's returned head image path counts as a
 * chosen photo. onActivityResult routes every returned result by its request code, which ties
 * these asynchronous steps together. Submitting checks perRequest in a fixed order and posts it;
 * an authenticated reply closes this screen and the login screen.
 */
package com.dalribex.agent.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dalribex.agent.request.UpHeadRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.LoginResponse;
import com.dalribex.agent.response.PerfectUserInfo;
import com.dalribex.agent.response.UploadCertificateResponse;
import com.dalribex.agent.util.FileUtil;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.StringUtil;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.RoundImageView;
import com.dalribex.agent.widget.dialog.GenderPickerView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 完善个人信息
 */

@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class PerfectUserInfoActivity extends BaseActivity implements View.OnClickListener,GenderPickerView.OnGenderSelectListener{
	// Assigned by PerfectUserInfoActivity$$ViewInjector, so these names and types must match the
	// fields it writes.
	@InjectView(R.id.nick_name_edit)	 EditText nickNameEdit;
	@InjectView(R.id.photo_line)	 RelativeLayout photoLinear;
	@InjectView(R.id.nav_titil_text) TextView titilText;
	@InjectView(R.id.main_layout)	 LinearLayout mainLayout;
	@InjectView(R.id.add_text)		 TextView addressGuide;
	@InjectView(R.id.nav_back_btn)	 ImageView navBack;
	@InjectView(R.id.btn_submit)	 Button subimtBtn;
	@InjectView(R.id.gender_text)	 TextView genderText;
	@InjectView(R.id.user_photo)	 RoundImageView usePhoto;
	
	// Request code for the system crop activity; its result is handed to getImageBitMap for
	// upload.
	public final static int ACTION_SUCCESS = 0x0500;
	private PopupWindow popupWind = null;					//弹出窗口
	// Content view of the popup, inflated once by initPopupWind and also animated when the popup
	// opens.
	private View view = null;
	// Collects the fields for the profile submit. headImage stays null until an upload succeeds,
	// and sex stays null until a gender is picked.
	private PerfectUserInfo perRequest=new PerfectUserInfo();
	// Upload request; the user id is set in onCreate, and the file and device token are set each
	// time a crop returns.
	private UpHeadRequest request=new UpHeadRequest();
	private UserInfo userInfo;
	private GenderPickerView genderPicker;
	// Static and written by takePhoto, then read by getPicForPhoto and loadBitmap when the camera
	// returns, so all instances of this class share it.
	private static String imageTempName= null;
	
	// Prefix for photo files; paths are built by concatenating it directly with a generated file
	// name.
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory()+"/DCIM/Camera"); 
	public static final int CAMERA_WITH_DATA = 0x001;
	public static final int PHOTO_PICKED_WITH_DATA = 0x002;
	// Used as both the request code and the expected result code for the city picker.
	public static final int SELECTION_CITY_CODE= 0x2200;
	
	@Override
	public int getContentViewResId() {
		return R.layout.activity_perfect_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing userInfo extra ends the screen at once. The else branch keeps request ids and
		// listeners from being set up in that case.
		userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
		if(userInfo==null){
			showToast(R.string.illegal_parameter);
			finish();
		}else{
			// Both requests carry the same user id: request for the head upload, perRequest for
			// the profile submit.
			request.setUserId(userInfo.getId());
			perRequest.setUserId(userInfo.getId());
			initViewOnclick();
		}
	}
	
	private void initViewOnclick() {
		// Passes 100 times Constants.screenDensity, halved; a density of 3 gives 150.
		usePhoto.setSize((100*Constants.screenDensity)/2);
		genderPicker = new GenderPickerView(this);
		genderPicker.setCyclic(false);
		genderPicker.setCancelable(true);
		genderPicker.setOnGenderSelectListener(this);
		navBack.setVisibility(View.GONE);
		titilText.setText(R.string.perfect_info_text);
		addressGuide.setOnClickListener(this);
		addressGuide.setOnTouchListener(touch);
		genderText.setOnClickListener(this);
		genderText.setOnTouchListener(touch);
		photoLinear.setOnClickListener(this);
		photoLinear.setOnTouchListener(touch);
		subimtBtn.setOnClickListener(this);
		subimtBtn.setOnTouchListener(touch);
		// The popup is built once here, so a tap on the photo row only needs to show it.
		initPopupWind();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The city result is accepted only when data is present and both the request and result
		// codes equal SELECTION_CITY_CODE. Every other result needs RESULT_OK.
		if(requestCode==SELECTION_CITY_CODE&&data!=null&&resultCode== SELECTION_CITY_CODE){
			String fullAddress = data.getStringExtra("cityText");
			perRequest.setAreaName(fullAddress);
			addressGuide.setText(fullAddress);
		}else if(resultCode == RESULT_OK){
			// Camera flow: getPicForPhoto, then crop, then ACTION_SUCCESS. Gallery flow:
			// getPicForAlbum, then crop, then ACTION_SUCCESS. getImageBitMap then uploads the
			// cropped bitmap.
			switch(requestCode){
				case CAMERA_WITH_DATA://相机拍照
					getPicForPhoto();
					break;
				case PHOTO_PICKED_WITH_DATA://照片
					getPicForAlbum(data);
					break;
				case ACTION_SUCCESS://原图片裁切处理
					getImageBitMap(data);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onGenderSelect(String gender, View v) {
		genderText.setText(gender);
		// Only the exact string 男 maps to sex 1; any other picker value maps to 0. Setting sex
		// here is what lets the submit check for a non-null sex pass.
		if(gender.equals("男")){
			perRequest.setSex("1");
		}else{
			perRequest.setSex("0");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gender_text:
			genderPicker.show();
			break;
		case R.id.photo_line:
			if (popupWind != null) {
				// The animation is restarted on every show. The screen behind is dimmed by passing
				// 0.4 to updateBackground, and each closing path passes 1.0 back.
				view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
				popupWind.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
				updateBackground(0.4f);
			}
			break;
		case R.id.add_text:
			// CitySelectionActivity must reply with SELECTION_CITY_CODE as its result code and a
			// cityText extra, or the address is ignored.
			Intent intent = new Intent();
			intent.setClass(this, CitySelectionActivity.class);
			startActivityForResult(intent, SELECTION_CITY_CODE);
			break;
		case R.id.btn_submit:
			subimtUserInfoByPerfect();
			break;
		}
	}	
	
	private void initPopupWind() {
		// Inflation happens only once; a repeated call reuses view and popupWind and only rebinds
		// the listeners.
		if(view==null){
			view = LayoutInflater.from(this).inflate(R.layout.activity_userbutton, null);
			popupWind = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		}
		// phone_update_city starts the camera and phone_delete_text starts the gallery.
		TextView camera = (TextView) view.findViewById(R.id.phone_update_city);
		TextView photo = (TextView) view.findViewById(R.id.phone_delete_text);
		TextView cancel = (TextView) view.findViewById(R.id.phone_cancel_text);
		// A tap on the popup's root view, outside its buttons, closes it the same way cancel does.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1.0f);
				view.clearAnimation();
			}
		});

		photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed and the background restored before the picker activity
				// starts.
				popupWind.dismiss();
				updateBackground(1.0f);
				selectAlbum();
			}
		});

		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1.0f);
				takePhoto();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWind.dismiss();
				updateBackground(1.0f);
				view.clearAnimation();
			}
		});

		// Covers dismissals that bypass the click handlers, such as an outside touch or the back
		// key.
		popupWind.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateBackground(1.0f);
			}
		});

		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
		popupWind.setContentView(view);
		// Setting a background drawable together with outside-touchable and focusable lets outside
		// taps and the back key dismiss the popup.
		popupWind.setBackgroundDrawable(new BitmapDrawable());
		popupWind.setOutsideTouchable(true);
		popupWind.setFocusable(true);
	}
	
	/**
	 * 完善用户信息
	 */
	private void subimtUserInfoByPerfect(){
		// The checks stop at the first missing item, in this order: uploaded photo, area, gender,
		// nickname. Only that first problem is shown.
		if(perRequest.getHeadImage()==null){
			showToast(R.string.select_photo_hint);
		}else if(perRequest.getAreaName()==null||perRequest.getAreaName().length()==0){
			showToast(R.string.select_address_hint);
		}else if(perRequest.getSex()==null){
			showToast(R.string.select_gender_hint);
		}else {
			String nickName = nickNameEdit.getText().toString();
			if(nickName==null||StringUtil.isEmpty(nickName)){
				showToast(R.string.input_nickname_hint);
			}else{
				perRequest.setUserName(nickName);
				// Sends the same perRequest instance that the pickers and the upload have been
				// filling.
				updateProxyUser(perRequest);
			}
		}
	}
	
	private void onActivityFinish(){
		finish();
		// Called after finish so the exit uses these animations instead of the default transition.
		overridePendingTransition(R.anim.activity_up_out, R.anim.activity_down_out);
	}
	
	private void updateProxyUser(PerfectUserInfo model){
		APIClient.updateProxyUser(model , new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				showLoadingView(R.string.update_loading_text);
			}
			
			@Override
			public void onFinish() {
				hideLoadingView();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				// Responses that arrive after the screen has begun finishing are ignored.
				if(isFinishing()) return;
				try{
					LoginResponse response=new Gson().fromJson(content, LoginResponse.class);
					if(response.isOK()){
						// The server's user replaces the local userInfo and is saved through
						// Constants.saveUserInfo.
						userInfo=response.getData().getUserInfo();
						Constants.saveUserInfo(userInfo);
						showToast(R.string.perfect_success_text);
						// Only isAuth equal to 1 closes this screen and broadcasts
						// ACTION_CLOSE_LOGIN_ACTIVITY locally. Any other value leaves the user
						// here after the success toast.
						if(userInfo.getIsAuth()==1){
							onActivityFinish();
							LocalBroadcastManager.getInstance(PerfectUserInfoActivity.this).sendBroadcast(new Intent(Actions.ACTION_CLOSE_LOGIN_ACTIVITY));
						}
					}else{
						showToast(response.getErrorMessage());
					}
				} catch(Exception e){
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				// A toast appears only when the device reports no network and content is non-null;
				// other failures show nothing.
				if(!NetworkUtil.isNetworkConnected(getApplication())&&content!=null){
					showToast(R.string.generic_error);
				}
			}
		});
	}
	
	private void takePhoto(){
		// The name is stored before the camera starts because the camera writes to EXTRA_OUTPUT.
		// getPicForPhoto later rebuilds the same path from PHOTO_DIR and imageTempName.
		imageTempName = getPhotoFileName();
		Uri imageUri = Uri.fromFile(new File(PHOTO_DIR+imageTempName)); 
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
    	intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    	startActivityForResult(intent, CAMERA_WITH_DATA);
	}
	
	private void selectAlbum() {
		// Gallery picking requires mounted external storage, since the chosen image is copied
		// under PHOTO_DIR before cropping.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			showToast(R.string.sdcard_not_find_text);
		else{
			 Intent intent = new Intent();  
			 intent.setType("image/*");  
			 intent.setAction(Intent.ACTION_GET_CONTENT);
			 startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		}  
	}

	/**
	 * Constructs an intent for image cropping. 调用系统的裁剪功能
	 */
	private static Intent getCropImageIntent(Uri photoUri) {
		// Requests a square 1:1 crop scaled to 92 by 92 pixels. return-data makes the crop come
		// back inline in the data extra, which getImageBitMap reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 92);
		intent.putExtra("outputY", 92);
		intent.putExtra("return-data", true);
		return intent;
	}

	protected void doCropPhoto(File f) {
		try {
			Intent intent = getCropImageIntent(Uri.fromFile(f));
			// The crop result returns to onActivityResult under ACTION_SUCCESS.
			startActivityForResult(intent, ACTION_SUCCESS);
		} catch (Exception e) {

		}
	}
	
	/**
	 * 根据当前时间生成照片文件名
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is kept literally; a photo taken at 14:05:09 gets a name starting IMG_
		// and ending 14-05-09.jpg. Two calls within the same second produce the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH-mm-ss");
		return dateFormat.format(date) + ".jpg";
	}
	
	/**
	 * 相册选取的图片进行处理
	 */
	private void getPicForAlbum(Intent data) {
		FileOutputStream fos = null;
		try {
			// The picked image is decoded within bounds of 480 high and 800 wide. It is re-encoded
			// as a quality-100 JPEG in a new file under PHOTO_DIR, and that copy is what gets
			// cropped.
			String newImage = PHOTO_DIR + getPhotoFileName();
			File tempFile = new File(newImage);
			Uri originalUri = data.getData();
			Bitmap photo = getCompressBitmap(this, originalUri, 480, 800);
			if (photo != null) {
				fos = new FileOutputStream(tempFile);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				doCropPhoto(tempFile);
			}
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * 拍照图片进行处理
	 */
	private void getPicForPhoto() {
		FileOutputStream fos = null;
		try {
			// The camera shot is read from PHOTO_DIR plus imageTempName and rotated by its EXIF
			// orientation. It is then written to the FileUtil.resultPath path before cropping.
			File tempFile = new File(FileUtil.resultPath());
			File mCurrentPhotoFile = new File(PHOTO_DIR+imageTempName);
			Bitmap bitmap=loadBitmap(this, mCurrentPhotoFile.getAbsolutePath(), true, Uri.fromFile(new File(mCurrentPhotoFile.getAbsolutePath())));
			fos = new FileOutputStream(tempFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			doCropPhoto(tempFile);
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
    /**
     * 加载压缩后的图片，需要时按EXIF方向信息旋转
     */
    public static Bitmap loadBitmap(Context context, String imgpath,
	    boolean adjustOritation, Uri uri) {
	Bitmap bm;
	// With adjustOritation false, imgpath and uri are ignored and the image is loaded from
	// PHOTO_DIR plus imageTempName. With true, it loads uri and rotates it by the EXIF tag read
	// from imgpath.
	if (!adjustOritation) {
		bm = getCompressBitmap(context, Uri.fromFile(new File(PHOTO_DIR + imageTempName)), 300, 720);
	} else {

	    // Decodes within bounds of 300 high and 720 wide.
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
		// Only the three plain rotation tags map to an angle. Mirrored, normal or undefined
		// orientations leave digree at 0, and the bitmap is left unrotated.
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
		}
	    }
	    if (digree != 0) {
		Matrix m = new Matrix();
		m.postRotate(digree);
		// Returns a new rotated bitmap whose width and height are swapped for 90 and 270 degrees.
		// The filter flag smooths the resampling.
		bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
			bm.getHeight(), m, true);
	    }
	}
	return bm;
    }
    
	private void getImageBitMap(Intent data) {
		FileOutputStream fos = null;
		try {
			// The crop arrives in the data extra because getCropImageIntent set return-data. It is
			// saved as a JPEG, and that file is sent by uploadImage along with App's IMEI as the
			// device token.
			Bitmap photo = data.getExtras().getParcelable("data");
			File tempFile = new File(FileUtil.resultPath());
			fos = new FileOutputStream(tempFile);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			request.setDeviceToken(App.getMyApp().IMEI);
			request.setFile(tempFile);
			uploadImage(request);
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	// Decodes in two passes. The first reads only the image bounds to pick inSampleSize, and the
	// second decodes the pixels at that sample size.
	public static Bitmap getCompressBitmap(Context context, Uri imageFileUri, int dh, int dw) {
		float hRatio, wRatio;
		Bitmap bitmap = null;

		Options bmFactoryOptions = new Options();
		bmFactoryOptions.inJustDecodeBounds = true;
		try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
			bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
		} catch (IOException e) {
		}
		// Example with dh 480 and dw 800 as in getPicForAlbum: a 3000 wide by 4000 high image
		// gives hRatio 8.33 and wRatio 3.75. hRatio is larger and at least 4.5, so inSampleSize
		// becomes 8.
		hRatio = (float) bmFactoryOptions.outHeight / dh;
		wRatio = (float) bmFactoryOptions.outWidth / dw;
		// Ratios up to 2 keep a sample size of 1, and ratios under 4.5 use 2. If neither ratio
		// exceeds 1 the image already fits, and inSampleSize stays at its default.
		if (hRatio > 1.0f || wRatio > 1.0f) {
			if (hRatio > wRatio) {
				if (hRatio <= 2.0f) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (hRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) hRatio;
				}
			} else {
				if (wRatio <= 2.0f) {
					bmFactoryOptions.inSampleSize = 1;
				} else if (wRatio < 4.5) {
					bmFactoryOptions.inSampleSize = 2;
				} else {
					bmFactoryOptions.inSampleSize = (int) wRatio;
				}
			}
		}
		// Turned off so that the second pass returns pixels. A fresh stream is opened because the
		// first one was read and closed.
		bmFactoryOptions.inJustDecodeBounds = false;
		try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
			bitmap = BitmapFactory.decodeStream(in, null, bmFactoryOptions);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	private void uploadImage(final UpHeadRequest request){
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
					UploadCertificateResponse response=new Gson().fromJson(content, UploadCertificateResponse.class);
					if(response.isOK()){
						// Both userInfo and perRequest receive the server's head image path;
						// setting perRequest's path is what satisfies the first submit check.
						userInfo.setHeadImage(response.getData().getHeadImage());
						perRequest.setHeadImage(response.getData().getHeadImage());
						// Displays the local cropped file rather than the server path.
						initUserInfo(request.getFile().toString());
					}else{
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				// Same rule as the profile submit: a toast appears only when there is no network
				// and content is non-null.
				if(!NetworkUtil.isNetworkConnected(getApplication())&&content!=null){
					showToast(R.string.generic_error);
				}
			}
		});
	}
	
	/**
	 * 显示头像
	 */
	private void initUserInfo(String userInfos){
		// Shows the image at the given path in usePhoto, with default_head_ico passed as the
		// fallback drawable.
		Util.showImag(userInfos, usePhoto, R.drawable.default_head_ico);
	}
}
