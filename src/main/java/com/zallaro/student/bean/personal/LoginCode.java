/*
 * Carries one int, expire, as a public mutable field.
 */
package com.zallaro.student.bean.personal;

public class LoginCode {
    /** 验证码的有效期 */
    public int expire;
}
