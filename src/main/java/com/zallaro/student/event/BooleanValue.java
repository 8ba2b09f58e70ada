package com.zallaro.student.event;

/**
 * Login state event: true after login, false after logout.
 */
public class BooleanValue {
    private boolean flag;

    public BooleanValue(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
