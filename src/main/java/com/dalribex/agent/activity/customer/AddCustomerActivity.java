/*
 * Screen for adding or editing one customer, chosen by the "from" intent extra, that collects
 * name, phone, gender, birthday, renewal date and a head photo into a CustomerItemModel. Picker
 * callbacks and text fields write into the shared request model; the submit button validates it
 * and then either posts it through APIClient or, with no logged-in user, stores it locally with
 * CookieDBManager. Both paths broadcast ADD_CUSTOMER_ACTION and close the screen. The photo runs
 * as a chain of activity results: camera or gallery, then a scaled and re-saved JPEG, then a
 * system crop to 92x92, then upload, whose returned path is put into the request.
 */
package com.dalribex.agent.activity.customer;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalribex.agent.Actions;
import com.dalribex.agent.App;
import com.dalribex.agent.AppCode;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.request.UpHeadRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.CustomerItemModel;
import com.dalribex.agent.response.CustomerResponse;
import com.dalribex.agent.response.UploadCertificateResponse;
import com.dalribex.agent.util.ChinesCharConversion;
import com.dalribex.agent.util.CookieDBManager;
import com.dalribex.agent.util.FileUtil;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.RoundImageView;
import com.dalribex.agent.widget.dialog.GenderPickerView;
import com.dalribex.agent.widget.dialog.GenderPickerView.OnGenderSelectListener;
import com.dalribex.agent.widget.dialog.TimePickerView;
import com.dalribex.agent.widget.dialog.TimePickerView.OnTimeSelectListener;
import com.dalribex.agent.widget.dialog.TimePickerView.Type;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"SimpleDateFormat", "InflateParams", "DefaultLocale"})
public class AddCustomerActivity extends BaseActivity implements OnClickListener, OnGenderSelectListener, OnTimeSelectListener {
    // Request codes for startActivityForResult, dispatched in onActivityResult: 1 is the camera
    // capture, 2 is the gallery pick, 1280 is the crop result.
    public static final int PHOTO_PICKED_WITH_DATA = 2;
    public static final int CAMERA_WITH_DATA = 1;
    public static final int ACTION_SUCCESS = 1280;
    public static final int SELECTION_CITY_CODE = 8704;
    @InjectView(R.id.insur_relat) RelativeLayout insurRelat;
    @InjectView(R.id.brithday_relat) RelativeLayout brithdayRelat;
    @InjectView(R.id.gender_relat) RelativeLayout genderRelat;
    @InjectView(R.id.photo_relat) RelativeLayout photoRelat;
    @InjectView(R.id.nick_name_edit) EditText nickNameEdit;
    @InjectView(R.id.phone_edit) EditText phoneEdit;
    @InjectView(R.id.brithday_text) TextView brithdayText;
    @InjectView(R.id.insur_text) TextView insurText;
    @InjectView(R.id.gender_text) TextView genderText;
    @InjectView(R.id.insure_add) TextView insurAdd;
    @InjectView(R.id.user_photo) RoundImageView custPhoto;
    @InjectView(R.id.main_layout)LinearLayout mainLayout;

    private GenderPickerView genderPicker;
    private UserInfo userInfo;
    // Upload payload for the head photo; its id is set only in edit mode, so in add mode it is
    // sent without an id.
    private UpHeadRequest headRequest = new UpHeadRequest();
    // The model being built and finally submitted; in edit mode it is replaced by the item passed
    // in the intent, so edits apply to that object.
    private CustomerItemModel request = new CustomerItemModel();
    // Tells onTimeSelect which field the shared date picker is filling: 0 means birthday, 1 means
    // renewal date. It is set in onClick before the picker opens.
    private int code = 0;
    private TimePickerView timePicker = null;
    private PopupWindow popupWind = null;
    // Root view of the photo-source popup; it is inflated once in initPopupWind and reused by the
    // popup click handlers.
    private View view = null;
    private String from = null;

