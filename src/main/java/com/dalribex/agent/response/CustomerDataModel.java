/*
 * Groups a CustomerListModel, whose own list field holds the CustomerItemModel entries, with one
 * separate CustomerItemModel in baoOrderClient; CustomerResponse carries it as data.
 */
package com.dalribex.agent.response;

public class CustomerDataModel {
	private CustomerListModel list;
	private CustomerItemModel baoOrderClient;
	
	public CustomerListModel getList() {
		return list;
	}

	public void setList(CustomerListModel list) {
		this.list = list;
	}

	public CustomerItemModel getBaoOrderClient() {
		return baoOrderClient;
	}

	public void setBaoOrderClient(CustomerItemModel baoOrderClient) {
		this.baoOrderClient = baoOrderClient;
	}

}
