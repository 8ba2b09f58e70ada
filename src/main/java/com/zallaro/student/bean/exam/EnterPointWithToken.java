/*
 * Pairs an EnterPoint with an int status and a token string, exposed through getters only.
 */
package com.zallaro.student.bean.exam;

public class EnterPointWithToken {
    EnterPoint info;
    int status;
    String token;

    public EnterPoint getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
