/*
 * Pairs a title string, insurListTitle, with an InsuranceCaseModel whose list holds
 * InsuranceRelationModel entries; InsurCompanyOfTypeResponse carries it as data.
 */
package com.dalribex.agent.response;

public class InsurCompanyOfTypeData {

	private String insurListTitle;
	private InsuranceCaseModel insuranceCase;

	public InsuranceCaseModel getInsuranceCase() {
		return insuranceCase;
	}

	public void setInsuranceCase(InsuranceCaseModel insuranceCase) {
		this.insuranceCase = insuranceCase;
	}

	public String getInsurListTitle() {
		return insurListTitle;
	}

	public void setInsurListTitle(String insurListTitle) {
		this.insurListTitle = insurListTitle;
	}

}
