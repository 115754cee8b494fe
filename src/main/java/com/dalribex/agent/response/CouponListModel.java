/*
 * Carries one coupon entry as a Serializable bean: identifiers, text, dates, prices, flags and a
 * count, each read and written through its own accessor pair. The types are mixed: couponPrice is
 * a double while rebatePrice and needPrice are Strings, both dates are Strings, and isBest is a
 * String while isShow is a boolean. No date or price format is enforced here.
 */
package com.dalribex.agent.response;

import java.io.Serializable;

public class CouponListModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;

	private String startDate;

	private String rebatePrice;

	private String mainId;

	/**
	 * The only price held as a number; it reads 0.0 until set and can be compared arithmetically,
	 * unlike rebatePrice and needPrice, which would need parsing first.
	 */
	private double couponPrice;

	private String needPrice;

	private String endDate;

	private String couponUserId;

	/**
	 * Primitive int, so it reads 0 when never set rather than null.
	 */
	private int available;

	private String couponId;

	private String postLink;
    
    /**
     * Kept as a String, so any test on it compares text, not a boolean value.
     */
    private String  isBest;
	private String title;
	private boolean isShow;

	private int coupCount;
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getRebatePrice() {
		return rebatePrice;
	}

	public void setRebatePrice(String rebatePrice) {
		this.rebatePrice = rebatePrice;
	}

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public double getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(double couponPrice) {
		this.couponPrice = couponPrice;
	}

	public String getNeedPrice() {
		return needPrice;
	}

	public void setNeedPrice(String needPrice) {
		this.needPrice = needPrice;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCouponUserId() {
		return couponUserId;
	}

	public void setCouponUserId(String couponUserId) {
		this.couponUserId = couponUserId;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getPostLink() {
		return postLink;
	}

	public void setPostLink(String postLink) {
		this.postLink = postLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Bean-style naming for a boolean: the accessors are isShow() and setShow(), so bean tools see
	 * the property as show, not isShow.
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	public int getCoupCount() {
		return coupCount;
	}

	public void setCoupCount(int coupCount) {
		this.coupCount = coupCount;
	}

	public String getIsBest() {
		return isBest;
	}

	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}

	/**
	 * Prints all fifteen instance fields in declaration order; couponPrice appears in double form,
	 * so a price set to 5 prints as couponPrice=5.0.
	 */
	@Override
	public String toString() {
		return "CouponListModel [content=" + content + ", startDate=" + startDate + ", rebatePrice=" + rebatePrice
				+ ", mainId=" + mainId + ", couponPrice=" + couponPrice + ", needPrice=" + needPrice + ", endDate="
				+ endDate + ", couponUserId=" + couponUserId + ", available=" + available + ", couponId=" + couponId
				+ ", postLink=" + postLink + ", isBest=" + isBest + ", title=" + title + ", isShow=" + isShow + ", coupCount="+coupCount+"]";
	}

}
