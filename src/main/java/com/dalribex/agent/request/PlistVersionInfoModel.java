/*
 * Pairs two strings, plistCode and plistversion, through plain getters and setters; both stay null
 * until set, and no toString or equality method is defined.
 */
package com.dalribex.agent.request;

public class PlistVersionInfoModel {

	private String plistCode;
	private String plistversion;
	public String getPlistCode() {
		return plistCode;
	}
	public void setPlistCode(String plistCode) {
		this.plistCode = plistCode;
	}
	public String getPlistversion() {
		return plistversion;
	}
	public void setPlistversion(String plistversion) {
		this.plistversion = plistversion;
	}
	
	
	
}
