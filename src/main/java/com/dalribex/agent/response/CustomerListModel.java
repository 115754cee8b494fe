/*
 * Wraps a single list of CustomerItemModel entries; the list stays null until setList is called.
 */
package com.dalribex.agent.response;

import java.util.List;

public class CustomerListModel {

	private List<CustomerItemModel> list;

	public List<CustomerItemModel> getList() {
		return list;
	}

	public void setList(List<CustomerItemModel> list) {
		this.list = list;
	}


}
