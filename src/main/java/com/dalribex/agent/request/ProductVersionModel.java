package com.dalribex.agent.request;

/**
 * New version info in APKData (findProduct reply).
 */
public class ProductVersionModel {

	private String updateContent;
	private String downloadUrl;

	public String getUpdateContent() {
		return updateContent;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
