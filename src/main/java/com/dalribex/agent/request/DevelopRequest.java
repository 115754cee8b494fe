/*
 * Parameter holder with setters only. type, id, flag and deviceToken are sent under those names
 * when set and dropped when null.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;

public class DevelopRequest extends BaseRequest {

	private String type;
	private String id;
	private String flag;
	private String deviceToken;

	public void setType(String type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
