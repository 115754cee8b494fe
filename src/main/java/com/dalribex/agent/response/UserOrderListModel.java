/*
 * Holds a list of UserOrderItem, a single UserOrderItem in order, and the boolean islastpage.
 * Nothing here relates them to each other, and each is set on its own.
 */
package com.dalribex.agent.response;

import java.util.List;

public class UserOrderListModel {
	
	/**
	 * Defaults to false, and its getter follows the boolean is-prefix as isIslastpage.
	 */
	private boolean islastpage;

	private List<UserOrderItem> orderList;
	
	private UserOrderItem order;

	public boolean isIslastpage() {
		return islastpage;
	}

	public List<UserOrderItem> getOrderList() {
		return orderList;
	}

	public void setIslastpage(boolean islastpage) {
		this.islastpage = islastpage;
	}

	public void setOrderList(List<UserOrderItem> orderList) {
		this.orderList = orderList;
	}





	public UserOrderItem getOrder() {
		return order;
	}

	public void setOrder(UserOrderItem order) {
		this.order = order;
	}
   

}
