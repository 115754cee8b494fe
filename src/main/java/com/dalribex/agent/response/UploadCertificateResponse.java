/*
 * Adds one UploadCertificateModel to BaseResponse as data; getData returns null until setData
 * stores a value.
 */
package com.dalribex.agent.response;

import com.dalribex.agent.http.BaseResponse;

/**
 * 图片上传成功
 */
public class UploadCertificateResponse extends BaseResponse{
	
	private UploadCertificateModel data;

	public UploadCertificateModel getData() {
		return data;
	}

	public void setData(UploadCertificateModel data) {
		this.data = data;
	}

}
