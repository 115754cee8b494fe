/*
 * Holder with getters only, so dataCode, dataPath and dataVersion are set reflectively, for
 * example by Gson from keys of the same names.
 */
package com.dalribex.agent.request;

/**
 * getDataFile 返回的一项数据文件信息。
 */
public class VersionDetailModel {

	private String dataCode;
	private String dataPath;
	private String dataVersion;

	public String getDataCode() {
		return dataCode;
	}

	public String getDataPath() {
		return dataPath;
	}

	public String getDataVersion() {
		return dataVersion;
	}
}
