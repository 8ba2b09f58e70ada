package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 老师（课程、改约记录和收藏列表中的老师）
 */
public class TeacherModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("name")
	private String name;

	public String getName() {
		return name;
	}
}
