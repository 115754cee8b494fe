/*
 * Parameters of an order query read by AsyncHttpManager.toParams. UserOrderActivity sets only
 * userId and pageNo, so orderId and deviceToken stay null there and are left out.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;

/**
 * 订单查询请求；orderId、pageNo 未设置时不发送。
 */
public class ObtainOrderRequest extends BaseRequest {

	private String userId;
	private Integer orderId;
	private Integer pageNo;
	private String deviceToken;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
