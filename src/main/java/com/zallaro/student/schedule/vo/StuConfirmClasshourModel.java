/*
 * Gson-read record pairing one class hour with its order number, a remark, and two integer status
 * codes for confirmation and refund, whose values are not interpreted here.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生待确认的课时：确认、投诉和退款状态
 */
public class StuConfirmClasshourModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("classHourRes")
	private ClassHoursModel classHourRes;
	@SerializedName("orderNo")
	private String orderNo;
	/**
	 * Primitive ints default to 0 when the key is absent, so a 0 here cannot be told apart from a
	 * missing value.
	 */
	@SerializedName("confirmStatus")
	private int confirmStatus;
	@SerializedName("refundStatus")
	private int refundStatus;
	@SerializedName("remark")
	private String remark;

	public ClassHoursModel getClassHourRes() {
		return classHourRes;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public int getConfirmStatus() {
		return confirmStatus;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public String getRemark() {
		return remark;
	}
}
