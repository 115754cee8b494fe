/*
 * String constants naming actions that other parts of the program refer to by value, so a sender
 * and a receiver of the same action must use the same constant. Each value is a fixed dotted name:
 * changing its text breaks any match that depends on the old text, while renaming the field only
 * affects Java references.
 */
package com.dalribex.agent;

/**
 * 常量
 * 
 * 
 */
public class Actions {

	public static final String ACTION_CLOSE_LOGIN_ACTIVITY = "com.dalribex.agent.action.action_close_login_activity";
	/** msg **/
	public static final String ACTION_NEW_MESSAGE_FOR_SERVICE_TO_ACTIVITY = "com.legen.lebao.action.action_new_message_for_service";

	public static final String ACTION_NEW_MESSAGE_CLEAR_TO_ACTIVITY = "com.legen.lebao.action.action_new_message_clear_to_activity";

	public static final String ACTION_NEW_MESSAGE_CLEAR_TO_FRAGMENT = "com.legen.lebao.action.action_new_message_clear_to_fragment";

	/* main show activity */
	public static final String ACTION_MAIN_SHOW_ACTIVITY = "com.legen.lebao.ACTION_SHOW_ACTIVITY";

	/* 关闭实名认证页面 */
	public static final String ACTION_CLOSE_CERTIF_ACTIVITY = "com.legen.lebao.action.action_close_certif_activity";

	/* 关闭保险列表页面 */
	public static final String ACTION_CLOSE_INSUR_LIST_ACTIVITY = "com.legen.lebao.action.action_close_insur_list_activity";	

	/* 显示支付成功页面 */
	public static final String ACTION_SHOW_VIEW_PAY_SUCCESS = "com.legen.lebao.action.action_show_view_pay_success";
	
	public static final String ADD_CUSTOMER_ACTION="com.dalribex.agent.add_customer_action";
}
