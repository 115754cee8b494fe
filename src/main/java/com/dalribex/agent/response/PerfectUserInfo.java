/*
 * Request body of seven string fields that are filled by setters and sent through BaseRequest.
 * Only sex, areaName and headImage also have getters, so those three can be read back before
 * sending. The other four are write-only here, and any field never set stays null.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseRequest;

/**
 * 完善/修改用户资料的请求体（updateProxyUser）。
 */
public class PerfectUserInfo extends BaseRequest {

	private String userId;
	private String userName;
	private String sex;
	private String areaName;
	private String headImage;
	private String cardId;
	private String companyName;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
