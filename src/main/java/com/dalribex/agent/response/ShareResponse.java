/*
 * Response whose data is a ShareModel, so the PromoteModel list sits one level below it.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

/**
 * 分享优惠券
 */
public class ShareResponse extends BaseResponse {
	
	private ShareModel data;

	public ShareModel getData() {
		return data;
	}

	public void setData(ShareModel data) {
		this.data = data;
	}



}
