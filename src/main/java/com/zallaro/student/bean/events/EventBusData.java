/*
 * Wraps a single int code, readable through the public field or getCode.
 */
package com.zallaro.student.bean.events;

public class EventBusData {

    public int code;

    public EventBusData(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
