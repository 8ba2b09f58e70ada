/*
 * Holds the reschedule state attached to one class hour, read and written through plain getters
 * and setters with no logic.
 */
package com.zallaro.student.schedule.vo;

import java.io.Serializable;

/**
 * 课时改约
 *
 */
public class ClassHourChange implements Serializable {
    private int id; //课时改约id
    private boolean stuApply;  //是否为学生申请的改约
    /**
     * Status is a string here, while ChangeRecords keeps it as an int.
     */
    private String status;  //ClassHourStatus状态
    private String updateBeforeTime; //截止更新时间
    private String newStartTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isStuApply() {
        return stuApply;
    }

    public void setStuApply(boolean stuApply) {
        this.stuApply = stuApply;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateBeforeTime() {
        return updateBeforeTime;
    }

    public void setUpdateBeforeTime(String updateBeforeTime) {
        this.updateBeforeTime = updateBeforeTime;
    }

    public String getNewStartTime() {
        return newStartTime;
    }

    public void setNewStartTime(String newStartTime) {
        this.newStartTime = newStartTime;
    }
}
