/*
 * Read-only summary of an order for list display, carrying a subset of the detail fields with
 * getters only. Unlike OrderDetailInfo it does not implement Parcelable and cannot be placed in a
 * Parcel.
 */
package com.zallaro.student.order.vo;

import com.zallaro.student.group.vo.Group;

public class OrderListInfo {
	private int id;
	private String cashPrice;
	private String courseName;
	private String refundFailCause;
	private int status;
	private Group group;
	private String confirmReminder;
	public int getId() {
		return id;
	}
	public String getCashPrice() {
		return cashPrice;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getRefundFailCause() {
		return refundFailCause;
	}
	public int getStatus() {
		return status;
	}
	public Group getGroup() {
		return group;
	}
	public String getConfirmReminder() {
		return confirmReminder;
	}
}
