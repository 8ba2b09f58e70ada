/*
 * Read-only leave entry for a trainee: course and trainee names, a lesson date with start and end
 * times, a lesson number, an int status, a leave time, and a remark with its time. getClassTimeNo
 * and getTime build display text from the raw fields, while getStatus returns the bare int.
 */
package com.zallaro.student.bean.course;

public class LeaveModel {
    public int getTraineeId() {
        return traineeId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTraineeName() {
        return traineeName;
    }

    private String courseName;
    private String traineeName;
    private int traineeId;
    private int    classTimeNo;
    private String classDate;
    private String endTime;
    private int    status;
    private String leaveTime;
    private String startTime;
    private String remark;
    private String remarkTime;

    public String getRemarkTime() {
        return remarkTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getClassDate() {
        return classDate;
    }

    /**
     * Wraps the number in display text; for example, classTimeNo 5 gives "第5课时".
     */
    public String getClassTimeNo() {
        return "第" + classTimeNo + "课时";
    }

    /**
     * Joins the parts as "date start~end". A null part appears as the text "null" through string
     * concatenation.
     */
    public String getTime() {
        return classDate + " " + startTime + "~" + endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getLeaveTime() {
        return leaveTime;
    }
}
