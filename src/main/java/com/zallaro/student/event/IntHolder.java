package com.zallaro.student.event;

/**
 * Event carrying one int, read directly from the field.
 */
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
