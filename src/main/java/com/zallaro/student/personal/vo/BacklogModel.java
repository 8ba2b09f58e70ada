/*
 * Plain mutable holder of four int counters with paired getters and setters; with no constructor,
 * each counter reads 0 until its setter is called.
 */
package com.zallaro.student.personal.vo;

public class BacklogModel {
	private int orderPay;
	private int orderComment;
	private int hourChange;
	private int hourConfirm;

	public int getOrderPay() {
		return orderPay;
	}

	public void setOrderPay(int orderPay) {
		this.orderPay = orderPay;
	}

	public int getOrderComment() {
		return orderComment;
	}

	public void setOrderComment(int orderComment) {
		this.orderComment = orderComment;
	}

	public int getHourChange() {
		return hourChange;
	}

	public void setHourChange(int hourChange) {
		this.hourChange = hourChange;
	}

	public int getHourConfirm() {
		return hourConfirm;
	}

	public void setHourConfirm(int hourConfirm) {
		this.hourConfirm = hourConfirm;
	}
}
