/*
 * Holds a single name string, exposed through one getter.
 */
package com.zallaro.student.search.vo;

public class HotSearchModel {
	private String name;

	public String getName() {
		return name;
	}
}
