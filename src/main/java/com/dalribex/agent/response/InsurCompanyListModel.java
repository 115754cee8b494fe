/*
 * Collects the insurer entries in urlList together with one titleUrl string and a titleListInfo
 * list of PromoteModel; InsurCompanyResponse carries it as data. Unlike InsurCompanyItem, this
 * class does not implement Serializable.
 */
package com.dalribex.agent.response;

import java.util.List;

public class InsurCompanyListModel {
	private List<InsurCompanyItem> urlList;
	
	
	private String titleUrl;
	
	
	private List<PromoteModel> titleListInfo;



	public List<InsurCompanyItem> getUrlList() {
		return urlList;
	}


	public void setUrlList(List<InsurCompanyItem> urlList) {
		this.urlList = urlList;
	}

   

	public String getTitleUrl() {
		return titleUrl;
	}


	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}


	public List<PromoteModel> getTitleListInfo() {
		return titleListInfo;
	}


	public void setTitleListInfo(List<PromoteModel> titleListInfo) {
		this.titleListInfo = titleListInfo;
	}
	
	

}
