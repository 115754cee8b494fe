/*
 * Item model whose fields are nearly all read-only, since only webLink and bannerList have
 * setters. bannerList holds further PromoteModel items, so one item can carry a nested list of its
 * own kind. Because the class is Serializable, nested items serialize with it, which requires the
 * List implementation placed in bannerList to be serializable too.
 */
package com.dalribex.agent.response;

import java.io.Serializable;
import java.util.List;

/**
 * 广告/资讯条目；bannerList 由客户端组装。
 */
public class PromoteModel implements Serializable {

	/**
	 * Fixed at 1L; changing it makes items serialized earlier fail to deserialize with this class.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String posterLink;
	private String truePosterLink;
	private String intro;
	private String startDate;
	private int jumpType;
	private int isShowShare;
	private String webLink;
	private String shareTitle;
	private String shareDesc;
	private String shareImg;
	private List<PromoteModel> bannerList;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPosterLink() {
		return posterLink;
	}

	public String getTruePosterLink() {
		return truePosterLink;
	}

	public String getIntro() {
		return intro;
	}

	public String getStartDate() {
		return startDate;
	}

	public int getJumpType() {
		return jumpType;
	}

	public int getIsShowShare() {
		return isShowShare;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareImg() {
		return shareImg;
	}

	public List<PromoteModel> getBannerList() {
		return bannerList;
	}

	public void setBannerList(List<PromoteModel> bannerList) {
		this.bannerList = bannerList;
	}
}
