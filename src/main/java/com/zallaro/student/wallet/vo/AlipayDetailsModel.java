/*
 * An Alipay account as Gson reads it from JSON, serializable so it can be passed between screens.
 */
package com.zallaro.student.wallet.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付宝账户详情：DelAccountActivity 按 "account.model" 接收它，删除时提交其 id；AlipayDetailsActivity 显示其账号
 */
public class AlipayDetailsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The id stays 0 when the JSON omits it.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("alipayAccount")
	private String alipayAccount;

	public int getId() {
		return id;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}
}
