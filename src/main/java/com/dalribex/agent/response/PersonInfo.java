/*
 * Read-only holder for an order string, a UserInfo object and a wallet amount kept as text rather
 * than a number.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.request.UserInfo;

public class PersonInfo {

	private String myOrder;
	private UserInfo userPropsInfo;
	private String walletAmt;

	public String getMyOrder() {
		return myOrder;
	}

	public UserInfo getUserPropsInfo() {
		return userPropsInfo;
	}

	public String getWalletAmt() {
		return walletAmt;
	}
}
