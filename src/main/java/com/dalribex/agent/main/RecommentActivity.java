/*
 * Shows a promoted page in a WebView and lets the user share it to WX chats or the timeline
 * through IWXAPI. onCreate reads the PromoteModel from the intent, fills shareModel, puts the
 * encoded user id into the link, and sets up the WebView clients, key handling and a JavaScript
 * bridge named "android"; everything after initShareView depends on that model being present.
 * Clicks from the toolbar rows and the share popup all go through onClick, which ends in
 * wxShareMothed building the request and sending it from a background thread. Back navigation
 * walks the WebView history first and can reopen MainActivity when start_home was set.
 */
package com.dalribex.agent.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.agent.Constants;
import com.dalribex.agent.R;
import com.dalribex.agent.activity.login.LoginActivity;
import com.dalribex.agent.base.BaseActivity;
import com.dalribex.agent.request.ShareModel;
import com.dalribex.agent.request.UserInfo;
import com.dalribex.agent.response.PromoteModel;
import com.dalribex.agent.util.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 推荐给页面. 需要根据需要有分享操作
 */
@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
public class RecommentActivity extends BaseActivity implements OnClickListener{
	@InjectView(R.id.linear_recomm)LinearLayout linearRecomm;
	
	@InjectView(R.id.share_btn)ImageView shareBtn; // 分享按钮
	
	@InjectView(R.id.nav_back_btn) ImageView navBack;
	
	@InjectView(R.id.nav_titil_text)
	TextView titleText;
	
	@InjectView(R.id.wx_linear)LinearLayout rwxLinear; // 微信好友分享按钮
	@InjectView(R.id.web_recomment)WebView recomWebView;
	@InjectView(R.id.circle_linear)LinearLayout rcircleLinear; // 微信朋友圈分享按钮
	// Inflated once by initShareView and reused; shareHelper holds the two rows bound inside it,
	// and sharePopup is the window that displays it.
	public View shareView; // 分享界面
	public ViewHelperShare shareHelper;
	public PopupWindow sharePopup; // 分享弹出框
	
	// Inflated lazily by initPopuwind and kept across calls, while popuwind is replaced on every
	// call.
	private View pView; // 客服弹出框内容
	private PopupWindow popuwind; // 客服弹出框
	
	private ShareModel shareModel = new ShareModel(); // 分享内容
	private PromoteModel recomm; // 推广，专辑，文章，活动  传递过来的model对象
	
	// Read from the start_home extra; when true, leaving through the back button or the back key
	// opens MainActivity before finishing.
	private boolean isStartHome = false;//  是否需要启动mainActivity
	// Created only when a PromoteModel arrives, so it stays null otherwise.
	private IWXAPI wxApi;
	
