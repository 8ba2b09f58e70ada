/*
 * Carries one cash coupon detail entry (remark, amount and creation time, all as strings) and
 * moves it through a Parcel. The fields are written and read in the same fixed order: remark,
 * amount, then createTime. Changing one side without the other would swap values on unparceling.
 */
package com.zallaro.student.personal.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CashCouponDetail implements Parcelable {

    public static final Creator<CashCouponDetail> CREATOR = new Creator<CashCouponDetail>() {
        @Override
        public CashCouponDetail createFromParcel(Parcel in) {
            return new CashCouponDetail(in);
        }

        @Override
        public CashCouponDetail[] newArray(int size) {
            return new CashCouponDetail[size];
        }
    };
    String remark;
    String amount;
    String createTime;

    public CashCouponDetail() {
    }

    protected CashCouponDetail(Parcel in) {
        remark = in.readString();
        amount = in.readString();
        createTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remark);
        dest.writeString(amount);
        dest.writeString(createTime);
    }
}
