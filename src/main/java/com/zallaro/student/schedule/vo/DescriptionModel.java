/*
 * Serializable Gson-mapped entry holding a description plus start and end times as raw strings,
 * used as the element type of TeacherModel's teacherDes list; it has getters only.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 老师的一段经历：起止时间和描述
 */
public class DescriptionModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("des")
	private String des;
	/**
	 * Times stay as unparsed strings; no format is checked here.
	 */
	@SerializedName("endTime")
	private String endTime;
	@SerializedName("startTime")
	private String startTime;

	public String getDes() {
		return des;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}
}
