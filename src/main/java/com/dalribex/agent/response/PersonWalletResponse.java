/*
 * Nests a whole PersonResponse, with its own data and wallet, inside this response's data field.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

public class PersonWalletResponse extends BaseResponse{
	
	private PersonResponse data;

	public PersonResponse getData() {
		return data;
	}

	public void setData(PersonResponse data) {
		this.data = data;
	}

}
