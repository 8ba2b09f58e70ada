/*
 * Holds the course part of one order list entry as Gson reads it, with the teacher nested inside;
 * OrderAdapter reads its name, teacher and singleable flag.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCourseModel implements Serializable{
	private static final long serialVersionUID = 3206710328869937563L;
	@SerializedName("name")
	private String name;//课程名称
	/**
	 * Filled from the JSON key singleable; when true, the order list shows the small-class label,
	 * otherwise the large-class one.
	 */
	@SerializedName("singleable")
	private boolean isSingleable;//是否一对一
	@SerializedName("teacher")
	private OrderTeacherModel teacher;
	/**
	 * A whole number here, unlike the float amountPrice in OrderDetailCourseModel.
	 */
	@SerializedName("amountPrice")
	private int amountPrice;//总价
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
	public OrderTeacherModel getTeacher() {
		return teacher;
	}
	public void setTeacher(OrderTeacherModel teacher) {
		this.teacher = teacher;
	}
	public int getAmountPrice() {
		return amountPrice;
	}
	public void setAmountPrice(int amountPrice) {
		this.amountPrice = amountPrice;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
