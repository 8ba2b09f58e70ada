/*
 * Holds two course statistics, an average price and a course count, as plain ints that default to
 * 0. With no @SerializedName, Gson matches keys to the field names.
 */
package com.zallaro.student.schedule.vo;

/**
 * 课程统计的返回结果
 */

public class CourseStatModel {
    private int avePrice; //课程平均价格
    private int courseNum; //课程数量

    public int getAvePrice() {
        return avePrice;
    }

    public void setAvePrice(int avePrice) {
        this.avePrice = avePrice;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    
}
