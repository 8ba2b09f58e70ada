package com.zallaro.student.event;

/**
 * Event carrying one flag, read directly from the field.
 */
public class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
