/*
 * One scheduled lesson holding date, start and end time strings, a lesson number, counts and an
 * int status, all turned into display strings. Each status getter maps the same int through its
 * own chain, so one code can get a label in one view and an empty string in another.
 */
package com.zallaro.student.bean.course;

public class ClassTimeModel {

    private int    classTimeNo;
    private int    totalClassTime;
    private String endTime;
    private String classDate;
    private int    consumedNum;
    private String startTime;
    private int    classTimeId;

    public int getClassTimeId() {
        return classTimeId;
    }

    public String getClassTimeNo() {
        return "第" + classTimeNo + "课时";
    }

    public String getClassDate() {
        return classDate;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Labels exist only for 1, 2, 3 and -2. Any other status, including 0 and -1, returns an empty
     * string.
     */
    public String getStatusWithCount() {
        return status == 1 ? "正常"
                : status == 2 ? "请假" : status == 3 ? "缺勤" : status == -2 ? "未购买" : "";
    }

    /**
     * Progress text appears only when status is 0 or -2. For example, consumedNum 4 and
     * totalClassTime 12 give "已上：4节    总课：12节".
     */
    public String getScheduleWithCount() {
        return (status == 0 || status == -2) ? "已上：" + consumedNum + "节    总课：" + totalClassTime + "节" : "";
    }

    public String getStatusWithTime() {
        return status == 1 ? "正常"
                : status == 2 ? "请假" : status == 3 ? "缺勤" : status == -1 ? "未考勤" : "";
    }

    /**
     * Narrower than getScheduleWithCount: here only status 0 produces the progress text.
     */
    public String getScheduleWithTime() {
        return (status == 0) ? "已上：" + consumedNum + "节    总课：" + totalClassTime + "节" : "";
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTotalClassTime() {
        return totalClassTime;
    }

    public String getTime() {
        return classDate + " " + startTime + "~" + endTime;
    }

    private int    status;


    /**
     * The widest mapping. Status 0 gives "未考勤" and -1 gives "等待考勤", while getStatusWithTime gives
     * "未考勤" for -1 and an empty string for 0.
     */
    public String getStatus() {
        return status == 1 ? "正常" : status == 2 ? "请假" : status == 3 ? "缺勤" : status == 0 ? "未考勤" : status == -2 ? "未购买" : status == -1 ? "等待考勤" : "";
    }
}
