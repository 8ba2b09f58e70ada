/*
 * Holds the data for paying an order: prices as strings, the group, remarks, a list of
 * VoucherModel coupons and an int minRreferalOrderPrice. It parcels this for passing between
 * screens. Unlike OrderDetailInfo it has a public no-arg constructor and setters, so callers can
 * build it field by field before sending it. The Parcel constructor and writeToParcel must keep
 * the same field order and types. The coupon list goes between the strings and the final int.
 */
package com.zallaro.student.order.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.group.vo.Group;

import java.util.ArrayList;

public class PayOrderModel implements Parcelable {
	private int id;
	private String amountPrice;
	private String couponPrice;
	private String referalPrice;
	private String courseName;
	private Group group;
	private String classRemark;
	private String refundFailCause;
	/**
	 * Starts empty, so a model built with the no-arg constructor returns a non-null list from
	 * getCoupons. setCoupons and the Parcel constructor can still replace it, and a null list
	 * parcelled out reads back as null.
	 */
	private ArrayList<VoucherModel> coupons = new ArrayList<>();
	private int minRreferalOrderPrice;
	public PayOrderModel(){}
	protected PayOrderModel(Parcel in) {
		id = in.readInt();
		amountPrice = in.readString();
		couponPrice = in.readString();
		referalPrice = in.readString();
		courseName = in.readString();
		group = in.readParcelable(Group.class.getClassLoader());
		classRemark = in.readString();
		refundFailCause = in.readString();
		// Replaces the initial empty list with the one rebuilt through VoucherModel.CREATOR.
		coupons = in.createTypedArrayList(VoucherModel.CREATOR); 
		// Read last, matching the final writeInt in writeToParcel.
		minRreferalOrderPrice = in.readInt(); 
	}
	public int getId() {
		return id;
	}
	public String getAmountPrice() {
		return amountPrice;
	}
	public String getCouponPrice() {
		return couponPrice;
	}
	/**
	 * Returns the field itself, so changes the caller makes to the list show in this model and in
	 * anything writeToParcel writes afterwards.
	 */
	public ArrayList<VoucherModel> getCoupons() {
		return coupons;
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
	public int getMinReferalOrderPrice() {
		return minRreferalOrderPrice;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCoupons(ArrayList<VoucherModel> coupons) {
		this.coupons = coupons;
	}
	public void setAmountPrice(String amountPrice) {
		this.amountPrice = amountPrice;
	}
	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}
	public void setReferalPrice(String referalPrice) {
		this.referalPrice = referalPrice;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setGroup(Group group) {
		this.group = group;
	}
	public void setClassRemark(String classRemark) {
		this.classRemark = classRemark;
	}
	public void setRefundFailCause(String refundFailCause) {
		this.refundFailCause = refundFailCause;
	}
	public void setMinReferalOrderPrice(int minRreferalOrderPrice) {
		this.minRreferalOrderPrice = minRreferalOrderPrice;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(amountPrice);
		dest.writeString(couponPrice);
		dest.writeString(referalPrice);
		dest.writeString(courseName);
		dest.writeParcelable(group, flags);
		dest.writeString(classRemark);
		dest.writeString(refundFailCause);
		dest.writeTypedList(coupons);
		dest.writeInt(minRreferalOrderPrice); 
	}
	public static final Parcelable.Creator<PayOrderModel> CREATOR = new Parcelable.Creator<PayOrderModel>() {
		@Override
		public PayOrderModel createFromParcel(Parcel in) {
			return new PayOrderModel(in);
		}		
		@Override
		public PayOrderModel[] newArray(int size) {
			return new PayOrderModel[size];
		}
	};	
}
