/*
 * Parameter holder with setters only. userId and userid are separate case-sensitive fields, so
 * each is sent under its own name, and only if it was set.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;

public class CustomerRequest extends BaseRequest {

	private String userId;
	private String userid;
	private String flag;
	private String deviceToken;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
