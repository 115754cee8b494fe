/*
 * Serializable holder for the fields of one push message, so that it can travel as an Intent
 * extra; the web activity reads its title and URL. Apart from toString it only stores and returns
 * values, with no checks.
 */
package com.dalribex.agent.push;

import java.io.Serializable;

public class PushCustomModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible; changing it makes instances written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2894439790806596537L;
	/**
	 * The int fields default to 0 when never set, and the String fields to null.
	 */
	private int jumptype;
	private String title;
    private String appcode;
    private String handleTime;
    private String handleTitle;
	private String handleImage;
    private String url;
    private String webviewtitle;
    private String alerttype;
    private String alerttitle;
	private String alertmessage;
	private String userId;
	private int messageLevel;
	/**
	 * showTime is the one field that toString leaves out.
	 */
	private int showTime;//显示时间
	private int orderId;
	
	/**
	 * A webview title is stored here, but the web activity in this document sets its header from
	 * title instead.
	 */
	public String getWebviewtitle() {
		return webviewtitle;
	}
	public String getAlerttype() {
		return alerttype;
	}
	public String getAlerttitle() {
		return alerttitle;
	}

	public void setWebviewtitle(String webviewtitle) {
		this.webviewtitle = webviewtitle;
	}

	public void setAlerttype(String alerttype) {
		this.alerttype = alerttype;
	}

	public void setAlerttitle(String alerttitle) {
		this.alerttitle = alerttitle;
	}

	


	public String getTitle() {
		return title;
	}



	public String getAppcode() {
		return appcode;
	}



	public String getUrl() {
		return url;
	}

	public int getJumptype() {
		return jumptype;
	}

	public void setJumptype(int jumptype) {
		this.jumptype = jumptype;
	}



	public void setTitle(String title) {
		this.title = title;
	}



	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}



	public void setUrl(String url) {
		this.url = url;
	}


	public String getAlertmessage() {
		return alertmessage;
	}
	
	public void setAlertmessage(String alertmessage) {
		this.alertmessage = alertmessage;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}


	public int getMessageLevel() {
		return messageLevel;
	}

	public void setMessageLevel(int messageLevel) {
		this.messageLevel = messageLevel;
	}
    public String getHandleTime() {
        return this.handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHandleTitle() {
        return this.handleTitle;
    }

    public void setHandleTitle(String handleTitle) {
        this.handleTitle = handleTitle;
    }

	public String getHandleImage() {
		return handleImage;
	}

	public void setHandleImage(String handleImage) {
		this.handleImage = handleImage;
	}

	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	@Override
	public String toString() {
		// Null Strings print as null, so an unset title shows as title=null.
		return "PushCustomModel [jumptype=" + jumptype + ", title=" + title + ", appcode=" + appcode + ", handleTime=" + handleTime + ", handleTitle=" + handleTitle
				+ ", handleImage=" + handleImage + ", url=" + url + ", webviewtitle=" + webviewtitle + ", alerttype=" + alerttype + ", alerttitle=" + alerttitle + ", alertmessage=" + alertmessage
				+ " , messageLevel=" + messageLevel + ", userId=" + userId + ", orderId=" + orderId + "]";
	}
	

}
