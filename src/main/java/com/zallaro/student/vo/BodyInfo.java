/*
 * Holds a generic read-only page of results of type T: paging counters, the page's items and a
 * separate rotates list of the same type, exposed through getters only.
 */
package com.zallaro.student.vo;

import java.util.ArrayList;

public class BodyInfo<T> {

	private int dataTotal;
	private int pageNo;
	private int pageSize;
	private int pageTotal;
	private ArrayList<T> data;
	private ArrayList<T> rotates;

	public ArrayList<T> getData() {
		return data;
	}

	public int getDataTotal() {
		return dataTotal;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public ArrayList<T> getRotates() {
		return rotates;
	}

}
