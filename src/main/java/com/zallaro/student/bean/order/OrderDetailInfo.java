/*
 * Holds one order's details (string prices, a status code, status history entries, the group,
 * course text and a promote flag) and moves them between Android components as a Parcel. A Parcel
 * has no field names, so the Parcel constructor and writeToParcel must handle the fields in the
 * same order. Four of the price getters return fallback strings when the value is missing.
 */
package com.zallaro.student.bean.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallaro.student.bean.group.Group;

import java.util.ArrayList;

public class OrderDetailInfo implements Parcelable {
    private int id;
    private ArrayList<OrderStatusList> statusHises;
    private String amountPrice; //原价
    private String cashPrice; //实际价格
    private int status; //状态
    private String couponPrice;
    private String referalPrice;
    private Group group; // 商家信息
    private String classRemark; // 课程备注
    private String courseName; // 课程名称
    private String refundFailCause; //退款失败原因
    private String confirmReminder; // 提醒信息
    private String classtime;
    private boolean promote; //是否可以拼团
    private String voucherPrice;

    /**
     * Reached only through CREATOR. It reads fields in exactly the sequence writeToParcel emits
     * them, so a new field has to go in at the same position in both.
     */
    protected OrderDetailInfo(Parcel in) {
        id = in.readInt();
        // A list written as null comes back as null, so statusHises can be null after a round
        // trip.
        statusHises = in.createTypedArrayList(OrderStatusList.CREATOR);
        amountPrice = in.readString();
        cashPrice = in.readString();
        status = in.readInt();
        couponPrice = in.readString();
        referalPrice = in.readString();
        // Group's class loader is passed so the app's Group class can be resolved while
        // unparcelling.
        group = in.readParcelable(Group.class.getClassLoader());
        classRemark = in.readString();
        courseName = in.readString();
        refundFailCause = in.readString();
        confirmReminder = in.readString();
        classtime = in.readString();
        // promote is stored as one byte; any nonzero byte reads back as true.
        promote = in.readByte() != 0;
        voucherPrice = in.readString();
    }

    public static final Creator<OrderDetailInfo> CREATOR = new Creator<OrderDetailInfo>() {
        @Override
        public OrderDetailInfo createFromParcel(Parcel in) {
            return new OrderDetailInfo(in);
        }

        @Override
        public OrderDetailInfo[] newArray(int size) {
            return new OrderDetailInfo[size];
        }
    };

    public int getId() {
        return id;
    }

    public ArrayList<OrderStatusList> getStatusHises() {
        return statusHises;
    }

    public String getAmountPrice() {
        return amountPrice;
    }

    /**
     * Only null becomes the sentinel "-1". An empty string passes through unchanged, unlike the
     * coupon, referral and voucher getters.
     */
    public String getCashPrice() {
        if (cashPrice == null)
            return "-1";
        return cashPrice;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Both null and "" map to "0", so a couponPrice of "" yields "0" and the result is never null
     * or empty.
     */
    public String getCouponPrice() {
        return TextUtils.isEmpty(couponPrice) ? "0" : couponPrice;
    }

    public String getReferalPrice() {
        return TextUtils.isEmpty(referalPrice) ? "0" : referalPrice;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassRemark() {
        return classRemark;
    }

    public Group getGroup() {
        return group;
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

    /**
     * Returns 0 because no special contents flags apply to the written data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeTypedList(statusHises);
        dest.writeString(amountPrice);
        dest.writeString(cashPrice);
        dest.writeInt(status);
        dest.writeString(couponPrice);
        dest.writeString(referalPrice);
        dest.writeParcelable(group, flags);
        dest.writeString(classRemark);
        dest.writeString(courseName);
        dest.writeString(refundFailCause);
        dest.writeString(confirmReminder);
        dest.writeString(classtime);
        dest.writeByte((byte) (promote ? 1 : 0));
        dest.writeString(voucherPrice);
    }

    public boolean isPromote() {
        return promote;
    }

    public void setPromote(boolean promote) {
        this.promote = promote;
    }

    public String getVoucherPrice() {
        return TextUtils.isEmpty(voucherPrice) ? "0" : voucherPrice;
    }
}
