/*
 * One entry of remark, amount and creation-time strings, with getters and Parcel support.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class CashCouponDetail implements Parcelable {

    /**
     * The fields are written and read in remark, amount, createTime order. Changing that order in
     * only writeToParcel or only the Parcel constructor would mix up the three strings without any
     * error.
     */
    String remark;
    String amount;
    String createTime;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remark);
        dest.writeString(this.amount);
        dest.writeString(this.createTime);
    }

    /**
     * Leaves all three strings null.
     */
    public CashCouponDetail() {
    }

    protected CashCouponDetail(Parcel in) {
        this.remark = in.readString();
        this.amount = in.readString();
        this.createTime = in.readString();
    }

    public static final Parcelable.Creator<CashCouponDetail> CREATOR = new Parcelable.Creator<CashCouponDetail>() {
        @Override
        public CashCouponDetail createFromParcel(Parcel source) {
            return new CashCouponDetail(source);
        }

        @Override
        public CashCouponDetail[] newArray(int size) {
            return new CashCouponDetail[size];
        }
    };
}
