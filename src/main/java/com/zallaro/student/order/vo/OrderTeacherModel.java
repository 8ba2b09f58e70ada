/*
 * The teacher on an order: name, avatar and mobile, all kept as text. Gson fills it through the
 * SerializedName keys, and it is Serializable.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单－老师信息model
 */
public class OrderTeacherModel implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("name")
	private String name; //老师姓名
	@SerializedName("profileImg")
	private String profileImg; //头像
	@SerializedName("mobile")
	private String mobile; //手机号

	public String getName() {
		return name;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public String getMobile() {
		return mobile;
	}
}
