/*
 * One payment line of an order: a pay type code and an amount kept as text. Gson fills it through
 * the SerializedName keys, and it is Serializable.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 订单－支付项model
 */
public class OrderPayItemModel implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("payType")
	private int payType; //支付方式
	@SerializedName("amount")
	private String amount; //金额

	public int getPayType() {
		return payType;
	}

	public String getAmount() {
		return amount;
	}
}
