/*
 * Extends BaseResponse with an InsurCompanyOfTypeData payload in data, null until setData is
 * called.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class InsurCompanyOfTypeResponse extends BaseResponse {

	private InsurCompanyOfTypeData data;

	public InsurCompanyOfTypeData getData() {
		return data;
	}

	public void setData(InsurCompanyOfTypeData data) {
		this.data = data;
	}

}
