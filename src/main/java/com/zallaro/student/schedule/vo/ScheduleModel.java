/*
 * One schedule day as Gson reads it: the day and creation time as strings, plus that day's
 * ClassHoursModel entries. Getters return the stored references without copying.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 课表的一天及当天的课时
 */
public class ScheduleModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when the JSON has no classHours key, so callers must check before iterating.
	 */
	@SerializedName("classHours")
	private List<ClassHoursModel> classHours;
	@SerializedName("day")
	private String day;
	@SerializedName("createTime")
	private String createTime;

	public List<ClassHoursModel> getClassHours() {
		return classHours;
	}

	public String getDay() {
		return day;
	}

	public String getCreateTime() {
		return createTime;
	}
}
