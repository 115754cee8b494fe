/*
 * Serializable bean of six String fields, each with a direct getter and setter and no checks.
 */
package com.dalribex.agent.response;

import java.io.Serializable;

public class WXPayResponse implements Serializable {

	/**
	 * Fixed at 1, so previously serialized instances stay readable only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String sign;
	private String appid;
	/**
	 * Held as a String, so no numeric parsing or range check happens here.
	 */
	private String timestamp;
	private String partnerid;
	private String noncestr;
	private String prepayid;

	public String getSign() {
		return sign;
	}

	public String getAppid() {
		return appid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	/**
	 * Prints all six fields, including sign, in declaration order; null fields appear as the text
	 * null.
	 */
	@Override
	public String toString() {
		return "WXPayResponse [sign=" + sign + ", appid=" + appid + ", timestamp=" + timestamp + ", partnerid="
				+ partnerid + ", noncestr=" + noncestr + ", prepayid=" + prepayid + "]";
	}

}
