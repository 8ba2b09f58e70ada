/*
 * Data holder for one art article filled by Gson: the SerializedName keys equal the field names,
 * and read-only getters expose the content, creation time, image URI, title and the author as a
 * schedule TeacherModel.
 */
package com.zallaro.student.art.vo;

import com.google.gson.annotations.SerializedName;
import com.zallaro.student.schedule.vo.TeacherModel;

import java.io.Serializable;

/**
 * 艺术文章
 */
public class ArtModel implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("content")
	private String content;
	@SerializedName("createTime")
	private String createTime;
	@SerializedName("imgUri")
	private String imgUri;
	@SerializedName("teacher")
	private TeacherModel teacher;
	@SerializedName("title")
	private String title;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getImgUri() {
		return imgUri;
	}

	public TeacherModel getTeacher() {
		return teacher;
	}

	public String getTitle() {
		return title;
	}
}
