/*
 * Carries one order's detail as Gson reads it: course, payment items and status history, plus
 * oldStatus and remark, which have no annotations. getRollPrice and getCashPrice each pick one
 * amount out of the payment items by pay type, and getFloatCash turns the cash amount into a
 * float. Amounts stay strings as received, so getFloatCash is the only place any of them is
 * parsed.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 订单详情model
 */
public class OrderDetailModel implements Serializable {

	private static final long serialVersionUID = -1828744658901370982L;
	@SerializedName("orderNo")
	private String orderNo;
	@SerializedName("createTime")
	private String createTime;
	@SerializedName("orderStatus")
	private int orderStatus;
	/**
	 * Kept as a string exactly as received; this class never parses it.
	 */
	@SerializedName("payAmount")
	private String payAmount;
	@SerializedName("course")
	private OrderDetailCourseModel course;//课程
	@SerializedName("orderPayItem")
	private ArrayList<OrderPayItemModel> payItem;
	@SerializedName("history")
	private ArrayList<OrderStatusHistoryModel> history;
	
	/**
	 * 订单被关闭前的状态
	 */
	private int oldStatus;
	/**
	 * 备注
	 */
	private String remark;

	
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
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
	
	public ArrayList<OrderPayItemModel> getPayItem() {
		return payItem;
	}
	public void setPayItem(ArrayList<OrderPayItemModel> payItem) {
		this.payItem = payItem;
	}
	
	public ArrayList<OrderStatusHistoryModel> getHistory() {
		return history;
	}
	public void setHistory(ArrayList<OrderStatusHistoryModel> history) {
		this.history = history;
	}
	
	public OrderDetailCourseModel getCourse() {
		return course;
	}
	public void setCourse(OrderDetailCourseModel course) {
		this.course = course;
	}
	public int getOldStatus() {
		return oldStatus;
	}
	public void setOldStatus(int oldStatus) {
		this.oldStatus = oldStatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	/**
	 * Returns the amount of the first payment item with pay type 2, or "0" when the list is null,
	 * empty or has no such item. With items {type 1, "80"} and {type 2, "20"} it returns "20".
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
	 * Same search as getRollPrice but for pay type 1; with the items above it returns "80". Only
	 * the first match counts, so a second type 1 item is ignored.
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
			// With the items above, "80" parses to 80.0; when there is no type 1 item, the "0"
			// default parses to 0.0.
			cash = Float.parseFloat(getCashPrice());
		} catch(NumberFormatException e) {
			e.printStackTrace();
		}
		return cash;
	}
}
