/*
 * Holds app update details, namely the description, version name, version code and download
 * address, each returned unchanged by its getter.
 */
package com.zallaro.student.vo;

public class VersionUpdate {
	/* 更新描述 */
	public String remark;
	/* 版本名称 */
	private String verName;
	/* 版本号 */
	public String version;
	/* 下载地址 */
	public String downloadUrl;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getRemark() {
		return remark;
	}

	public String getVerName() {
		return verName;
	}

	public String getVersion() {
		return version;
	}

}
