/*
 * Read-only holder for a claimed gift package's amount, kept as text.
 */
package com.zallaro.student.personal.vo;

public class BigPackagePrice {

	/**
	 *  领取大礼包金额
	 */
	
	private String amount; //红包金额

	public String getAmount() {
		return amount;
	}
	
	
}
