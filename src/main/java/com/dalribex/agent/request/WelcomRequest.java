/*
 * Holds eleven string fields describing the app, the device and its push registration, and is sent
 * as a request through its BaseRequest superclass. Each member is a setter that stores its
 * argument unchanged, with no checks, so any field never set stays null. There are no getters
 * here, so the values are read only by code outside this class.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;

/**
 * 启动时收集的设备信息。
 */
public class WelcomRequest extends BaseRequest {

	private String macAddr;
	private String imsi;
	private String imei;
	private String channelId;
	private String baiduChannelId;
	private String baiduUserId;
	private String appVer;
	private String sysVer;
	private String brandNo;
	private String appCode;
	private String prodCode;

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setBaiduChannelId(String baiduChannelId) {
		this.baiduChannelId = baiduChannelId;
	}

	public void setBaiduUserId(String baiduUserId) {
		this.baiduUserId = baiduUserId;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public void setSysVer(String sysVer) {
		this.sysVer = sysVer;
	}

	public void setBrandNo(String brandNo) {
		this.brandNo = brandNo;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public void setProdCode(String prodCode) {
		this.prodCode = prodCode;
	}
}
