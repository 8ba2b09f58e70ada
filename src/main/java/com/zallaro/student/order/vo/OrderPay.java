/*
 * Public-field pair carrying an order id and an int luckyPrice, with no behaviour.
 */
package com.zallaro.student.order.vo;

public class OrderPay {
	public int orderId;
	public int luckyPrice;
}
