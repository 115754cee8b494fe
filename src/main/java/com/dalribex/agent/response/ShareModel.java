/*
 * Holds a list of PromoteModel under dlr_share, and the underscore carries into both accessor
 * names.
 */
package com.dalribex.agent.response;

import java.util.List;

public class ShareModel {

	
	private List<PromoteModel> dlr_share;

	public List<PromoteModel> getDlr_share() {
		return dlr_share;
	}

	public void setDlr_share(List<PromoteModel> dlr_share) {
		this.dlr_share = dlr_share;
	}


	
}
