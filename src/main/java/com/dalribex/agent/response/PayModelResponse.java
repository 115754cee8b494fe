/*
 * Response that adds a PayModel payload, held in data, to BaseResponse.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class PayModelResponse extends BaseResponse {

	private PayModel data;

	public PayModel getData() {
		return data;
	}

	public void setData(PayModel data) {
		this.data = data;
	}
}
