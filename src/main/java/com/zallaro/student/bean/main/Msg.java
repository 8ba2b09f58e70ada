package com.zallaro.student.bean.main;

/**
 * Response head ("h" on the wire): a status code, its message and the server's time. Also posted
 * on the EventBus as a tab or page request, where only the code is set.
 */
public class Msg {
    private int code;
    private String msg;
    private String time;

    public Msg() {
    }

    public Msg(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
