/*
 * Extends BaseResponse with a single APKData payload in data, which stays null until setData is
 * called.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;
import com.dalribex.agent.request.APKData;

public class APKModelResponse extends BaseResponse {

	private APKData data;

	public APKData getData() {
		return data;
	}

	public void setData(APKData data) {
		this.data = data;
	}

	
	
}
