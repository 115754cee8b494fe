/*
 * Shows the user's profile page: avatar, nickname, audit badge, wallet balance and order count,
 * plus rows that open login, profile, orders, a customer-service popup or a share sheet.
 * onActivityCreated registers the WeChat API, wires the click listeners, builds the share popup
 * and renders with the userInfo field; onResume then reloads the stored user and renders again.
 * Rendering a user that has an id fires two async requests, whose callbacks fill the balance and
 * order count and may update and persist the audit state. Sharing reads cached share config,
 * builds a web-page message and sends it to WeChat on a background thread.
 */
package com.dalribex.agent.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.agent.App;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.activity.login.LoginActivity;
import com.dalribex.agent.activity.login.UserInfoActivity;
import com.dalribex.agent.base.BaseFragment;
import com.dalribex.agent.http.APIClient;
import com.dalribex.agent.http.HttpClientConfig;
import com.dalribex.agent.insur.UserOrderActivity;
import com.dalribex.agent.request.CustomerRequest;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.PersonResponse;
import com.dalribex.agent.response.PersonWalletResponse;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.response.ShareResponse;
import com.dalribex.agent.util.NetworkUtil;
import com.dalribex.agent.util.PreferencesManager;
import com.dalribex.agent.util.Util;
import com.dalribex.agent.widget.RoundImageView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 个人中心
 */
@SuppressLint("InflateParams")
public class PersonCenterFragment extends BaseFragment implements OnClickListener {
    
    /**
     * These views are bound through PersonCenterFragment$$ViewInjector, so each id must exist in
     * the inflated layout or binding fails.
     */
    @InjectView(R.id.wallet_relative)
    RelativeLayout walletRelat;
    @InjectView(R.id.order_count_text)
    TextView orderCount;
    @InjectView(R.id.money_text)
    TextView moneyText;
    @InjectView(R.id.user_photo)
    RoundImageView userPhoto;
    @InjectView(R.id.user_auth_image)
    ImageView authImage;
    @InjectView(R.id.user_nick_name)
    TextView userNick;
    @InjectView(R.id.recomm_relat)
    RelativeLayout recommRelat;
    @InjectView(R.id.service_relat)
    RelativeLayout serviceRelat;
    @InjectView(R.id.settting_image)
    ImageView settImage;
    
    @InjectView(R.id.order_relative)
    RelativeLayout orderRelat;
    @InjectView(R.id.home_relat)
    LinearLayout homeRelat;
    @InjectView(R.id.faq_relat)
    RelativeLayout faqRelat;
    
    /**
     * One request object is shared by the wallet query and the user-info query. initUserInfoTOView
     * fills in its device token and user id before making both calls.
     */
    private CustomerRequest request = new CustomerRequest();           
    
    /**
     * Holds the current user and is replaced from Constants on every onResume. A null value
     * renders the empty state.
     */
    private UserInfo userInfo;
    public ViewHelperShare shareHelper;
    /**
     * Holds the two share rows of the popup. The constructor binds them from the given view, so it
     * must receive the inflated share layout.
     */
    class ViewHelperShare{
        @InjectView(R.id.wx_share_linear)
        LinearLayout wxLinear;
        @InjectView(R.id.circle_linear)
        LinearLayout circleLinear;
        
        public ViewHelperShare(View view) {
            ButterKnife.inject(this,view);
        }
        
    }
    /**
     * The popup and its content view are built in initShareView. shareView is inflated once and
     * reused, while the popup itself is recreated on each call.
     */
    public PopupWindow sharePopup;
    public View shareView;
    
