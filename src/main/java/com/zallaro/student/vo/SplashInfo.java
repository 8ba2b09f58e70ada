/*
 * Describes a serializable splash screen entry: the image, its jump type and the target url.
 */
package com.zallaro.student.vo;

import java.io.Serializable;

public class SplashInfo implements Serializable {

	private String imgUrl;
	private Integer jumpType;// 0-非链接，1-链接，2-课程详情，3-结构详情，4-学科，5-专场详情
	private String url;

	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * A missing jump type reads as -1, outside the 0-5 codes.
	 */
	public Integer getJumpType() {
		return jumpType == null ? -1 : jumpType;
	}

	public String getUrl() {
		return url;
	}

}
