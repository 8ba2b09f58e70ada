/*
 * Holder for the expiry value of a registration verification code.
 */
package com.zallaro.student.personal.vo;

/**
 * 注册验证码的过期时间
 */
public class LoginCode {

	public int expire; //验证码过期时间

}
