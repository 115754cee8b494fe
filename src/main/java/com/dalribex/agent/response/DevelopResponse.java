/*
 * Extends BaseResponse with dlr_bar, a list of PromoteModel entries that
 * DevelopBannerResponseModel reaches through its data field.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

import java.util.List;

public class DevelopResponse extends BaseResponse {

	private List<PromoteModel> dlr_bar;

	public List<PromoteModel> getDlr_bar() {
		return dlr_bar;
	}

	public void setDlr_bar(List<PromoteModel> dlr_bar) {
		this.dlr_bar = dlr_bar;
	}

}
