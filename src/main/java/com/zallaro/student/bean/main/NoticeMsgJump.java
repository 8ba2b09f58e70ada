/*
 * Jump target of a notice: a bizInfo string and a boxed type code.
 */
package com.zallaro.student.bean.main;

public class NoticeMsgJump {

    String bizInfo;
    Integer type;

    public String getBizInfo() {
        return bizInfo;
    }

    public Integer getType() {
        return type;
    }
}
