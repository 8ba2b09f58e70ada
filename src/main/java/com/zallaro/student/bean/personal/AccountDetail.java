/*
 * Serializable record of one account transaction: amount and balance as text, a transaction number
 * with an optional external number, an integer transaction type with its description text, the
 * user id, a business message, a remark and the creation time, each with a plain getter and
 * setter.
 */
package com.zallaro.student.bean.personal;

import java.io.Serializable;

public class AccountDetail implements Serializable{

	/**
	 * 账户流水记录vo
	 */
	private static final long serialVersionUID = 6620010806433182443L;

	/**
	 * Kept as text rather than a number, so any arithmetic or formatting on the amount is done
	 * outside this class.
	 */
	private String amount; //金额
	private String balance; //余额
	private String bizInfo; //业务消息
	private String createTime; //日期
	private String transNo; //交易号
	/**
	 * Numeric code whose readable form is carried separately in transTypeDesc; nothing here keeps
	 * the two in step.
	 */
	private int transType; //交易类型
	private String remark; //备注
	
	private String transTypeDesc; //交易描述
	
	private String outNo; //外部交易号
	private int userId; //用户id
	
	public String getAmount() {
		return amount;
	}
	public String getBalance() {
		return balance;
	}
	public String getBizInfo() {
		return bizInfo;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getOutNo() {
		return outNo;
	}
	public String getRemark() {
		return remark;
	}
	public String getTransNo() {
		return transNo;
	}
	public int getTransType() {
		return transType;
	}
	public String getTransTypeDesc() {
		return transTypeDesc;
	}
	public int getUserId() {
		return userId;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setBizInfo(String bizInfo) {
		this.bizInfo = bizInfo;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setOutNo(String outNo) {
		this.outNo = outNo;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}
	public void setTransType(int transType) {
		this.transType = transType;
	}
	public void setTransTypeDesc(String transTypeDesc) {
		this.transTypeDesc = transTypeDesc;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	
}
