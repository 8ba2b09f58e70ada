/*
 * Notice entry with content, creation time, a NoticeMsgJump target and a boxed id that can be
 * null.
 */
package com.zallaro.student.bean.main;

public class NoticeMsg {
    String content;
    String createTime;
    NoticeMsgJump jump;
    Integer noticeId;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public NoticeMsgJump getJump() {
        return jump;
    }

    public Integer getNoticeId() {
        return noticeId;
    }
}
