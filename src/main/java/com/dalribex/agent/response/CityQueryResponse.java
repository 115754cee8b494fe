/*
 * Describes one city record as a Serializable bean: int identifiers and flags, display names, and
 * a myModel list of the same type, so records can nest into a tree. Every int defaults to 0 and
 * every String or list to null until set. toString covers only the core city fields, not the
 * nested list.
 */
package com.dalribex.agent.response;

import java.io.Serializable;
import java.util.List;

public class CityQueryResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	private int cityID;
	private int cityCode;
	private int parentCode;
	private String cityName;
	private int isHot;
	private int hotOrder;
	private int isShow;
	private String cityTempName;
    private int citylevel;
	private String titil;
	private int code;
	/**
	 * Child records of this same class; serializing a filled instance needs the runtime List to be
	 * serializable, and each nested element is written recursively.
	 */
	private List<CityQueryResponse> myModel;
	/**
	 * Labels its output MyCityQuery rather than the class name and leaves out titil, code and
	 * myModel, so printing a parent never walks its children. Example: with only cityID=1 set, the
	 * text begins MyCityQuery [cityID=1, cityCode=0, parentCode=0, cityName=null.
	 */
	@Override
	public String toString() {
		return "MyCityQuery [cityID=" + cityID + ", cityCode=" + cityCode + ", parentCode=" + parentCode + ", cityName="
				+ cityName + ", isHot=" + isHot + ", hotOrder=" + hotOrder + ", isShow=" + isShow + ", cityTempName="
				+ cityTempName + ", citylevel=" + citylevel + "]";
	}
	public List<CityQueryResponse> getMyModel() {
		return myModel;
	}

	public void setMyModel(List<CityQueryResponse> myModel) {
		this.myModel = myModel;
	}
	public int getCityID() {
		return cityID;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public int getParentCode() {
		return parentCode;
	}

	public void setParentCode(int parentCode) {
		this.parentCode = parentCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getIsHot() {
		return isHot;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public int getHotOrder() {
		return hotOrder;
	}

	public void setHotOrder(int hotOrder) {
		this.hotOrder = hotOrder;
	}
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	public String getCityTempName() {
		return cityTempName;
	}
	public void setCityTempName(String cityTempName) {
		this.cityTempName = cityTempName;
	}
	public int getCitylevel() {
		return citylevel;
	}
	public void setCitylevel(int citylevel) {
		this.citylevel = citylevel;
	}
	public String getTitil() {
		return titil;
	}
	
	public int getCode() {
		return code;
	}

	public void setTitil(String titil) {
		this.titil = titil;
	}
	
	public void setCode(int code) {
		this.code = code;
	}

}
