/*
 * Pairs two UserInfo objects of the same type, userInfo and userPropsInfo. Each accessor reads or
 * writes only its own field, and either field may be null.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.request.UserInfo;

public class UserInfoData {

	private UserInfo userInfo;
	private UserInfo userPropsInfo;
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public UserInfo getUserPropsInfo() {
		return userPropsInfo;
	}
	public void setUserPropsInfo(UserInfo userPropsInfo) {
		this.userPropsInfo = userPropsInfo;
	}
	
	
}
