package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生待确认的课时：投诉时提交其课时和订单号
 */
public class StuConfirmClasshourModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("classHourRes")
	private ClassHoursModel classHourRes;
	@SerializedName("orderNo")
	private String orderNo;

	public ClassHoursModel getClassHourRes() {
		return classHourRes;
	}

	public String getOrderNo() {
		return orderNo;
	}
}