    // IWXAPI 是第三方app和微信通信的openapi接口
    public static IWXAPI wxApi;
    
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_userinfo_layout;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        userInfo = Constants.getUserInfo();
        initUserInfoTOView(userInfo);
        
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The API is created and registered with the same app id, which must happen before onClick
        // and wxShareMothed call isWXAppInstalled or sendReq. The field is static, so each new
        // fragment instance replaces it.
        wxApi = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        
        initNavigationBar();
        initViewOnclick();
        initShareView(getActivity());
        // Only onResume assigns userInfo, and onActivityCreated runs before it, so on first
        // creation this pass shows the empty state. onResume then renders the stored user.
        initUserInfoTOView(userInfo);
    }
    
    private void initViewOnclick(){
        
        // The size scales with screen density: with screenDensity 2 it is 85*2/2 = 85.
        userPhoto.setSize(85*Constants.screenDensity/2);
        
        
        settImage.setOnClickListener(this);
        userPhoto.setOnClickListener(this);
        authImage.setOnClickListener(this);
        userNick.setOnClickListener(this);
        authImage.setOnClickListener(this);
        
        orderRelat.setOnClickListener(this);
        recommRelat.setOnClickListener(this);
        serviceRelat.setOnClickListener(this);
        walletRelat.setOnClickListener(this);
        
    }
    /**
     * One handler serves the page rows and the two share rows wired in initShareView. With no
     * network connection every click here is ignored, the share choices included. The profile,
     * order and wallet rows open LoginActivity when no user is logged in.
     */
    @Override
    public void onClick(View v) {
        if(!NetworkUtil.isNetworkConnected(getActivity())) return;
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.user_photo:
        case R.id.user_nick_name:
        case R.id.user_auth_image:
            if(Constants.hashLogin()){
                intent.setClass(getActivity(), UserInfoActivity.class);  
                startActivity(intent);
            }else{
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
            
            break;
        case R.id.recomm_relat:
        case R.id.share_btn://分享
            // Returns early if the share view was never built or the activity is closing, because
            // the popup needs a live window to attach to.
            if(shareView == null || getActivity().isFinishing())return;
            shareView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
            sharePopup.showAtLocation(homeRelat, Gravity.BOTTOM, 0, 0);
            break;
        case R.id.service_relat://客服
            if(popuwind != null){
                updateBackground(0.5f);
                pView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                popuwind.showAtLocation(homeRelat, Gravity.BOTTOM, 0, 0);
            }
            break;
        case R.id.wx_share_linear:
            // The not-installed toast appears only when the API exists and reports WeChat missing.
            // Otherwise the popup closes and the link is sent to a chat (WXSceneSession).
            if(wxApi!=null&&!wxApi.isWXAppInstalled()){
                showToast("该手机尚未安装微信！");
            }else{
                sharePopup.dismiss();
                shareView.clearAnimation();
                wxShareMothed(SendMessageToWX.Req.WXSceneSession);
            }
            break;
        case R.id.circle_linear:
            // This is the same check as the chat row, but the share goes to the timeline scene
            // (WXSceneTimeline).
            if(wxApi!=null&&!wxApi.isWXAppInstalled()){
                showToast("该手机尚未安装微信！");
            }else{
                sharePopup.dismiss();
                shareView.clearAnimation();
                wxShareMothed(SendMessageToWX.Req.WXSceneTimeline);
            }
            break;
        case R.id.wallet_relative:
            // A logged-in user only gets a toast telling them to contact customer service to
            // withdraw money.
            if (Constants.hashLogin()) {
                Toast.makeText(getActivity(), "请联系客服提现", Toast.LENGTH_LONG).show();
            }else{
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.order_relative://订单
            if(Constants.hashLogin()){
                intent.setClass(getActivity(), UserOrderActivity.class);
                startActivity(intent);
            }else{
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * The share layout and its row bindings are created only once, but each call builds a new
     * PopupWindow and re-attaches the listeners. Tapping the cancel row, or anywhere on the
     * full-screen content view, dismisses the popup and clears the slide-in animation that onClick
     * started.
     */
    public void initShareView(Context context){
        if(shareView == null){
            shareView = LayoutInflater.from(context).inflate(R.layout.activity_popopuwin_share_layout, null);
            shareHelper = new ViewHelperShare(shareView);
        }
        sharePopup = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,false);
        shareHelper.circleLinear.setOnClickListener(this);
        shareHelper.wxLinear.setOnClickListener(this);
        LinearLayout cancel = (LinearLayout) shareView.findViewById(R.id.cancel_lin);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareView.clearAnimation();
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareView.clearAnimation();
            }
        });
        sharePopup.setContentView(shareView);
        // An empty background drawable is what lets setOutsideTouchable dismiss the popup on
        // outside touches on older Android versions. Setting focusable to false leaves key events
        // with the activity.
        sharePopup.setBackgroundDrawable(new BitmapDrawable()); 
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(false);
        
    }
    
    
    /**
     * A null user resets every field to its default: empty texts, the default head image and the
     * auth_ico badge. For a user, the avatar URL is BASE_IMAGE_URL plus the head image path, and
     * an isAudit value of "01" selects auth_not_ico while any other value selects auth_ico.
     */
    private void initUserInfoTOView(UserInfo userModel){
        
        if(userModel == null){
            userNick.setText("");
            Util.showImag(R.drawable.default_head_user_ico, userPhoto, R.drawable.default_head_user_ico);
            authImage.setImageResource(R.drawable.auth_ico);
            moneyText.setText("");
            orderCount.setText("");
        }else{
            // userNick stays null until the views are bound, and in that case the whole update,
            // network calls included, is skipped.
            if(userNick != null){
                // Both queries need the user id. Without one, only the local fields are drawn, and
                // the balance and order count keep whatever text they already had.
                if(userModel.getId() != null){
                    request.setDeviceToken(App.getMyApp().IMEI);
                    request.setUserId(userModel.getId());
                    findWalletByUserId(request);
                    
                    request.setUserid(userModel.getId());
                    initUserDate(request);
                }
                Util.showImagForInternet(HttpClientConfig.BASE_IMAGE_URL + userModel.getHeadImage(), userPhoto, R.drawable.default_head_user_ico);
                userNick.setText(userModel.getNickName());
                if(userModel.getIsAudit().equals("01")){
                    authImage.setImageResource(R.drawable.auth_not_ico);
                }else{
                    authImage.setImageResource(R.drawable.auth_ico);
                }
            }
        }
    }
    
    /**
     * 分享到微信
     */
    public void wxShareMothed(final int type) {
        
        // Reads the share config stored under SHARE_CONTENT and uses only the first dlr_share
        // entry; a missing or empty list shows the share-error toast. Any exception while building
        // the message, such as when no cached JSON exists, is caught and the share does not
        // happen.
        try {
            String shareStr =  PreferencesManager.getInstance(getActivity()).getString(PreferencesManager.SHARE_CONTENT, null);
            ShareResponse share =  new Gson().fromJson(shareStr, ShareResponse.class);
            List<PromoteModel> dlrShare = share.getData().getDlr_share();
            if (dlrShare==null||dlrShare.size()==0) {
                showToast("分享异常！");
                return;
            }
            final PromoteModel promoteModel = dlrShare.get(0);
            // 初始化一个WXWebpageObject对象
            final WXWebpageObject webpage = new WXWebpageObject();
            // 填写网页的url
            if (userInfo != null) {
                String uid = userInfo.getId();
                // The $uid$ placeholder in the poster link is replaced by the Base64 of the user
                // id's bytes, or of "0" when no user is set.
                webpage.webpageUrl =  promoteModel.getTruePosterLink().replace("$uid$", Util.encryptBASE64(uid.getBytes()));
            }else{
                webpage.webpageUrl = promoteModel.getTruePosterLink().replace("$uid$", Util.encryptBASE64("0".getBytes()));
            }
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = promoteModel.getShareTitle();
            msg.description = promoteModel.getShareDesc();
            
            
            // Thumbnail loading can go to the network, so it runs with sendReq on a new thread
            // instead of the UI thread. When the poster link is set, the thumbnail comes from
            // getShareImg; otherwise the launcher icon is used.
            new Thread(){ 
                public void run() {
                    
                    Bitmap bitmap = null;
                    if (promoteModel.getTruePosterLink()!=null) {
                        bitmap = Util.GetLocalOrNetBitmap(promoteModel.getShareImg());
                    }else{
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    }
                    msg.thumbData = Util.getBitmapBytes(bitmap, false);
                    
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "text";
                    req.message = msg;
                    // type is the scene picked in onClick: WXSceneSession for a chat or
                    // WXSceneTimeline for the timeline.
                    req.scene = type;
                    wxApi.sendReq(req);
                };
            }.start();
        } catch (Exception e) {
        }
        
        
    }

    
    /**
     * 查询钱包
     * @param model
     */
    private void findWalletByUserId(CustomerRequest model) {
        // An OK response sets the balance text to "¥ " plus walletAmt, e.g. 12.5 gives "¥ 12.5". A
        // parse error or an HTTP failure blanks it. Both callbacks return early when the fragment
        // is detached or its activity is finishing, because the views are no longer on screen.
        APIClient.findWalletByUserId(model, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                if(getActivity() == null || getActivity().isFinishing())return;
                try {
                    
                    PersonWalletResponse response =  new Gson().fromJson(content, PersonWalletResponse.class);
                    if(response.isOK()){
                        moneyText.setText("¥ "+ response.getData().getWallet().getWalletAmt());
                    }
                } catch (Exception e) {
                    moneyText.setText("");
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                if(getActivity() == null || getActivity().isFinishing())return;
                moneyText.setText("");
            }
            
        });
    }
    /**
     * 查询用户信息及订单数
     * @param model
     */
    private void initUserDate(CustomerRequest model) {
        // An OK response shows the order count with the 个 suffix, e.g. myOrder "3" gives "3个", or
        // an empty text when myOrder is null. Detached or finishing states are skipped, as in the
        // wallet query.
        APIClient.UserinfoQuery(model,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                System.out.println(content);
                if(getActivity() == null || getActivity().isFinishing())return;
                
                try {
                    PersonResponse response =  new Gson().fromJson(content, PersonResponse.class);
                    if(response.isOK()){
                        String myOrder = response.getData().getMyOrder();
                        // This local userInfo is the server's copy, and it shadows the field.
                        // PersonCenterFragment.this.userInfo is the fragment's own user.
                        UserInfo userInfo = response.getData().getUserPropsInfo();
                        // When the server returns an audit result, it overwrites the audit state
                        // on the fragment's user. The badge is then redrawn using the same "01"
                        // rule as initUserInfoTOView, and the user is saved through Constants so
                        // the next onResume reads the new state.
                        if(userInfo != null && userInfo.getAuditResult() != null){
                            PersonCenterFragment.this.userInfo.setIsAudit(userInfo.getAuditResult());
                            if(PersonCenterFragment.this.userInfo.getIsAudit().equals("01")){
                                authImage.setImageResource(R.drawable.auth_not_ico);
                            }else{
                                authImage.setImageResource(R.drawable.auth_ico);
                            }
                            Constants.saveUserInfo(PersonCenterFragment.this.userInfo);
                        }
                        orderCount.setText(myOrder == null? "": myOrder+"个");
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }else {
                    // A failed query blanks the order count, but the balance and badge keep their
                    // current values.
                    orderCount.setText("");
                }
            }
        });
    }
   
    
    
}
