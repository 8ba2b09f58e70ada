/*
 * An event holding one int that is set once in the constructor and read through getValue.
 */
package com.zallaro.student.event;

/**
 * Event carrying one int.
 */
public class IntValue {
    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
