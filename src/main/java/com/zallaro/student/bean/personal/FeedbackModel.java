/*
 * Holds content, logo, remark and name strings, exposed through getters with no setters.
 */
package com.zallaro.student.bean.personal;

public class FeedbackModel {
    String content;
    String logo;
    String remark; // 描述
    String name;


    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }
}
