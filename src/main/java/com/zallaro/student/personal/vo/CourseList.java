/*
 * Holds a list of CourseModel items with an int total and a long cursor as plain fields with
 * getters and setters; the list stays null until setData is called.
 */
package com.zallaro.student.personal.vo;

import com.zallaro.student.schedule.vo.CourseModel;

import java.util.ArrayList;

public class CourseList {
  private int dataTotal;
  private ArrayList<CourseModel> data;
  private long cursor;
public int getDataTotal() {
	return dataTotal;
}
public void setDataTotal(int dataTotal) {
	this.dataTotal = dataTotal;
}
public ArrayList<CourseModel> getData() {
	return data;
}
public void setData(ArrayList<CourseModel> data) {
	this.data = data;
}
public long getCursor() {
	return cursor;
}
public void setCursor(long cursor) {
	this.cursor = cursor;
}

}
