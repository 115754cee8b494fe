/*
 * Extends BaseResponse with a DevelopConsultModel in data, which in turn wraps a single
 * DevelopConsultBaseModel.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class DevelopConstuleResponseModel extends BaseResponse{

	private DevelopConsultModel data;

	public DevelopConsultModel getData() {
		return data;
	}

	public void setData(DevelopConsultModel data) {
		this.data = data;
	}
	
	
}
