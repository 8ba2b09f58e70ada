/*
 * Bank details filled by Gson from JSON keys matching the annotations; with only getters they are
 * read-only once parsed.
 */
package com.zallaro.student.wallet.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银行卡的银行信息
 */
public class BankInfoModel implements Serializable {

	/**
	 * A fixed serialVersionUID lets a serialized copy still be read after fields change.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("bankName")
	private String bankName;
	@SerializedName("bankNo")
	private String bankNo;
	@SerializedName("branch")
	private String branch;
	@SerializedName("logoUrl")
	private String logoUrl;
	/**
	 * This id is a long, while the card and account ids are ints.
	 */
	@SerializedName("id")
	private long id;
	@SerializedName("bankCode")
	private String bankCode;

	public String getBankName() {
		return bankName;
	}

	public String getBankNo() {
		return bankNo;
	}

	public String getBranch() {
		return branch;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public long getId() {
		return id;
	}

	public String getBankCode() {
		return bankCode;
	}
}
