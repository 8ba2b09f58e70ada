package com.zallaro.student.bean.main;

/**
 * code has no setter and may be null.
 */
public class LoginAuth {
    String code;

    public String getCode() {
        return code;
    }
}
