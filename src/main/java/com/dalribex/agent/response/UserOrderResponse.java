/*
 * Response whose data is a UserOrderListModel, so the order list, single order and islastpage flag
 * all sit one level down.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

/**
 * 订单列表
 */
public class UserOrderResponse extends BaseResponse {
	
	private UserOrderListModel data;

	public UserOrderListModel getData() {
		return data;
	}

	public void setData(UserOrderListModel data) {
		this.data = data;
	}
   
	

}
