/*
 * Serializable row for a followed course: course and venue names, venue logo, distance and price
 * as text, the course id, a deleted flag and a region name, all through plain getters and setters.
 */
package com.zallaro.student.personal.vo;

import java.io.Serializable;

//我关注的课程 对象
public class FocusCourseModel implements Serializable {
	
	/**
	 * 我关注的课程 对象
	 */
	private static final long serialVersionUID = -544966023079877292L;
	private String courseName; // 课程名称
	private String groupLogo; // 场馆图标
	private String groupName; // 场馆名称
	private String distance; // 距离
	/**
	 * Stored as text, so any currency or decimal formatting happens outside this class.
	 */
	private String price; // 价格
	private int courseId; // 课程id
	/**
	 * Carried with the row itself; nothing in this class filters on it, so callers decide how a
	 * deleted course is shown.
	 */
	private boolean deleted; // 是否删除
	private String reginName;
	
	public int getCourseId() {
		return courseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getDistance() {
		return distance;
	}
	public String getGroupLogo() {
		return groupLogo;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getPrice() {
		return price;
	}
	public String getReginName() {
		return reginName;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setGroupLogo(String groupLogo) {
		this.groupLogo = groupLogo;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setReginName(String reginName) {
		this.reginName = reginName;
	} 
	
}
