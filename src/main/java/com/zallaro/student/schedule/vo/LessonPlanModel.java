/*
 * Holds three strings read by Gson from the keys comment, content and task. No setter or
 * constructor fills them, so values arrive only through Gson or Java deserialization.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课时备案
 */
public class LessonPlanModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("comment")
	private String comment;
	@SerializedName("content")
	private String content;
	@SerializedName("task")
	private String task;

	public String getComment() {
		return comment;
	}

	public String getContent() {
		return content;
	}

	public String getTask() {
		return task;
	}
}
