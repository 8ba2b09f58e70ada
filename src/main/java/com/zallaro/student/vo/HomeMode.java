/*
 * Groups the home screen's dynamic content into six lists of ADHomeInfo: rotates, headlines,
 * groups, courses, subjects and specials. Only getters are declared, and each returns its list as
 * stored, so a section never filled reads as null.
 */
package com.zallaro.student.vo;

import java.util.ArrayList;

/**
 * 首页动数据
 */

public class HomeMode {
	private ArrayList<ADHomeInfo> rotates;
	private ArrayList<ADHomeInfo> headlines;
	private ArrayList<ADHomeInfo> groups;
	private ArrayList<ADHomeInfo> courses;
	private ArrayList<ADHomeInfo> subjects;// 学科分类 
	private ArrayList<ADHomeInfo> specials;

	public ArrayList<ADHomeInfo> getCourses() {
		return courses;
	}

	public ArrayList<ADHomeInfo> getGroups() {
		return groups;
	}

	public ArrayList<ADHomeInfo> getHeadlines() {
		return headlines;
	}

	public ArrayList<ADHomeInfo> getRotates() {
		return rotates;
	}

	public ArrayList<ADHomeInfo> getSpecials() {
		return specials;
	}

	public ArrayList<ADHomeInfo> getSubjects() {
		return subjects;
	}

}
