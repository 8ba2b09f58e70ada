package com.zallaro.student.event;

/**
 * Marks a list as stale when flag is true.
 */
public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
