/*
 * Holds one order as shown in a list row, filled by Gson from the JSON keys named in the
 * annotations. OrderAdapter reads the course, teacher, remark, status, amount and order number
 * from it, and passes the whole object to the activity's pay and evaluate actions. Its price
 * helpers search the payment items the same way as those in OrderDetailModel.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 订单信息model
 */
public class OrderModel implements Serializable{
	private static final long serialVersionUID = -3932658217351348261L;
	@SerializedName("orderNo")
	private String orderNo;
	@SerializedName("course")
	private OrderCourseModel course;
	@SerializedName("orderPayItem")
	private ArrayList<OrderPayItemModel> payItem;
	@SerializedName("createTime")
	private String createTime;
	/**
	 * 1, 3 and 6 give the row a pay, refund or evaluate action; only 1 to 7 select a status name.
	 */
	@SerializedName("orderStatus")
	private int orderStatus;
	@SerializedName("payAmount")
	private String payAmount;
	/**
	 * When not empty, the list row shows this text in place of the status name.
	 */
	@SerializedName("remark")
	private String remark;
	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public OrderCourseModel getCourse() {
		return course;
	}
	public void setCourse(OrderCourseModel course) {
		this.course = course;
	}
	public ArrayList<OrderPayItemModel> getPayItem() {
		return payItem;
	}
	public void setPayItem(ArrayList<OrderPayItemModel> payItem) {
		this.payItem = payItem;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	/**
	 * First payment item of pay type 2, or "0" if there is none; for example, {type 2, "15.5"}
	 * gives "15.5".
	 */
	public String getRollPrice() {
		String price = "0";
		if(payItem != null && payItem.size() > 0) {
			Iterator<OrderPayItemModel> iterator = payItem.iterator();
			while(iterator.hasNext()) {
				OrderPayItemModel item = iterator.next();
				if(item.getPayType() == 2) {
					price = item.getAmount();
					break;
				}
			}
		}
		
		return price;
	}
	/**
	 * First payment item of pay type 1, or "0" if the list is null, empty or has no such item.
	 */
	public String getCashPrice() {
		String price = "0";
		if(payItem != null && payItem.size() > 0) {
			Iterator<OrderPayItemModel> iterator = payItem.iterator();
			while(iterator.hasNext()) {
				OrderPayItemModel item = iterator.next();
				if(item.getPayType() == 1) {
					price = item.getAmount();
					break;
				}
			}
		}
		
		return price;
	}
	/**
	 * 现金支付金额，解析失败时为0
	 */
	public float getFloatCash() {
		float cash = 0;
		try {
			// Parses the string from getCashPrice, so an order with no type 1 item yields 0.0
			// through the "0" default.
			cash = Float.parseFloat(getCashPrice());
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
		return cash;
	}
	
}
