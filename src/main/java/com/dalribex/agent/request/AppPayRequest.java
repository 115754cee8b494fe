/*
 * Holds payment parameters for an order, with setters only. AsyncHttpManager.toParams sends each
 * non-null field under its field name, so leaving couponId and couponUserId unset omits them.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;

public class AppPayRequest extends BaseRequest {

	private String orderId;
	private String type;
	private String couponId;
	private String couponUserId;
	private String deviceToken;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponUserId(String couponUserId) {
		this.couponUserId = couponUserId;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