	@Override
	public int getContentViewResId() {
		return R.layout.activity_recomment_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the model check, so the share popup is built even when no model was passed;
		// the injected views must already be bound after super.onCreate because navBack is used
		// right away.
		initShareView(RecommentActivity.this);
		navBack.setOnTouchListener(touch);
		
		recomm = (PromoteModel) getIntent().getSerializableExtra("recomment"); // 传递Model
		isStartHome = getIntent().getBooleanExtra("start_home", false); // 是否需要启动MainActivity
		
		if(recomm != null){
			// Both branches fill shareModel the same way, and getIsShowShare only decides whether
			// the share button is shown and enabled, with 0 hiding it; the share title gets two
			// trailing spaces.
			if(recomm.getIsShowShare() == 0){
				// 不需要显示分享按钮
				shareModel.setShareUrl(recomm.getWebLink());// 在传递过来的时候已经组装成完整的URL
				shareModel.setDesc(recomm.getShareDesc());
				shareModel.setImageUrl(recomm.getShareImg());
				shareModel.setShareTitle(recomm.getShareTitle() + "  ");
				shareBtn.setVisibility(View.GONE);// 没有分享资格
				shareBtn.setEnabled(false);
			}else
			{
				// 需要显示分享用的按钮。
				shareModel.setShareUrl(recomm.getWebLink());// 在传递过来的时候已经组装成完整的URL
				shareModel.setDesc(recomm.getShareDesc());
				shareModel.setImageUrl(recomm.getShareImg());
				shareModel.setShareTitle(recomm.getShareTitle() + "  ");
				shareBtn.setVisibility(View.VISIBLE);// 有分享资格
				shareBtn.setEnabled(true);
			}
			// Registers the app id with the SDK before any sendReq from this screen.
			wxApi = WXAPIFactory.createWXAPI(RecommentActivity.this, "YOUR_WX_APP_ID");
			wxApi.registerApp("YOUR_WX_APP_ID");
			
			initViewOnclick();
			// 设置title
			titleText.setText(recomm.getTitle());
			UserInfo userInfo = Constants.getUserInfo(); // 获取用户个人信息
			// 这里需要组装用户个人的uid。个人uid的地址 "$uid$"
			try {
				// An id of "0" counts as no user, so the link gets the encoding of "0" instead.
				// For a link like page?u=$uid$ and user id 42, each $uid$ becomes the string
				// Util.encryptBASE64 returns for the bytes of "42". Any exception here leaves the
				// link unchanged.
				if(userInfo != null && userInfo.getId()!= null && !userInfo.getId().equals("0"))
				{
					recomm.setWebLink(recomm.getWebLink().replace("$uid$", Util.encryptBASE64(userInfo.getId().getBytes())));
				}
				else{
					recomm.setWebLink(recomm.getWebLink().replace("$uid$",Util.encryptBASE64("0".getBytes())));
				}
			}catch(Exception e){}
			// Overwrites the URL set in both branches above, which still held the unreplaced link.
			shareModel.setShareUrl(recomm.getWebLink()); // 分享的是替换了 $uid$ 的地址
			
			// Paired with onProgressChanged below, which hides the loading view once progress
			// reaches 100; shouldOverrideUrlLoading shows it again for each in-page navigation.
			showLoadingView(R.string.loading_text);
			recomWebView.loadUrl(recomm.getWebLink()); // 加载网页
			
			recomWebView.getSettings().setJavaScriptEnabled(true);
			recomWebView.getSettings().setSaveFormData(true);
			recomWebView.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onReceivedIcon(WebView view,
						Bitmap icon) {
					super.onReceivedIcon(view, icon);
					// The favicon is stored only for shareable pages, falling back to the launcher
					// icon when the page supplies none.
					if(recomm.getIsShowShare() == 1){
						// 设置分享图标
						if(icon == null){
							shareModel.setShareIco(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher ));
						}else{
							shareModel.setShareIco(icon);
						}
					}
				}
				
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if(newProgress==100){
						hideLoadingView();
					}
					
				}
				@Override
				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					// Returning false leaves the alert to the WebView's default handling.
					return false;
				}
				
				@Override
				public void onReceivedTitle(WebView view, String title) {
					try {
						// A non-null page title always replaces the header text; a null title is
						// applied only when the model or its title is null.
						if(recomm == null || recomm.getTitle() == null || title != null)
							titleText.setText(title);
					}catch(Exception e){}
				}
			});
			
			recomWebView.setOnKeyListener(new OnKeyListener() {
				
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					
					boolean handled = false;
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						return handled; // 只处理按下：抬起时再处理会一次后退两页
					}
					
					// Back first steps through the WebView history, and start_home decides only
					// when there is none. Returning false otherwise lets the key continue to the
					// activity's normal back handling.
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& (recomWebView != null)
							&& recomWebView.canGoBack()) {
						
						recomWebView.goBack();
						
						handled = true;
					} else {
						
						if (isStartHome && keyCode == KeyEvent.KEYCODE_BACK) {
							
							startActivity(new Intent(RecommentActivity.this, MainActivity.class));
							
							finish();
							
							handled = true;
						}
					}
					return handled;
				}
			});
			
			// Exposes this activity to page scripts as window.android; on API 17 and later, only
			// methods marked @JavascriptInterface (the showServerMobile overloads) are reachable.
			recomWebView.addJavascriptInterface(this, "android");
			
			recomWebView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public void onReceivedHttpAuthRequest(WebView view,
						HttpAuthHandler handler, String host, String realm) {
					// HTTP authentication challenges are refused instead of prompting the user.
					handler.cancel();
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					

					// tel: links open the dialer, links containing jsbridge: are dropped, and
					// everything else loads in this same WebView behind the loading view.
					// Returning true in every case means the WebView never handles a navigation
					// itself.
					if (url.startsWith("tel:")) {
						
						Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						
						startActivity(myIntentDial);
						
					} else if(!url.contains("jsbridge:")) {
						showLoadingView(R.string.loading_text);

						view.loadUrl(url);
					}
					return true;
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// A failed load hides and disables sharing and puts the error text in the
					// header.
					shareBtn.setVisibility(View.GONE);
					shareBtn.setEnabled(false);
					titleText.setText(R.string.loading_error_text);
				}
			});
		}
		
	}
	
	// Called only after wxApi is created, so the direct share rows respond only when a model was
	// passed.
	private void initViewOnclick(){
		
		shareBtn.setOnClickListener(this);
		shareBtn.setOnTouchListener(touch);
		
		rcircleLinear.setOnClickListener(this);
		rcircleLinear.setOnTouchListener(touch);
		
		rwxLinear.setOnClickListener(this);
		rwxLinear.setOnTouchListener(touch);
	}

	// Also attached to the back button by the view injector through a debouncing listener.
	@OnClick(R.id.nav_back_btn)
	public void toBack(){
		if (!isStartHome) {
			
			finish();
		} else {
		
			startActivity(new Intent(RecommentActivity.this, MainActivity.class));
			
			finish();
		}
	}
	
	// Opens the login screen with flag 1 and a slide-up transition when nobody is logged in; a
	// logged-in user gets no action.
	@JavascriptInterface
	@Deprecated
	public void showServerMobile() {
		
		Intent intent=new Intent();
		
		if (!Constants.hashLogin()) {
			
			intent.setClass(RecommentActivity.this, LoginActivity.class);
			
		intent.putExtra("flag", 1);
			
		startActivity(intent);
			
		overridePendingTransition(R.anim.activity_up_in, R.anim.activity_up_out);
	
		}
	}
	
	// Delegates with flag 0 and a null phone and verification code.
	@JavascriptInterface
	public void showServerMobile(String code) {
		
		showServerMobile(code, 0, null, null);
	}
	
	// Only a null code leads anywhere, to the no-argument variant; flag, phone and verCode are not
	// read.
	@JavascriptInterface
	public void showServerMobile(String code, int flag, String phone, String verCode) {
		
		if (code == null) {
			showServerMobile();
		}
	}
	//更多
	public void initPopuwind(){
		// pView is inflated once, but a new PopupWindow is built on each call, and the listeners
		// below read the popuwind field, so they dismiss whichever window was built last.
		if(pView == null){
			pView = LayoutInflater.from(RecommentActivity.this).inflate(R.layout.activity_service_popuwind_layout_to_webview, null);//弹出框内容
		}
		popuwind=new PopupWindow(pView, LayoutParams.MATCH_PARENT,	LayoutParams.MATCH_PARENT, false);
		LinearLayout onLine=(LinearLayout) pView.findViewById(R.id.on_line_linear);
		onLine.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				startChat();
			}
		});
		LinearLayout service=(LinearLayout) pView.findViewById(R.id.service_phone_linear);
		service.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.PHONE));
				startActivity(intent);
			}
		});
		
		LinearLayout cancelLinear=(LinearLayout) pView.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
			}
		});
		pView.setOnClickListener(new OnClickListener() {//	   触摸屏幕任意位置 ，PopupWindow消失
	        @Override
	        public void onClick(View v) {
	        	popuwind.dismiss();
	        	pView.clearAnimation();
	        }
	});
		popuwind.setContentView(pView);
		// A background drawable, even an empty one, is what lets outside touches dismiss a
		// PopupWindow on older platform versions; focus stays off so the activity keeps receiving
		// key events.
		popuwind.setBackgroundDrawable(new BitmapDrawable());
	   popuwind.setOutsideTouchable(true);
	   popuwind.setFocusable(false);
	}
	/**
	 * 启动聊天页面
	 */
	private void startChat(){
		// Tags go out before the chat opens, so the session carries the current user's nickname,
		// sex and city.
		setTag();
		
		KFAPIs.startChat(RecommentActivity.this, // 上下文
				"YOUR_KEFU_APPKEY", //开发者appkey
				getResources().getString(R.string.customer_service_text), // 标题
				null, //访客的昵称
				false, //当App中没有客服时，是否显示本地电话
				0,  //0商企微信，1个人微信
				null,  // 客服电话
				null, //客服邮箱
				false,  //false(非全屏访问)|true(全屏访问)
				false,  // 转到客服app
				null ); // 设置插件执行顺序
		
	}
	
	/**
	 * 设置个人标签（会覆盖上次会话的标签）
	 */
    public void setTag(){
        UserInfo user = Constants.getUserInfo();
        // Nothing is tagged when there is no user. A nickname n with id 42 becomes n(42); sex "1"
        // maps to 男 and any other value to 女.
        if(user!=null){
            KFAPIs.setTagNickname(user.getNickName()+"("+user.getId()+")",RecommentActivity.this); //设置昵称
            String sex="男";
            if(user.getSex().equals("1")){
            	sex="男";
            }else{
            	sex="女";
            }
            KFAPIs.setTagSex(sex,RecommentActivity.this);  //性别
            KFAPIs.setTagCity(user.getCity(),RecommentActivity.this); // 城市
        }
    }
   
  //////////////////////////以下分享//////////////////////////////////
    /**
     * 初始化分享界面
     * @param context
     */
    public void initShareView(Context context) {
		// The share layout is inflated and bound only once, but the PopupWindow and all its
		// listeners are recreated on every call, so calling again replaces sharePopup.
		if(shareView == null){
			shareView = LayoutInflater.from(context).inflate(R.layout.activity_popopuwin_share_layout, null);//分享界面
			
			shareHelper = new ViewHelperShare(shareView);
			
		}
		sharePopup = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false); // 分享弹出框
		
		// The popup rows route to this activity's onClick, where circle_share_linear and
		// wx_share_linear close the popup before sharing.
		shareHelper.circleLinear.setOnClickListener(this);
		shareHelper.wxLinear.setOnClickListener(this);
		LinearLayout cancelLinear = (LinearLayout) shareView.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sharePopup.dismiss();
				shareView.clearAnimation();
			}
		});
		shareView.setOnClickListener(new OnClickListener() {// 触摸屏幕任意位置 ，PopupWindow消失
			public void onClick(View v) {
				sharePopup.dismiss();
				shareView.clearAnimation();
			}
		});
		
		sharePopup.setContentView(shareView);
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(false);
    }
    
    /**
     * 分享界面ViewHelper
     *
     */
    class ViewHelperShare{
    	@InjectView(R.id.circle_share_linear)LinearLayout circleLinear; // 朋友圈分享
		@InjectView(R.id.wx_share_linear)LinearLayout wxLinear; // 微信(好友)分享
		/**
		 * Binding goes through the ViewHelperShare view injector, which fails if either id is
		 * missing from shareView.
		 */
		public ViewHelperShare(View shareView) {
			ButterKnife.inject(this, shareView);
		}
	}
    
    @Override
    public void onClick(View v) {
    	// The popup rows check that the WX app is installed and close the popup first; the toolbar
    	// rows wx_linear and circle_linear share directly without that check. The install toast
    	// appears only when wxApi exists and reports the app missing.
    	switch (v.getId()) {
		case R.id.wx_share_linear:
			if (wxApi != null && wxApi.isWXAppInstalled() == false) {
				showToast("该手机尚未安装微信！");
			} else {
				sharePopup.dismiss();
				shareView.clearAnimation();
				wxShareMothed(SendMessageToWX.Req.WXSceneSession, shareModel);
			}
			break;
		case R.id.circle_share_linear: // 朋友圈
			if (wxApi != null && wxApi.isWXAppInstalled() == false) {
				showToast("该手机尚未安装微信！");
			} else {
				sharePopup.dismiss();
				shareView.clearAnimation();
				wxShareMothed(SendMessageToWX.Req.WXSceneTimeline, shareModel);
			}
			break;
		case R.id.wx_linear: // 微信分享
			wxShareMothed(SendMessageToWX.Req.WXSceneSession, shareModel);
			break;
		case R.id.circle_linear: // 朋友圈分享
			wxShareMothed(SendMessageToWX.Req.WXSceneTimeline, shareModel);
			break;
        case R.id.share_btn: // 显示分享框
        	// The popup is shown at the bottom of linearRecomm with a slide-in animation, and only
        	// while the activity is not finishing, so no window is added to a closing activity.
        	if(shareView != null && isFinishing() == false){
        		shareView.startAnimation(AnimationUtils.loadAnimation(RecommentActivity.this, R.anim.activity_translate_in));
    			sharePopup.showAtLocation(linearRecomm, Gravity.BOTTOM, 0, 0);
        	}
			break;
		default:
			break;
		}
    }
    
    /**
     * 微信分享
     * @param type 微信或者朋友圈
     * 0：微信 1：朋友圈
     */
    public void wxShareMothed(final int type, final ShareModel model) {
		// URL, title and description are copied from the model now, on the calling thread; the
		// thumbnail fetch and the send run on a new thread because loading the image may block.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = model.getShareUrl(); // 需要分享的内容
		final WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = model.getShareTitle(); // 设置标题
		message.description = model.getDesc();

		new Thread() {
			public void run() {
				Bitmap thumb = null;
				
				// A null image URL falls back to the launcher icon; getBitmapBytes then turns the
				// chosen bitmap into the thumbnail bytes.
				if(model.getImageUrl() != null){
					thumb = Util.GetLocalOrNetBitmap(model.getImageUrl());
				}else{
				 thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher); // 设置图片	
				}
				message.thumbData = Util.getBitmapBytes(thumb, false);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = "text";
				req.message = message;
				// type is the scene passed from onClick, WXSceneSession for a chat or
				// WXSceneTimeline for the timeline.
				req.scene = type;// 0 : 微信朋友 1：朋友圈
				wxApi.sendReq(req);
			};
		}.start();

	}
    
    @Override
	protected void onDestroy() {
		// super.onDestroy runs first, then the WebView is destroyed if it was bound.
		super.onDestroy();
		if(recomWebView != null){
			recomWebView.destroy();
		}
	}
}
