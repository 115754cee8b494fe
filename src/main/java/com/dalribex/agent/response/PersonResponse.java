/*
 * Response holding two PersonInfo values, data and wallet, each null until set.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class PersonResponse extends BaseResponse{
	
	private PersonInfo data;
	private PersonInfo wallet;
	
	public PersonInfo getWallet() {
		return wallet;
	}

	public void setWallet(PersonInfo wallet) {
		this.wallet = wallet;
	}

	public PersonInfo getData() {
		return data;
	}

	/**
	 * This is the only method that writes data, and its name is setDate.
	 */
	public void setDate(PersonInfo data) {
		this.data = data;
	}

}
