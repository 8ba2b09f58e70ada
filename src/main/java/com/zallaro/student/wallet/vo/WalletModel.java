/*
 * The wallet's linked payout accounts as Gson reads them: an Alipay account string and the bound
 * bank's details, each null when the JSON omits it.
 */
package com.zallaro.student.wallet.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 钱包数据（按 "wallet" 传给账户详情页）
 */
public class WalletModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("aliPayAccount")
	private String aliPayAccount;
	@SerializedName("bankInfo")
	private BankInfoModel bankInfo;

	public String getAliPayAccount() {
		return aliPayAccount;
	}

	public BankInfoModel getBankInfo() {
		return bankInfo;
	}
}
