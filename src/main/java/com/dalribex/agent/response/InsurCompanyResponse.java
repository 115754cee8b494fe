/*
 * Extends BaseResponse with an InsurCompanyListModel in data, through which the insurer entries
 * are reached.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class InsurCompanyResponse extends BaseResponse {

	private InsurCompanyListModel data;

	public InsurCompanyListModel getData() {
		return data;
	}

	public void setData(InsurCompanyListModel data) {
		this.data = data;
	}
	
	
}
