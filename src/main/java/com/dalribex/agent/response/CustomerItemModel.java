/*
 * Describes one customer entry: personal details, vehicle identifiers, insurance and renewal
 * dates, nearly all held as Strings, plus an int count, an int tId and a birthdayList of the same
 * type for nesting. It extends BaseRequest and implements Serializable, so an instance carries
 * whatever BaseRequest defines as well as its own fields. CustomerListModel holds lists of these
 * entries and CustomerDataModel holds one directly as baoOrderClient. Dates are plain Strings with
 * no format or type enforced here, so any code that orders or compares them has to decide how to
 * read them.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseRequest;

import java.io.Serializable;
import java.util.List;

public class CustomerItemModel  extends BaseRequest  implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id is a String while tId is an int; they are separate fields with separate accessors, and
	 * setting one leaves the other unchanged.
	 */
	private String id;

	private String brandCode;

	private String brandNo;

	private String bussiInsurEffecDate;

	private String carIdCard;

	private String carNo;

	private String carOwnersName;

	private String engineNo;

	private String insurMobileNo;

	private String isTransCar;

	private String registerDate;

	private String trafficInsurEffecDate;

	private String transCarDate;

	private String userId;

	private String vinNo;

	private String sex;

	private String headPhoto;

	private String birthday;

	/**
	 * renewalDate and renewalMonth are independent Strings; setting one does not update the other.
	 */
	private String renewalDate;

	private String initial;

	/**
	 * Nested entries of this same type; serializing a filled instance needs the runtime List to be
	 * serializable, and each nested element is written recursively.
	 */
	private List<CustomerItemModel> birthdayList;
	
	private String renewalMonth;
	
	/**
	 * count and tId are primitive ints and read 0 when never set, unlike the String fields, which
	 * read null.
	 */
	private int count;
	
	private int tId;

	/**
	 * Kept apart from birthdayList; nothing in this class keeps the two consistent.
	 */
	private String birthdayData;

	/**
	 * The accessors are spelled gettId and settId to match the field tId, so code looking for
	 * getTId or setTId will not find them.
	 */
	public int gettId() {
		return tId;
	}

	public void settId(int tId) {
		this.tId = tId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getBrandNo() {
		return brandNo;
	}

	public void setBrandNo(String brandNo) {
		this.brandNo = brandNo;
	}

	public String getBussiInsurEffecDate() {
		return bussiInsurEffecDate;
	}

	public void setBussiInsurEffecDate(String bussiInsurEffecDate) {
		this.bussiInsurEffecDate = bussiInsurEffecDate;
	}

	public String getCarIdCard() {
		return carIdCard;
	}

	public void setCarIdCard(String carIdCard) {
		this.carIdCard = carIdCard;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getCarOwnersName() {
		return carOwnersName;
	}

	public void setCarOwnersName(String carOwnersName) {
		this.carOwnersName = carOwnersName;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getInsurMobileNo() {
		return insurMobileNo;
	}

	public void setInsurMobileNo(String insurMobileNo) {
		this.insurMobileNo = insurMobileNo;
	}

	public String getIsTransCar() {
		return isTransCar;
	}

	public void setIsTransCar(String isTransCar) {
		this.isTransCar = isTransCar;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getTrafficInsurEffecDate() {
		return trafficInsurEffecDate;
	}

	public void setTrafficInsurEffecDate(String trafficInsurEffecDate) {
		this.trafficInsurEffecDate = trafficInsurEffecDate;
	}

	public String getTransCarDate() {
		return transCarDate;
	}

	public void setTransCarDate(String transCarDate) {
		this.transCarDate = transCarDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVinNo() {
		return vinNo;
	}

	public void setVinNo(String vinNo) {
		this.vinNo = vinNo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRenewalDate() {
		return renewalDate;
	}

	public void setRenewalDate(String renewalDate) {
		this.renewalDate = renewalDate;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public List<CustomerItemModel> getBirthdayList() {
		return birthdayList;
	}

	public void setBirthdayList(List<CustomerItemModel> birthdayList) {
		this.birthdayList = birthdayList;
	}

	public String getRenewalMonth() {
		return renewalMonth;
	}

	public void setRenewalMonth(String renewalMonth) {
		this.renewalMonth = renewalMonth;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBirthdayData() {
		return birthdayData;
	}

	public void setBirthdayData(String birthdayData) {
		this.birthdayData = birthdayData;
	}

	/**
	 * Prints the fields from id through count but leaves out tId, birthdayList and birthdayData,
	 * so nested entries are never printed. renewalMonth and count are appended with no comma or
	 * space before them: with initial=W, renewalMonth=05 and count=2 the tail reads
	 * initial=WrenewalMonth=05count=2].
	 */
	@Override
	public String toString() {
		return "CustomerItemModel [id=" + id + ", brandCode=" + brandCode + ", brandNo=" + brandNo
				+ ", bussiInsurEffecDate=" + bussiInsurEffecDate + ", carIdCard=" + carIdCard + ", carNo=" + carNo
				+ ", carOwnersName=" + carOwnersName + ", engineNo=" + engineNo + ", insurMobileNo=" + insurMobileNo
				+ ", isTransCar=" + isTransCar + ", registerDate=" + registerDate + ", trafficInsurEffecDate="
				+ trafficInsurEffecDate + ", transCarDate=" + transCarDate + ", userId=" + userId + ", vinNo=" + vinNo
				+ ", sex=" + sex + ", headPhoto=" + headPhoto + ", birthday=" + birthday + ", renewalDate="
				+ renewalDate + ", initial=" + initial + "renewalMonth=" + renewalMonth + "count=" + count  + "]";
	}

}
