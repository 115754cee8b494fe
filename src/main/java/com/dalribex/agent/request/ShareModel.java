/*
 * Plain holder for share values. shareUrl, shareTitle, desc and imageUrl have getters and setters.
 * shareIco is a Bitmap that can only be set in this class.
 */
package com.dalribex.agent.request;

import android.graphics.Bitmap;

/**
 * 分享内容。
 */
public class ShareModel {

	private String shareUrl;
	private String shareTitle;
	private String desc;
	private String imageUrl;
	/**
	 * Holds a decoded image in memory rather than an address, and unlike the other fields it has
	 * no getter here.
	 */
	private Bitmap shareIco;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setShareIco(Bitmap shareIco) {
		this.shareIco = shareIco;
	}
}
