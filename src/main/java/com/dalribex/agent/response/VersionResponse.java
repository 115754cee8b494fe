/*
 * Response that adds a VersionModel payload, held in data, to BaseResponse's fields.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class VersionResponse extends BaseResponse {

	private VersionModel data;

	public VersionModel getData() {
		return data;
	}

	public void setData(VersionModel data) {
		this.data = data;
	}
}
