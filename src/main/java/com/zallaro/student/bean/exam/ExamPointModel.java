/*
 * Plain holder for an exam point: association and sponsor ids, name, logo, remark and whether
 * enrolment is allowed. It has no setters and, unlike its neighbours, is not Parcelable.
 */
package com.zallaro.student.bean.exam;

public class ExamPointModel {
    private int assocId;

    public int getAssocId() {
        return assocId;
    }

    public int getSponsorId() {
        return sponsorId;
    }

    private int sponsorId;
    private String name;
    private String logo;
    private String remark;
    private boolean allowEnroll;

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
}
