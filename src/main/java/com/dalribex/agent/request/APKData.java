/*
 * Holds one ApkProduct, its ProductVersionModel and the int flag isnew, which reads 0 until
 * setIsnew is called; APKModelResponse carries an instance of it as its data.
 */
package com.dalribex.agent.request;

public class APKData {

	private ApkProduct product;
	/**
	 *  是否是最新版本
	 */
	private int isnew;
	private ProductVersionModel productVersion;

	
	public ApkProduct getProduct() {
		return product;
	}
	public void setProduct(ApkProduct product) {
		this.product = product;
	}
	public int getIsnew() {
		return isnew;
	}
	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}
	public ProductVersionModel getProductVersion() {
		return productVersion;
	}
	public void setProductVersion(ProductVersionModel productVersion) {
		this.productVersion = productVersion;
	}
	
	
	
	
	
}
