/*
 * Describes one insurer entry as a Serializable bean: an id, a name, several URL and logo strings,
 * coupon text and city, and a bannerList of PromoteModel entries. InsurCompanyListModel holds a
 * list of these entries in urlList. Every field stays null until its setter is called, and no
 * toString or equality method is defined.
 */
package com.dalribex.agent.response;

import java.io.Serializable;
import java.util.List;

public class InsurCompanyItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The field and its accessors are spelled componyId, so a lookup under any other spelling will
	 * not match.
	 */
	private String componyId;

	private String insurLogoUrl;

	private String titleUrl;

	private String logo;

	private String couponIcon;

	private String insurUrl;

	private String couponDesc;

	private String couponCity;

	private String insurName;
	
	/**
	 * Serializing a filled instance needs the runtime List and each PromoteModel element in it to
	 * be serializable.
	 */
	private List<PromoteModel> bannerList;
	
	

	public String getComponyId() {
		return componyId;
	}

	public void setComponyId(String componyId) {
		this.componyId = componyId;
	}

	public String getInsurLogoUrl() {
		return insurLogoUrl;
	}

	public void setInsurLogoUrl(String insurLogoUrl) {
		this.insurLogoUrl = insurLogoUrl;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCouponIcon() {
		return couponIcon;
	}

	public void setCouponIcon(String couponIcon) {
		this.couponIcon = couponIcon;
	}

	public String getInsurUrl() {
		return insurUrl;
	}

	public void setInsurUrl(String insurUrl) {
		this.insurUrl = insurUrl;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public String getCouponCity() {
		return couponCity;
	}

	public void setCouponCity(String couponCity) {
		this.couponCity = couponCity;
	}

	/**
	 * Static accessor for the fixed serialVersionUID constant; it always returns 1L and reads no
	 * instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getInsurName() {
		return insurName;
	}

	public void setInsurName(String insurName) {
		this.insurName = insurName;
	}

	public List<PromoteModel> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<PromoteModel> bannerList) {
		this.bannerList = bannerList;
	}

	
}
