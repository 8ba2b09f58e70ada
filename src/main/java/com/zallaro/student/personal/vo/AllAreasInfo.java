/*
 * Named area node that can hold child areas of its own type, forming a tree; getPickerViewText
 * supplies the name as picker display text.
 */
package com.zallaro.student.personal.vo;

import java.util.ArrayList;

public class AllAreasInfo {

	private int id;

	private String name;

	private ArrayList<AllAreasInfo> areas;


	public AllAreasInfo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public ArrayList<AllAreasInfo> getAreas() {
		return areas;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPickerViewText() {
		// 这里还可以判断文字超长截断再提供显示
		return this.name;
	}

}
