/*
 * Plain holder for the withdrawal channel descriptions and the current balance text.
 */
package com.zallaro.student.bean.personal;

/**
 * 提现相关配置及信息
 */
public class WithdrawConfig {
	public String aliDesc;
	public String bankDesc;
	public String balance; // 我的余额
}
