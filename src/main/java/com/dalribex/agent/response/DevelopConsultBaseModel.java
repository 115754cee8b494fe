/*
 * One page of PromoteModel items plus a last-page flag, both read-only here.
 */
package com.dalribex.agent.response;

import java.util.List;

public class DevelopConsultBaseModel {

	private List<PromoteModel> list;
	private boolean lastPage;

	public List<PromoteModel> getList() {
		return list;
	}

	public boolean isLastPage() {
		return lastPage;
	}
}
