/*
 * Read-only record of one leave request identified by leaveId, with a lesson date, times and
 * number, formatted into display strings.
 */
package com.zallaro.student.bean.course;

public class LeaveRecordModel {
    private int    classTimeNo;
    private String classDate;
    private int leaveId;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getClassDate() {
        return classDate;
    }

    public String getClassTimeNo() {
        return "第" + classTimeNo + "课时";
    }

    public String getTime() {
        return classDate + " " + startTime + "~" + endTime;
    }

    /**
     * Only status 1 ("请假") and status 2 ("已取消") have labels. Any other value, such as 0, yields an
     * empty string.
     */
    public String getStatus() {
        return status == 1 ? "请假" : status == 2 ? "已取消" : "";
    }

    public int getLeaveId() {
        return leaveId;
    }

    private String endTime;
    private int    status;
    private String startTime;
}
