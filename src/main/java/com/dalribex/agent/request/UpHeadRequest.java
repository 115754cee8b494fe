/*
 * Collects upload values. The String fields are sent as text, and the file and pic fields as file
 * parts under those names, when passed through AsyncHttpManager.toParams. A null or unreadable
 * File is left out.
 */
package com.dalribex.agent.request;

import com.dalribex.agent.http.BaseRequest;
import java.io.File;

/**
 * 图片上传请求，File 字段作为文件上传。
 */
public class UpHeadRequest extends BaseRequest {

	private String userId;
	private String id;
	private String deviceToken;
	private File file;
	private File pic;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public File getPic() {
		return pic;
	}

	public void setPic(File pic) {
		this.pic = pic;
	}
}
