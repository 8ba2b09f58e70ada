/*
 * A bank card as Gson reads it from JSON: its id plus a nested bank record, serialized together
 * when passed between screens.
 */
package com.zallaro.student.wallet.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银行卡详情：DelAccountActivity 按 "account.model" 接收它，删除时提交其 id；BankCardDetailsActivity 显示其银行信息
 */
public class BankCardDetailsModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("id")
	private int id;

	/**
	 * BankInfoModel must stay Serializable as well, or serializing a card that holds one fails.
	 */
	@SerializedName("bankInfo")
	private BankInfoModel bankInfo;

	public int getId() {
		return id;
	}

	public BankInfoModel getBankInfo() {
		return bankInfo;
	}
}
