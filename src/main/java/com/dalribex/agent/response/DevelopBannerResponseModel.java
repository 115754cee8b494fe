/*
 * Extends BaseResponse with a DevelopResponse in data, which itself extends BaseResponse and holds
 * the dlr_bar list.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class DevelopBannerResponseModel extends BaseResponse {

	private DevelopResponse data;

	public DevelopResponse getData() {
		return data;
	}

	public void setData(DevelopResponse data) {
		this.data = data;
	}
	
	
	
}
