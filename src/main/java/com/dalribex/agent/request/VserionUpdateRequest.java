/*
 * Extends BaseRequest with three strings, prodCode, prodVersion and deviceToken, each read and
 * written through its own accessor pair and each null until set.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;

public class VserionUpdateRequest extends BaseRequest{

	private String prodCode;
	private String prodVersion;
	private String deviceToken;
	
	/**
	 * Prints only the three fields declared here; nothing from BaseRequest appears, since
	 * super.toString() is not called.
	 */
	@Override
	public String toString() {
		return "VserionUpdateRequest [prodCode=" + prodCode + ", prodVersion=" + prodVersion + ", deviceToken=" + deviceToken
				+ "]";
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	public String getProdCode() {
		return prodCode;
	}
	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}
	public String getProdVersion() {
		return prodVersion;
	}
	public void setProdVersion(String prodVersion) {
		this.prodVersion = prodVersion;
	}
	
	
}
