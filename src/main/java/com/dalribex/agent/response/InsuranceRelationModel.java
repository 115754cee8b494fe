/*
 * Describes one relation record as a Serializable bean: int id, itemId and type, String
 * insuranceItemValue, sn, isupdate and state, a nested InsuranceTypeModel and a boolean ischeck.
 * InsuranceCaseModel holds these records in a list.
 */
package com.dalribex.agent.response;

import java.io.Serializable;

public class InsuranceRelationModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	private int itemId;

	private int type;

	private String insuranceItemValue;

	private String sn;

	/**
	 * isupdate and state are Strings, not booleans or ints, so any check on them compares text.
	 */
	private String isupdate;

	private String state;

	/**
	 * Serializing a record with this field set needs InsuranceTypeModel to be serializable as
	 * well.
	 */
	private InsuranceTypeModel baoInsuranceType;
	
	/**
	 * Primitive boolean, so it reads false until setIscheck(true) is called.
	 */
	private boolean ischeck;
	
	public int getId() {
		return id;
	}

	public int getItemId() {
		return itemId;
	}

	public int getType() {
		return type;
	}

	public String getInsuranceItemValue() {
		return insuranceItemValue;
	}

	public String getSn() {
		return sn;
	}

	public String getIsupdate() {
		return isupdate;
	}

	public String getState() {
		return state;
	}

	public InsuranceTypeModel getBaoInsuranceType() {
		return baoInsuranceType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setInsuranceItemValue(String insuranceItemValue) {
		this.insuranceItemValue = insuranceItemValue;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setBaoInsuranceType(InsuranceTypeModel baoInsuranceType) {
		this.baoInsuranceType = baoInsuranceType;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	/**
	 * Prints every field; ischeck comes right after insuranceItemValue rather than in declaration
	 * order, and baoInsuranceType is rendered through its own toString, or as null when unset.
	 */
	@Override
	public String toString() {
		return "InsuranceRelationModel [id=" + id + ", itemId=" + itemId + ", type=" + type + ", insuranceItemValue="
				+ insuranceItemValue + ", ischeck=" + ischeck + ", sn=" + sn + ", isupdate=" + isupdate + ", state="
				+ state + ", baoInsuranceType=" + baoInsuranceType + "]";
	}
	
}
