/*
 * Holds a group's cash coupon totals (balance, total and used amounts as strings) together with
 * its Group, and can be passed through a Parcel. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. That order must stay in step on both sides, or the
 * values land in the wrong fields.
 */
package com.zallaro.student.personal.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.group.vo.Group;

public class CashCoupon implements Parcelable {

    public static final Creator<CashCoupon> CREATOR = new Creator<CashCoupon>() {
        @Override
        public CashCoupon createFromParcel(Parcel in) {
            return new CashCoupon(in);
        }

        @Override
        public CashCoupon[] newArray(int size) {
            return new CashCoupon[size];
        }
    };
    String balance;
    String totalAmount;
    String usedAmount;
    Group group;
    public CashCoupon() {
    }

    protected CashCoupon(Parcel in) {
        balance = in.readString();
        totalAmount = in.readString();
        usedAmount = in.readString();
        // The Group class loader is needed so the nested parcelable can be rebuilt.
        group = in.readParcelable(Group.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBalance() {
        return balance;
    }

    public Group getGroup() {
        return group;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUsedAmount() {
        return usedAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeString(totalAmount);
        dest.writeString(usedAmount);
        // Nested with flags 0, after the three strings, to match the read order above.
        dest.writeParcelable(group, 0);
    }
}
