/*
 * Plain holder filled by DateUtils.getYear, which writes year and month as decimal strings without
 * leading zeros, for example month "5" rather than "05", and the count as an int.
 */
package com.dalribex.agent.response;

/**
 * 续保提醒的一个月份：年、月（1..12）和该月续保客户数。
 */
public class RemindDateModel {

	private String year;
	private String month;
	private int insurCount;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public int getInsurCount() {
		return insurCount;
	}

	public void setInsurCount(int insurCount) {
		this.insurCount = insurCount;
	}
}
