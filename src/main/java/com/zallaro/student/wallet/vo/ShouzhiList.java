/*
 * Holds one page of income and expense detail records as Gson maps it from JSON, together with the
 * cursor sent with that page.
 */
package com.zallaro.student.wallet.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 收支明细列表对象，包含cursor属性
 * 
 */
public class ShouzhiList implements Serializable {
	private static final long serialVersionUID = -7235929659137529111L;
	/**
	 * Stays 0 when the JSON has no cursor field.
	 */
	@SerializedName("cursor")
	private long cursor;
	/**
	 * Starts as an empty list, so a response without a data field leaves an empty list, not null.
	 */
	@SerializedName("data")
	private ArrayList<ShowzhiDetailModel> data = new ArrayList<ShowzhiDetailModel>();

	public ArrayList<ShowzhiDetailModel> getData() {
		return data;
	}

	public void setData(ArrayList<ShowzhiDetailModel> data) {
		this.data = data;
	}

	public long getCursor() {
		return cursor;
	}

	public void setCursor(long cursor) {
		this.cursor = cursor;
	}
}
