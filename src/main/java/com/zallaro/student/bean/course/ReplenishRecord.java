/*
 * Read-only record of one make-up class, with the class name, the start and end times as strings,
 * and a remark.
 */
package com.zallaro.student.bean.course;

public class ReplenishRecord {
    private String className;
    private String startTime;
    private String endTime;
    private String remark;

    public String getClassName() {
        return className;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }
}
