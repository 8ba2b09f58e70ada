/*
 * Holds a chosen birthday as three strings that the setters can change one at a time.
 */
package com.zallaro.student.personal.vo;

/**
 * 选择的生日：SelectBirthdayPopupWindow 发出，个人资料页把 toString() 作为 "age" 提交并显示
 */
public class BirthdayModel {

	private String year;
	private String month;
	private String day;

	public BirthdayModel(String year, String month, String day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setDay(String day) {
		this.day = day;
	}

	@Override
	public String toString() {
		// Joins the parts with hyphens and no padding, so "y", "m", "d" give "y-m-d"; a null part
		// prints as "null".
		return year + "-" + month + "-" + day;
	}
}
