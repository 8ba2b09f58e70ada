/*
 * One notice holding an id, a type, content and a creation time. Gson fills it from the
 * SerializedName keys, and it is Serializable.
 */
package com.zallaro.student.personal.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 一条通知：NoticeList 的一项，NoticeDetailActivity 按 "com.key.notice" 接收它
 */
public class NoticeModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("id")
	private long id;
	@SerializedName("type")
	private int type; //下标对应 more_notice_types
	@SerializedName("content")
	private String content;
	@SerializedName("createTime")
	private String createTime;

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
