/*
 * Typed request holder. MainActivity.loadShareContent sets only type and deviceToken, so areaId,
 * userId and data stay null and AsyncHttpManager.toParams leaves them out.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;

public class RequestType extends BaseRequest {

	private String type;
	private String areaId;
	private String userId;
	private String data;
	private String deviceToken;

	public void setType(String type) {
		this.type = type;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
