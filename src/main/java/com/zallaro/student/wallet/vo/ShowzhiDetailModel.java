/*
 * One entry of a transaction or voucher history, parsed by Gson from JSON whose keys match the
 * annotations; all fields are read-only once parsed.
 */
package com.zallaro.student.wallet.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收支明细/代金券记录的一条记录
 */
public class ShowzhiDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * amount arrives as a number, but balance is kept as the server's string, so only amount can
	 * be compared without parsing.
	 */
	@SerializedName("amount")
	private double amount; //金额
	@SerializedName("balance")
	private String balance; //余额
	/**
	 * createTime stays the string as sent; no date parsing happens here.
	 */
	@SerializedName("createTime")
	private String createTime; //日期
	@SerializedName("remark")
	private String remark; //备注
	@SerializedName("transType")
	private String transType; //交易类型
	@SerializedName("transTypeDesc")
	private String transTypeDesc; //交易描述
	@SerializedName("orderNo")
	private String orderNo; //订单号
	@SerializedName("courseName")
	private String courseName; //课程名称

	public double getAmount() {
		return amount;
	}

	public String getBalance() {
		return balance;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getRemark() {
		return remark;
	}

	public String getTransType() {
		return transType;
	}

	public String getTransTypeDesc() {
		return transTypeDesc;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getCourseName() {
		return courseName;
	}
}
