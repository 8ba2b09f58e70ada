/*
 * Holds the course part of an order detail as Gson reads it, including the price breakdown and the
 * teacher. Fields missing from the JSON keep their Java defaults, so an absent price reads as 0
 * and an absent flag as false.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单详情－课程model
 */
public class OrderDetailCourseModel implements Serializable{
	private static final long serialVersionUID = 6488679792594519120L;
	@SerializedName("name")
	private String name; //课程名称
	@SerializedName("singleable")
	private boolean isSingleable; //1v1或者1vn
	/**
	 * Only what the JSON carried; this class never computes it from unitPrice and classHourNum.
	 */
	@SerializedName("amountPrice")
	private float amountPrice; //总课时费（单价×数量）
	@SerializedName("transPrice")
	private float transPrice; //交通费
	@SerializedName("trial")
	private boolean trial; //是否试讲
	/**
	 * A float, so a unit price with a fractional part survives parsing.
	 */
	@SerializedName("unitPrice")
	private float unitPrice; //单价
	@SerializedName("classHourNum")
	private int classHourNum; //课时数
	@SerializedName("teacher")
	private OrderTeacherModel teacher; //老师信息
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isSingleable() {
		return isSingleable;
	}
	public void setSingleable(boolean isSingleable) {
		this.isSingleable = isSingleable;
	}
	public float getAmountPrice() {
		return amountPrice;
	}
	public void setAmountPrice(float amountPrice) {
		this.amountPrice = amountPrice;
	}
	public float getTransPrice() {
		return transPrice;
	}
	public void setTransPrice(float transPrice) {
		this.transPrice = transPrice;
	}
	public boolean isTrial() {
		return trial;
	}
	public void setTrial(boolean trial) {
		this.trial = trial;
	}
	public float getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(float unitPrice) {
		this.unitPrice = unitPrice;
	}
	public int getClassHourNum() {
		return classHourNum;
	}
	public void setClassHourNum(int classHourNum) {
		this.classHourNum = classHourNum;
	}
	public OrderTeacherModel getTeacher() {
		return teacher;
	}
	public void setTeacher(OrderTeacherModel teacher) {
		this.teacher = teacher;
	}
	
}
