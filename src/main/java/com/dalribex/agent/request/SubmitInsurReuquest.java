/*
 * Gathers order and insurance form values. Each non-null field is sent under its own name when the
 * object passes through AsyncHttpManager.toParams, so renaming a field changes the parameter.
 * Because it implements Serializable, a partly filled object can be placed in an Intent or Bundle.
 * Getters exist only for userId, the two image URL fields and the two effective-date fields.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;
import java.io.Serializable;

/**
 * 投保/订单请求，未设置的字段不会发送。
 */
public class SubmitInsurReuquest extends BaseRequest implements Serializable {

	/**
	 * Static, so it is never sent as a parameter. Changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String userId;
	private String companyId;
	private String insurCompId;
	private String travelCardUrl;
	private String idCardUrl;
	private String bussiInsurEffecDate;
	private String trafficInsurEffecDate;
	private String insurTypesList;
	/**
	 * Boxed so that an unset channel stays null and is left out of the request.
	 */
	private Integer channelId;
	private String insurName;
	private String insurIdCard;
	private String recipientName;
	private String recipientMobileNo;
	private String fullAddress;
	private String recipientState;
	private String recipientCity;
	private String recipientTown;
	private String deviceToken;

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setInsurCompId(String insurCompId) {
		this.insurCompId = insurCompId;
	}

	public String getTravelCardUrl() {
		return travelCardUrl;
	}

	public void setTravelCardUrl(String travelCardUrl) {
		this.travelCardUrl = travelCardUrl;
	}

	public String getIdCardUrl() {
		return idCardUrl;
	}

	public void setIdCardUrl(String idCardUrl) {
		this.idCardUrl = idCardUrl;
	}

	public String getBussiInsurEffecDate() {
		return bussiInsurEffecDate;
	}

	public void setBussiInsurEffecDate(String bussiInsurEffecDate) {
		this.bussiInsurEffecDate = bussiInsurEffecDate;
	}

	public String getTrafficInsurEffecDate() {
		return trafficInsurEffecDate;
	}

	public void setTrafficInsurEffecDate(String trafficInsurEffecDate) {
		this.trafficInsurEffecDate = trafficInsurEffecDate;
	}

	public void setInsurTypesList(String insurTypesList) {
		this.insurTypesList = insurTypesList;
	}

	/**
	 * The int is autoboxed on the way in, so setChannelId(3) stores 3, which is sent as "3". Even
	 * 0 is sent once set.
	 */
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setInsurName(String insurName) {
		this.insurName = insurName;
	}

	public void setInsurIdCard(String insurIdCard) {
		this.insurIdCard = insurIdCard;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public void setRecipientMobileNo(String recipientMobileNo) {
		this.recipientMobileNo = recipientMobileNo;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public void setRecipientState(String recipientState) {
		this.recipientState = recipientState;
	}

	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	public void setRecipientTown(String recipientTown) {
		this.recipientTown = recipientTown;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
