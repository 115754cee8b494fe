/*
 * Read-only pair of strings, headImage and fileName; neither has a setter here.
 */
package com.dalribex.agent.response;

public class UploadCertificateModel {

	private String headImage;
	private String fileName;

	public String getHeadImage() {
		return headImage;
	}

	public String getFileName() {
		return fileName;
	}
}
