/*
 * Read-only gift package status: whether it can be claimed, whether it was already issued, plus
 * amount and remark text.
 */
package com.zallaro.student.personal.vo;

public class BigPackageInfo {

	/**
	 * 大礼包发放信息
	 */
	private boolean exist; //是否可领取
	private boolean hasIssue; // 是否已领取
	private String amount; //红包金额
	private String remark; //备注
	public String getAmount() {
		return amount;
	}
	public String getRemark() {
		return remark;
	}
	public boolean isExist() {
		return exist;
	}
	public boolean isHasIssue() {
		return hasIssue;
	}
	
	

	
	
}
