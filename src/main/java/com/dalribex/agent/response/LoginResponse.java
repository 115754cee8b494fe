/*
 * Response that adds a UserInfoData payload, held in data, to the fields of BaseResponse.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class LoginResponse extends BaseResponse {

	private UserInfoData data;

	public UserInfoData getData() {
		return data;
	}

	public void setData(UserInfoData data) {
		this.data = data;
	}
}
