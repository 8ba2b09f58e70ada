/*
 * Holds one student's arrival confirmation for a class hour, including complaint text, handling
 * and refund state, and the class hour itself. Gson fills it by @SerializedName keys equal to the
 * field names, and each accessor only reads or writes its field.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生到课确认
 *
 */
public class StuConfirmCourseModel  implements Serializable{
	/**
	 * Fixed so that serialized copies stay readable after compatible changes. Writing an instance
	 * also writes classHourRes, which must then be Serializable.
	 */
	private static final long serialVersionUID = -360911537051812323L;

	@SerializedName("id")
    private String id;

    @SerializedName("handleStatus")
    private boolean handleStatus; //学生申诉处理状态

    /**
     * Status codes are bare ints. A missing key reads as 0, and no range is checked here.
     */
    @SerializedName("confirmStatus")
    private int confirmStatus; //确认状态

    /**
     * order is an int bound to the key order and is separate from the string orderNo below.
     * Neither is derived from the other.
     */
    @SerializedName("order")
    private int order;

    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("complainContent")
    private String complainContent;
    
    @SerializedName("remark") 
    private String remark; // 申诉附注

    /**
     * Stored as an int code, not a boolean.
     */
    @SerializedName("refundStatus")
    private int refundStatus; //学生是否申请了退款

    @SerializedName("classHourRes")
    private ClassHoursModel classHourRes; //课时实体

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isHandleStatus() {
		return handleStatus;
	}

	public void setHandleStatus(boolean handleStatus) {
		this.handleStatus = handleStatus;
	}

	public int getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(int confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getComplainContent() {
		return complainContent;
	}

	public void setComplainContent(String complainContent) {
		this.complainContent = complainContent;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public ClassHoursModel getClassHourRes() {
		return classHourRes;
	}

	public void setClassHourRes(ClassHoursModel classHourRes) {
		this.classHourRes = classHourRes;
	}

	@Override
	public String toString() {
		// classHourRes prints through ClassHoursModel.toString, which includes its course and
		// students.
		return "StuConfirmClassModel [id=" + id + ", handleStatus=" + handleStatus + ", confirmStatus=" + confirmStatus
				+ ", order=" + order + ", orderNo=" + orderNo + ", complainContent=" + complainContent + ", remark="
				+ remark + ", refundStatus=" + refundStatus + ", classHourRes=" + classHourRes + "]";
	}
    
    
}
