/*
 * Holds VersionDetailModel entries in a concrete ArrayList, so setList accepts only an ArrayList,
 * not any List.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.request.VersionDetailModel;

import java.util.ArrayList;

public class VersionModel {

	private ArrayList<VersionDetailModel> list;

	public ArrayList<VersionDetailModel> getList() {
		return list;
	}

	public void setList(ArrayList<VersionDetailModel> list) {
		this.list = list;
	}

}
