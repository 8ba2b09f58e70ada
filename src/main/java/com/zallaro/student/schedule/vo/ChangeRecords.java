/*
 * Holds one reschedule record as Gson decodes it from JSON, pairing the old and new start and end
 * times with the request's status, reason and deadlines, plus the linked class hour, teacher and
 * order. Each @SerializedName key equals its field name, so a Java field can be renamed only if
 * its annotation keeps the wire key. The class has no logic: getters return exactly what was set
 * or decoded, and toString joins every field for logging.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;
import com.zallaro.student.order.vo.OrderListModel;

import java.io.Serializable;

public class ChangeRecords  implements Serializable{
	/**
	 * Fixed so that Java serialization stays readable across builds that add fields. Writing an
	 * instance also writes any non-null classHour, teacher and orderRes, so each of those must be
	 * Serializable or a NotSerializableException is thrown.
	 */
	private static final long serialVersionUID = 2941032890283759070L;
	@SerializedName("id")
    private String id;//改约ID

    @SerializedName("remark")
    private String remark;//申请原因
    
    /**
     * A missing or null status key leaves the default 0, which looks the same as an explicit 0.
     */
    @SerializedName("status")
    private int status;//状态
    
    /**
     * All time fields are raw strings. Nothing here parses or orders them, so callers must parse
     * them and handle null when a key is absent.
     */
    @SerializedName("operationTime")
    private String operationTime;//截至时间
    
    @SerializedName("newStartTime")
    private String newStartTime;//新开始时间
    
    @SerializedName("newEndTime")
    private String newEndTime;//新结束时间
    
    @SerializedName("oldEndTime")
    private String oldEndTime;//原结束时间
    
    @SerializedName("oldStartTime")
    private String oldStartTime;//原开始时间
    
    @SerializedName("confirmEndTime")
    private String confirmEndTime;//确认截止时间
    
    /**
     * If the key is absent, this stays false.
     */
    @SerializedName("stuApply")
    private boolean stuApply;//是否是学生申请
    
    @SerializedName("orderNo")
    private String orderNo;//订单号
    
    @SerializedName("classHour")
    private ClassHoursModel classHour;//课时对象

    @SerializedName("teacher")
    private TeacherModel teacher;//老师对象
    
    @SerializedName("orderRes")
    private OrderListModel orderRes;//订单对象

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public ClassHoursModel getClassHour() {
		return classHour;
	}

	public void setClassHour(ClassHoursModel classHour) {
		this.classHour = classHour;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public String getOldEndTime() {
		return oldEndTime;
	}

	public void setOldEndTime(String oldEndTime) {
		this.oldEndTime = oldEndTime;
	}

	public String getOldStartTime() {
		return oldStartTime;
	}

	public void setOldStartTime(String oldStartTime) {
		this.oldStartTime = oldStartTime;
	}

	public boolean isStuApply() {
		return stuApply;
	}

	public void setStuApply(boolean stuApply) {
		this.stuApply = stuApply;
	}

	public String getNewStartTime() {
		return newStartTime;
	}

	public void setNewStartTime(String newStartTime) {
		this.newStartTime = newStartTime;
	}

	public String getNewEndTime() {
		return newEndTime;
	}

	public void setNewEndTime(String newEndTime) {
		this.newEndTime = newEndTime;
	}

	public String getConfirmEndTime() {
		return confirmEndTime;
	}

	public void setConfirmEndTime(String confirmEndTime) {
		this.confirmEndTime = confirmEndTime;
	}

	public TeacherModel getTeacher() {
		return teacher;
	}

	public void setTeacher(TeacherModel teacher) {
		this.teacher = teacher;
	}

	public OrderListModel getOrderRes() {
		return orderRes;
	}

	public void setOrderRes(OrderListModel orderRes) {
		this.orderRes = orderRes;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, and nested objects print through their own toString.
		return "ChangeRecords [id=" + id + ", remark=" + remark + ", status=" + status + ", operationTime="
				+ operationTime + ", newStartTime=" + newStartTime + ", newEndTime=" + newEndTime + ", oldEndTime="
				+ oldEndTime + ", oldStartTime=" + oldStartTime + ", confirmEndTime=" + confirmEndTime + ", stuApply="
				+ stuApply + ", orderNo=" + orderNo + ", classHour=" + classHour + ", teacher=" + teacher + ", orderRes="
				+ orderRes + "]";
	}

}
