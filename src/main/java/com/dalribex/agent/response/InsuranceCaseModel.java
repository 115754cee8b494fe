/*
 * Wraps the baoInsuranceRelationList of InsuranceRelationModel entries, linking
 * InsurCompanyOfTypeData to the individual relation records.
 */
package com.dalribex.agent.response;

import java.util.List;

public class InsuranceCaseModel {

	private List<InsuranceRelationModel> baoInsuranceRelationList;

	public List<InsuranceRelationModel> getBaoInsuranceRelationList() {
		return baoInsuranceRelationList;
	}

	public void setBaoInsuranceRelationList(List<InsuranceRelationModel> baoInsuranceRelationList) {
		this.baoInsuranceRelationList = baoInsuranceRelationList;
	}

}
