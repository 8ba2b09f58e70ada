/*
 * Read-only holder for one grading unit: id, name, logo, remark, an enrolment flag, a cover image,
 * and three lists (teachers, notices as InformationModel items, and subject names). Getters return
 * the stored lists themselves, so a caller that modifies one changes this object. Fields that are
 * never filled stay null, false or 0.
 */
package com.zallaro.student.bean.exam;

import java.util.ArrayList;

public class GradeUnit {

    private int id;
    private String name;
    private String logo;
    private String remark;
    private boolean allowEnroll;
    private ArrayList<TeacherModel> teachers;
    private ArrayList<InformationModel> notices;
    private ArrayList<String> subjects;
    private String coverImg;


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isAllowEnroll() {
        return allowEnroll;
    }

    public ArrayList<TeacherModel> getTeachers() {
        return teachers;
    }

    public ArrayList<InformationModel> getNotices() {
        return notices;
    }

    public ArrayList<String> getSubjects() {
        return subjects;
    }

    public String getCoverImg() {
        return coverImg;
    }
}
