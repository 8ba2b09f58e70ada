/*
 * Holds one order's detail: prices as strings, an int status, a status-history list, the group and
 * class texts. It moves this between Android components as a Parcelable. A Parcel carries no field
 * names, so the Parcel constructor and writeToParcel must read and write the fields in the same
 * order with matching types. CREATOR is what the framework calls to rebuild an instance. The class
 * has no public constructor or setters.
 */
package com.zallaro.student.order.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.group.vo.Group;

import java.util.ArrayList;

public class OrderDetailInfo implements Parcelable {
	private int id;
	private ArrayList<OrderStatusList> statusHises;
	private String amountPrice;
	private String cashPrice;
	private int status;
	private String couponPrice;
	private String referalPrice;
	private Group group;
	private String classRemark;
	private String courseName;
	private String refundFailCause;
	private String confirmReminder;
	private String classtime;
	/**
	 * Reads in exactly the order writeToParcel writes: id, history list, amountPrice, cashPrice,
	 * status, couponPrice, referalPrice, group, then the five remaining strings. Adding or
	 * reordering a field in only one of the two methods makes every later field read shifted data.
	 */
	protected OrderDetailInfo(Parcel in) {
		id = in.readInt();
		// Pairs with writeTypedList, so each element is rebuilt through OrderStatusList.CREATOR; a
		// null list written there reads back as null.
		statusHises = in.createTypedArrayList(OrderStatusList.CREATOR);
		amountPrice = in.readString();
		cashPrice = in.readString();
		status = in.readInt();
		couponPrice = in.readString();
		referalPrice = in.readString();
		// Group's class loader is passed so readParcelable can locate Group's CREATOR when
		// rebuilding the nested object.
		group = in.readParcelable(Group.class.getClassLoader());
		classRemark = in.readString();
		courseName = in.readString();
		refundFailCause = in.readString();
		confirmReminder = in.readString();
		classtime = in.readString();
	}
	public int getId() {
		return id;
	}
	public ArrayList<OrderStatusList> getStatusHises() {
		return statusHises;
	}
	public String getAmountPrice() {
		return amountPrice;
	}
	public String getCashPrice() {
		return cashPrice;
	}
	public int getStatus() {
		return status;
	}
	public String getCouponPrice() {
		return couponPrice;
	}
	public String getReferalPrice() {
		return referalPrice;
	}
	public Group getGroup() {
		return group;
	}
	public String getClassRemark() {
		return classRemark;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getRefundFailCause() {
		return refundFailCause;
	}
	public String getConfirmReminder() {
		return confirmReminder;
	}
	public String getClasstime() {
		return classtime;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeInt(id);
		arg0.writeTypedList(statusHises);
		arg0.writeString(amountPrice);
		arg0.writeString(cashPrice);
		arg0.writeInt(status);
		arg0.writeString(couponPrice);
		arg0.writeString(referalPrice);
		arg0.writeParcelable(group, arg1);
		arg0.writeString(classRemark);
		arg0.writeString(courseName);
		arg0.writeString(refundFailCause);
		arg0.writeString(confirmReminder);
		arg0.writeString(classtime);
	}
	/**
	 * Used by Intent extras and Bundles to rebuild instances and typed arrays of this class from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<OrderDetailInfo> CREATOR = new Parcelable.Creator<OrderDetailInfo>() {
		@Override
		public OrderDetailInfo createFromParcel(Parcel in) {
			return new OrderDetailInfo(in);
		}

		@Override
		public OrderDetailInfo[] newArray(int size) {
			return new OrderDetailInfo[size];
		}
	};		
}
