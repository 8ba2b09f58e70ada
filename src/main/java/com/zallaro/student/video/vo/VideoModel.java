/*
 * Holds a show id and an audit status as nullable Integers, read through getters only.
 */
package com.zallaro.student.video.vo;

public class VideoModel {
    private Integer showId;
    private Integer auditStatus;

    public Integer getShowId() {
        return showId;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }
}
