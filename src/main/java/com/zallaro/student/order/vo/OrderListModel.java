/*
 * Holds one response of the order list as Gson reads it: the orders under the JSON key data, plus
 * a cursor and some single-order fields. history and orderPayItem are plain strings here, while
 * OrderDetailModel reads the same keys as lists of items.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单列表model
 */
public class OrderListModel implements Serializable {

	private static final long serialVersionUID = 2146580751440574384L;
	
	@SerializedName("data")
	private ArrayList<OrderModel> datas;
	@SerializedName("cursor")
	private long cursor;
	@SerializedName("orderNo")
	private String orderNo;
	@SerializedName("orderStatus")
	private int orderStatus;
	@SerializedName("createTime")
	private String createTime;
	@SerializedName("history")
	private String history;
	@SerializedName("payAmount")
	private String payAmount; //总额
	@SerializedName("orderPayItem")
	private String orderPayItem;//支付明细
	
	public String getOrderNo() {
		return orderNo;
	}

	public ArrayList<OrderModel> getDatas() {
		return datas;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setDatas(ArrayList<OrderModel> datas) {
		this.datas = datas;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public long getCursor() {
		return cursor;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setCursor(long cursor) {
		this.cursor = cursor;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getOrderPayItem() {
		return orderPayItem;
	}

	public void setOrderPayItem(String orderPayItem) {
		this.orderPayItem = orderPayItem;
	}
	
}
