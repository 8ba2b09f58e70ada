/*
 * Holds a list of TeacherModel items with an int total and a long cursor as plain fields with
 * getters and setters; the list stays null until setData is called.
 */
package com.zallaro.student.personal.vo;

import com.zallaro.student.schedule.vo.TeacherModel;

import java.util.ArrayList;

public class TeacherList {
  private int dataTotal;
  private ArrayList<TeacherModel> data;
  private long cursor;
public int getDataTotal() {
	return dataTotal;
}
public void setDataTotal(int dataTotal) {
	this.dataTotal = dataTotal;
}
public ArrayList<TeacherModel> getData() {
	return data;
}
public void setData(ArrayList<TeacherModel> data) {
	this.data = data;
}
public long getCursor() {
	return cursor;
}
public void setCursor(long cursor) {
	this.cursor = cursor;
}
  
}
