package com.zallaro.student.wallet.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银行卡详情：DelAccountActivity 按 "account.model" 接收它，删除时提交其 id
 */
public class BankCardDetailsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("id")
	private int id;

	public int getId() {
		return id;
	}
}
