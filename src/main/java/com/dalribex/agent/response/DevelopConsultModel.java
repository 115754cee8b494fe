/*
 * Wraps one DevelopConsultBaseModel in consultList; despite the field name it holds a single
 * object, not a collection.
 */
package com.dalribex.agent.response;

public class DevelopConsultModel{

	
    private DevelopConsultBaseModel consultList;

	public DevelopConsultBaseModel getConsultList() {
		return consultList;
	}

	public void setConsultList(DevelopConsultBaseModel consultList) {
		this.consultList = consultList;
	}
	
}
