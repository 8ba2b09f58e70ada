/*
 * Serializable holder of NoticeModel items and a long cursor, which Gson maps from the JSON keys
 * data and cursor.
 */
package com.zallaro.student.personal.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeList implements Serializable{

	private static final long serialVersionUID = -7235929659137529111L;
	/**
	 * Starts as an empty list, so getNotice returns null only if null is passed to setNotice; the
	 * JSON key is data, not notices.
	 */
	@SerializedName("data")
	private List<NoticeModel> notices = new ArrayList<NoticeModel>();
	@SerializedName("cursor")
	private long cursor;

	public List<NoticeModel> getNotice() {
		return notices;
	}

	public void setNotice(List<NoticeModel> notices) {
		this.notices = notices;
	}

	public long getCursor() {
		return cursor;
	}

	public void setCursor(long cursor) {
		this.cursor = cursor;
	}

}
