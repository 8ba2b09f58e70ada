package com.zallaro.student.bean.exam;

/**
 * Exam arrangement of an application: begin and end time ("yyyy-MM-dd HH:mm:ss"), address and
 * room. Fields have getters only.
 */
public class ExamArrangeModel {
    private String examBeginTime;
    private String examEndTime;
    private String address;
    private String room;

    public String getExamBeginTime() {
        return examBeginTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public String getAddress() {
        return address;
    }

    public String getRoom() {
        return room;
    }
}
