/*
 * Extends BaseResponse with a CustomerDataModel payload in data, null until setData is called.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class CustomerResponse extends BaseResponse{

	private CustomerDataModel data;

	public CustomerDataModel getData() {
		return data;
	}

	public void setData(CustomerDataModel data) {
		this.data = data;
	}
	
}
