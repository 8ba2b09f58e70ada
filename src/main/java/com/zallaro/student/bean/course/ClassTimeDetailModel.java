/*
 * Read-only holder for one lesson of a class: trainee, group, class-time, class and teacher ids, a
 * current lesson number and a total, course name and remark, a notice, and an attendance history
 * of ClassTimeModel entries. It has only getters and does not implement Parcelable, so it cannot
 * be passed in a Bundle or Intent as a Parcelable.
 */
package com.zallaro.student.bean.course;

import java.util.ArrayList;

public class ClassTimeDetailModel {

    private int     traineeId;
    private int     groupId;
    private int     classTimeId;
    private int     classId;
    private int     curClassTimeNo;
    private int     totalClassTime;
    private String  courseName;
    private String  courseRemark;
    private int     teacherId;
    private String  notice;
    private ArrayList<ClassTimeModel> attendHist;

    public int getTraineeId() {
        return traineeId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getClassTimeId() {
        return classTimeId;
    }

    public int getClassId() {
        return classId;
    }

    public int getCurClassTimeNo() {
        return curClassTimeNo;
    }

    public int getTotalClassTime() {
        return totalClassTime;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseRemark() {
        return courseRemark;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public ArrayList<ClassTimeModel> getAttendHist() {
        return attendHist;
    }

    public String getNotice() {
        return notice;
    }
}