    /**
     * 拍照图片存放目录
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * 图片name
     */
    private static String imageTempName = null;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_add_customer_layout;
    }

    // The "from" extra picks the mode: add sets the default sex "0", and edit loads the passed
    // item into the fields. Any other value shows an error and finishes before any listeners are
    // attached.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = Constants.getUserInfo();
        insurAdd.setText(R.string.subimit_text);
        from = getIntent().getStringExtra("from");
        if (from.equals(AppCode.ADD_CUSTOMER_CODE)) {
            initNavigationBar(R.string.title_add_customer_text);
            request.setSex("0");
        } else if (from.equals(AppCode.EDIT_CUSTOMER_CODE)) {
            initNavigationBar(R.string.edit_cust_text);
            // Reassigning request before fillViewInfoByModel matters, because that method may call
            // request.setSex and so must change this same item.
            request = (CustomerItemModel) getIntent().getSerializableExtra("item");
            fillViewInfoByModel(request);
            headRequest.setId(request.getId());
        } else {
            showToast(R.string.illegal_parameter);
            finish();
            return;
        }
        initViewOclick();
    }

    // Attaches the same click handler and touch feedback to each tappable row and the submit text,
    // and builds both pickers once, so later clicks only show them.
    private void initViewOclick() {
        custPhoto.setSize(40 * Constants.screenDensity / 2);
        /** 性别选择 */
        genderPicker = new GenderPickerView(this);
        genderPicker.setCyclic(false);
        genderPicker.setCancelable(true);
        genderPicker.setOnGenderSelectListener(this);
        /** 日期选择 */
        timePicker = new TimePickerView(this, Type.YEAR_MONTH_DAY);
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
        timePicker.setOnTimeSelectListener(this);

        photoRelat.setOnClickListener(this);
        photoRelat.setOnTouchListener(touch);

        brithdayRelat.setOnClickListener(this);
        brithdayRelat.setOnTouchListener(touch);

        genderRelat.setOnClickListener(this);
        genderRelat.setOnTouchListener(touch);

        insurRelat.setOnClickListener(this);
        insurRelat.setOnTouchListener(touch);

        insurAdd.setOnClickListener(this);
        insurAdd.setOnTouchListener(touch);

        // 给popupWind窗体载入布局
        initPopupWind();
    }

    // Remote head photos are loaded by appending the stored relative path to BASE_IMAGE_URL; with
    // no photo, the view keeps its layout image.
    private void fillViewInfoByModel(CustomerItemModel item) {
        if (item.getHeadPhoto() != null) {
            Util.showImagForInternet(HttpClientConfig.BASE_IMAGE_URL + item.getHeadPhoto(), custPhoto, R.drawable.default_info_head_ico);
        }
        nickNameEdit.setText(item.getCarOwnersName());
        phoneEdit.setText(item.getInsurMobileNo());
        // Sex mapping: any non-null value other than "0" shows 男, "0" shows 女, and null leaves the
        // text unchanged but defaults the model to "0".
        if (item.getSex() != null && !item.getSex().equals("0")) {
            genderText.setText("男");
        } else {
            if (item.getSex() == null) {
                request.setSex("0");
            } else {
                genderText.setText("女");
            }
        }
        brithdayText.setText(item.getBirthday() == null ? "" : item.getBirthday());
        insurText.setText(item.getRenewalDate() == null ? "" : item.getRenewalDate());
    }

    // Checks run in order and stop at the first failure with a toast: name present, phone present,
    // then phone format. Only after all three pass are the name, phone and initial written into
    // request.
    private void checkInputInfo() {
        String nickName = nickNameEdit.getText().toString();
        if (nickName == null || nickName.length() == 0) {
            showToast(R.string.input_name_hint);
            return;
        }
        String phoneNum = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast(R.string.input_phone_not_null_hint);
            return;
        }
        // Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then 9 more digits, for
        // example 13 followed by nine digits. A number starting with 16 or having 10 digits is
        // rejected.
        String telNum = "[1][34578]\\d{9}";
        if (!phoneNum.matches(telNum)) {
            showToast(R.string.input_right_phone_hint);
            return;
        }
        // The initial used for grouping comes from the first character of the name only, converted
        // by getFirstLetter and upper-cased.
        String initial = ChinesCharConversion.getFirstLetter(nickName.substring(0, 1)).toUpperCase();
        request.setCarOwnersName(nickName);
        request.setInsurMobileNo(phoneNum);
        request.setInitial(initial);
        // With a logged-in user, both modes take the same path: the user id is attached and the
        // model is posted. Without one, the model is stored locally with 0 in add mode and 1 in
        // edit mode, a broadcast is sent and the screen closes without any network call.
        switch (from) {
            case AppCode.ADD_CUSTOMER_CODE:
                if (userInfo != null) {
                    request.setUserId(userInfo.getId());
                    saveCustomerInfo(request);
                } else {
                    CookieDBManager.getInstance().saveCustomerItem(request, 0);
                    // 发送通知
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Actions.ADD_CUSTOMER_ACTION));
                    finish();
                }
                break;
            case AppCode.EDIT_CUSTOMER_CODE:
                if (userInfo != null) {
                    request.setUserId(userInfo.getId());
                    saveCustomerInfo(request);
                } else {
                    CookieDBManager.getInstance().saveCustomerItem(request, 1);
                    // 发送通知
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Actions.ADD_CUSTOMER_ACTION));
                    finish();
                }
                break;
        }
    }

    // Posts the model; the loading view is shown in onStart and hidden in onFinish, so it is
    // removed whether the request succeeds or fails.
    private void saveCustomerInfo(CustomerItemModel model) {
        APIClient.saveCustomerInfo(model, new AsyncHttpResponseHandler() {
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
                try {
                    CustomerResponse response = new Gson().fromJson(content, CustomerResponse.class);
                    // Success needs isOK plus a non-null data and baoOrderClient. The record the
                    // server returns, not the local request, is then saved with flag 0 in both
                    // modes before the broadcast and finish.
                    if (response.isOK() && response.getData() != null && response.getData().getBaoOrderClient() != null) {
                        CookieDBManager.getInstance().saveCustomerItem(response.getData().getBaoOrderClient(), 0);
                        showToast(R.string.add_success_text);
                        // 发送通知
                        LocalBroadcastManager.getInstance(AddCustomerActivity.this).sendBroadcast(new Intent(Actions.ADD_CUSTOMER_ACTION));
                        finish();
                    } else {
                        // The server's error message is shown and the screen stays open, so the
                        // user can correct the data and submit again. Parse errors are only
                        // printed.
                        Toast.makeText(AddCustomerActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failure toast appears only when the device reports no network and the failure
                // carried a body; other failures show nothing.
                if (!NetworkUtil.isNetworkConnected(getApplication())) {
                    if (content != null) {
                        showToast(R.string.generic_error);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_relat:
                // Plays the slide-in animation on the popup content and shows it full width at the
                // bottom of mainLayout. The background value 0.4 is passed here, and each dismiss
                // path passes 1.0 back.
                if (popupWind != null) {
                    // 获取一个动画
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
                    // 2.开始动画
                    view.startAnimation(animation);
                    popupWind.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
                    updateBackground(0.4f);
                }
                break;
            case R.id.brithday_relat:
                // Sets code before showing the shared picker so the result goes to the birthday;
                // the picker always starts at today.
                code = 0;
                 timePicker.setTime(new Date());
                timePicker.show();
                break;
            case R.id.gender_relat:
                genderPicker.show();
                break;
            case R.id.insur_relat:
                // Same picker, but code 1 routes the result to the renewal date.
                code = 1;
                timePicker.setTime(new Date());
                timePicker.show();
                break;
            case R.id.insure_add:
                checkInputInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored, so the
        // chain simply stops at that step.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_WITH_DATA:
                    getPicForPhoto();
                    break;
                case PHOTO_PICKED_WITH_DATA:
                    getPicForAlbum(data);
                    break;
                case ACTION_SUCCESS:
                    getImageBitMap(data);
                    break;
            }
        }
    }

    private void initPopupWind() {
        // Inflates the layout and builds the PopupWindow only once; the click handlers below are
        // still attached on every call.
        if (view == null) {
            // 1.1 载入弹出框布局
            view = LayoutInflater.from(this).inflate(R.layout.activity_userbutton, null);
            // The popup fills the parent, so a tap on the dimmed area lands on the root view,
            // whose click listener dismisses it.
            popupWind = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        }
        // 1.2 设置显示层级的控件
        TextView camera = (TextView) view.findViewById(R.id.phone_update_city);// 拍照
        TextView photo = (TextView) view.findViewById(R.id.phone_delete_text);// 从相册选择
        TextView cancel = (TextView) view.findViewById(R.id.phone_cancel_text);// 取消
        // 设置弹出框的popREl按钮的点击事件
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1.0f);
                view.clearAnimation();
            }
        });
        // 实现弹出框控件上个点击事件
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1.0f);
                selectAlbum();
            }
        });
        // 实现弹出框控件上个点击事件
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1.0f);
                takePhoto();
            }
        });
        // Cancel and a tap on the root both dismiss and clear the animation; the album and camera
        // buttons dismiss and then start their own flow.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupWind.dismiss();
                updateBackground(1.0f);
                view.clearAnimation();
            }
        });

        // 添加pop窗口关闭事件,主要是实现关闭时改变背景的透明度
        popupWind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Also restores the background for dismissals not caused by these buttons, such as the
            // back key or an outside touch.
            @Override
            public void onDismiss() {
                updateBackground(1.0f);
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
        popupWind.setContentView(view);
        // A background drawable together with outside-touchable and focusable lets outside touches
        // and the back key dismiss the popup.
        popupWind.setBackgroundDrawable(new BitmapDrawable());
        popupWind.setOutsideTouchable(true);
        popupWind.setFocusable(true);
    }

    /*********************** 从相册中取图片 ********************************/

    private void selectAlbum() {
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            showToast(R.string.sdcard_not_find_text);
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }

    // Builds a crop request for a square (aspect 1:1) 92x92 image with return-data true, so the
    // crop activity returns the bitmap in the result's "data" extra, which getImageBitMap reads.
    private static Intent getCropImageIntent(Uri photoUri) {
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

    // Starts the crop with request code 1280; if no activity handles the crop action, the
    // exception is swallowed and the flow ends silently.
    protected void doCropPhoto(File f) {
        try {
            // 启动gallery去剪辑这个照片
            Intent intent = getCropImageIntent(Uri.fromFile(f));
            startActivityForResult(intent, ACTION_SUCCESS);
        } catch (Exception e) {
        }
    }

    // The quoted literal keeps IMG as text, producing names like IMG_yyyy-MM-dd HH-mm-ss.jpg. The
    // resolution is seconds, so two calls within the same second give the same name.
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH-mm-ss");
        return dateFormat.format(date) + ".jpg";
    }

    /*********************************** 拍照进行图片剪辑 ************************************/
    private void takePhoto() {
        // Camera capture needs external storage mounted; otherwise a toast is shown and no intent
        // is sent.
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            showToast(R.string.sdcard_not_find_text);
            return;
        }
        // Stores the generated name in the static field that getPicForPhoto and loadBitmap later
        // read, so takePhoto must run before the camera result is handled.
        imageTempName = getPhotoFileName();
        // The path is the string of PHOTO_DIR with the file name appended directly; getPicForPhoto
        // rebuilds it the same way, so both must keep matching.
        Uri imageUri = Uri.fromFile(new File(PHOTO_DIR + imageTempName));

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //  如果不设置EXTRA_OUTPUT getData()  获取的是gallery默认的图片 ，即ImageUri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // EXTRA_OUTPUT makes the camera write the full image to imageUri, and the result intent is
        // not used for the picture.
        startActivityForResult(intent, CAMERA_WITH_DATA);
    }

    /**
     * 压缩从相册选取的图片并启动裁剪
     *
     * @param picdata 相册返回的数据
     */
    private void getPicForAlbum(Intent picdata) {
        // Scales the picked image down with dh=480 and dw=800, re-saves it as a JPEG at quality
        // 100 under PHOTO_DIR and crops that copy. If decoding yields null, nothing is written and
        // no crop starts.
        FileOutputStream fos = null;
        try {
            String newImage = PHOTO_DIR + getPhotoFileName();
            File tempFile = new File(newImage);

            Uri originalUri = picdata.getData();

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


    // Handles the camera result: reads the captured file, rotates it upright per EXIF, writes it
    // to FileUtil.resultPath() and starts the crop on that file. Any exception is printed and ends
    // the flow.
    private void getPicForPhoto() {
        FileOutputStream photoFos = null;
        try {

      /*
       * 计算缩略图并按EXIF方向旋转，如果不旋转，竖屏拍出的相片就会成侧面。
       */
            File tempFile = new File(FileUtil.resultPath());
            /*首先通过mCurrentPhotoFile获取图片的绝对路径*/
            File mCurrentPhotoFile = new File(PHOTO_DIR + imageTempName);
            // adjustOritation is true, so loadBitmap decodes from the given uri and applies EXIF
            // rotation; both the path and the uri point to the same captured file.
            Bitmap bitmap = loadBitmap(this, mCurrentPhotoFile.getAbsolutePath(), true, Uri.fromFile(new File(mCurrentPhotoFile.getAbsolutePath())));

            photoFos = new FileOutputStream(tempFile);
            /*第二个参数 quality   是图片的质量*/
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoFos);
            doCropPhoto(tempFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (photoFos != null) {
                try {
                    photoFos.close();
                } catch (Exception error) {

                }
            }
        }
    }

    // With adjustOritation false, it ignores imgpath and uri and decodes the file named by
    // PHOTO_DIR plus imageTempName. With true, it decodes uri with dh=300 and dw=720 and then
    // rotates by the EXIF orientation read from imgpath.
    public static Bitmap loadBitmap(Context context, String imgpath, boolean adjustOritation, Uri uri) {
        Bitmap bm;
        if (!adjustOritation) {
            bm = getCompressBitmap(context, Uri.fromFile(new File(PHOTO_DIR + imageTempName)), 300, 720);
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
                // Only the three rotate tags map to degrees; a missing tag, an unreadable EXIF or
                // any other value such as a flip gives 0, and the bitmap is not rotated.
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
                // Creates a rotated copy; with 90 or 270 degrees the width and height swap, for
                // example 300x400 becomes 400x300.
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                        m, true);
            }
        }
        return bm;
    }

    // Takes the cropped bitmap from the result extras, writes it as a JPEG to
    // FileUtil.resultPath() and uploads that file with the device IMEI. An exception here, such as
    // missing extras, ends the flow silently.
    private void getImageBitMap(Intent picdata) {
        FileOutputStream fos = null;
        try {
            Bitmap photo = picdata.getExtras().getParcelable("data");

            File tempFile = new File(FileUtil.resultPath());
            fos = new FileOutputStream(tempFile);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            headRequest.setDeviceToken(App.getMyApp().IMEI);
            headRequest.setFile(tempFile);
            uploadImage(headRequest);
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
     * 防止内存溢出
     *
     * @param dh           压缩后图片的高度
     * @param dw           压缩后图片的宽度
     */
    public static Bitmap getCompressBitmap(Context context, Uri imageFileUri,
                                           int dh, int dw) {
        Bitmap bitmap = null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The first pass only reads the image bounds into o, with no pixel memory, so outHeight
        // and outWidth exist before choosing a sample size. The bitmap it returns is not used.
        o.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
            bitmap = BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
        }
        // If the stream could not be opened, the bounds are not set and the later decode also
        // fails, so the method returns null.
        float height = o.outHeight;
        float width = o.outWidth;
        float heightR;
        float widthR;
        // height/dh，width/dw分别记录高度和宽度的缩放比;
        heightR = height / dh;
        widthR = width / dw;
        // Sample size follows the larger of the two ratios: 2.0 or less gives 1, under 4.5 gives
        // 2, otherwise the ratio truncated. Example: 1920 high and 1080 wide with dh=480 and
        // dw=800 gives heightR=4.0 and widthR=1.35, so the sample size is 2.
        if (heightR > 1 || widthR > 1) {
            // 取较大的
            if (heightR > widthR) {
                if (heightR <= 2.0) {
                    o.inSampleSize = 1;
                } else if (heightR < 4.5) {
                    o.inSampleSize = 2;
                } else {
                    // Example: height 3000 with dh=300 gives heightR=10.0, so every 10th pixel is
                    // sampled.
                    o.inSampleSize = (int) heightR;
                }
            } else {
                if (widthR <= 2.0) {
                    o.inSampleSize = 1;
                } else if (widthR < 4.5) {
                    o.inSampleSize = 2;
                } else {
                    o.inSampleSize = (int) widthR;
                }
            }
        }

        // 给图片分配资源
        o.inJustDecodeBounds = false;
        // The second pass opens a new stream because the first was consumed and closed, then
        // decodes the pixels with the chosen sample size.
        try (InputStream in = context.getContentResolver().openInputStream(imageFileUri)) {
            bitmap = BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Uploads the cropped file. On success, the server's head image path goes into request for the
    // later submit, and the local file is shown right away instead of a download.
    private void uploadImage(final UpHeadRequest model) {
        APIClient.upImageHead(model, new AsyncHttpResponseHandler() {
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
                    UploadCertificateResponse response = new Gson().fromJson(content, UploadCertificateResponse.class);
                    if (response.isOK()) {
                        request.setHeadPhoto(response.getData().getHeadImage());
                        // model.getFile().toString() is the local path written in getImageBitMap,
                        // so the preview shows the cropped image itself.
                        initUserInfo(model.getFile().toString());
                    } else {
                        showToast(response.getErrorMessage());
                    }
                } catch (Exception error) {

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // As in saveCustomerInfo, a toast appears only when the device is offline and a
                // body was returned.
                if (!NetworkUtil.isNetworkConnected(getApplication())) {
                    if (content != null) {
                        showToast(R.string.generic_error);
                    }
                }
            }

        });
    }

    private void initUserInfo(String userInfos) {
        Util.showImag(userInfos, custPhoto, R.drawable.default_head_ico);
    }

    // Only the exact text 男 maps to sex "1"; any other non-null choice maps to "0". A null choice
    // changes nothing.
    @Override
    public void onGenderSelect(String gender, View v) {
        if (gender != null) {
            genderText.setText(gender);
            if (gender.equals("男")) {
                request.setSex("1");
            } else {
                request.setSex("0");
            }
        }
    }

    @Override
    public void onTimeSelect(String date, View v) {
        if (date != null) {
            // Strips spaces and turns the 年 and 月 markers into dashes and drops 日, so a picker
            // value of YYYY年MM月DD日 becomes YYYY-MM-DD.
            String registDate = date.replaceAll(" ", "").replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "").trim();
            if (code == 0) {
                brithdayText.setText(registDate);
                request.setBirthday(registDate);
                // birthdayData is month and day joined without a separator, such as MMDD; this
                // relies on the result having three dash-separated parts.
                String[] split = request.getBirthday().split("-");
                request.setBirthdayData(split[1] + split[2]);
            } else {
                insurText.setText(registDate);
                request.setRenewalDate(registDate);
                String[] split = registDate.split("-");
                if (split.length == 3) {
                    // Parsing drops a leading zero, so month 05 is stored as "5". A value that
                    // does not split into three parts leaves renewalMonth unchanged.
                    request.setRenewalMonth(Integer.parseInt(split[1]) + "");
                }
            }
        }
    }

}
