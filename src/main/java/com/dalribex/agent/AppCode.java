/*
 * Shared int codes and string keys passed between screens, such as the WeChat share target
 * (session or timeline), request type names, and the keys that mark a customer as being added or
 * edited.
 */
package com.dalribex.agent;

/**
 * 常量
 * 
 * 
 */
public class AppCode {

	
	/////////////////////////////////////////code/////////////////////////////////////////////////////
	/*
	 * 分享至微信好友
	 */
	public static final int SHARE_WX_SESSION = 0;
	
	/*
	 * 分享至微信朋友圈
	 */
	public static final int SHARE_WX_TIMELINE = 1;
	
	/*
	 * 订单保存 code
	 */
	public static final int SAVE_ORDER_CODE = 1;
	
	public static final String REQUEST_TYPE_MAIN = "dlr_share";
	public static final String REQUEST_TYPE_INSUR = "dlr_chexian";
	
	public static final String FROM_LOGIN_AGREEN = "from_login_agreen";
	
	///////////////////////////////////////key start//////////////////////////////////////////////
	
	
	public static final String ADD_CUSTOMER_CODE = "add_customer_code";
	
	public static final String EDIT_CUSTOMER_CODE = "edit_customer_code";
}
