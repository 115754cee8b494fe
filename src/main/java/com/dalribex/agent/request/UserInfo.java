/*
 * Serves as the login form through its setters and as the stored current user, whose profile
 * values are read through getters. Fields without setters can only be filled reflectively, for
 * example by Gson. Field names act both as JSON keys and, through AsyncHttpManager.toParams, as
 * request parameter names, so renaming one affects both the saved data and the requests.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;
import java.io.Serializable;

/**
 * 登录请求体，同时是保存到 user_info 文件中的当前用户（Gson）。
 */
public class UserInfo extends BaseRequest implements Serializable {

	/**
	 * Static, so neither toParams nor Gson's default handling includes it. It matters only for
	 * Java serialization of an instance.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String nickName;
	private String moblie;
	private String sex;
	private String city;
	private String headImage;
	/**
	 * A primitive int is never null, so toParams always sends it, as "0" when it was never filled.
	 */
	private int isAuth;
	private String isAudit;
	private String auditResult;
	private String companyName;
	private String cardId;
	private String phone;
	private String code;
	private String macAddr;
	private String imsi;
	private String imei;
	private String channelId;
	private String baiduChannelId;
	private String baiduUserId;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMoblie() {
		return moblie;
	}

	public String getSex() {
		return sex;
	}

	public String getCity() {
		return city;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public int getIsAuth() {
		return isAuth;
	}

	public String getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public String getAuditResult() {
		return auditResult;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCode(String code) {
		this.code = code;
	}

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
}
