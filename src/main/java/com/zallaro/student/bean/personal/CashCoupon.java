/*
 * Holds balance, total and used amounts as strings plus a Group, all carried through a Parcel. The
 * three strings and the group are written and read in the same order.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.bean.group.Group;

public class CashCoupon implements Parcelable {
    /**
     * Package-private fields with getters only. In this class, the Parcel constructor is the only
     * code that sets them.
     */
    String balance;
    String totalAmount;
    String usedAmount;
    Group group;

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.balance);
        dest.writeString(this.totalAmount);
        dest.writeString(this.usedAmount);
        dest.writeParcelable(this.group, 0);
    }

    /**
     * Leaves every field null.
     */
    public CashCoupon() {
    }

    protected CashCoupon(Parcel in) {
        this.balance = in.readString();
        this.totalAmount = in.readString();
        this.usedAmount = in.readString();
        // A group written as null reads back as null, so getGroup can return null.
        this.group = in.readParcelable(Group.class.getClassLoader());
    }

    public static final Parcelable.Creator<CashCoupon> CREATOR = new Parcelable.Creator<CashCoupon>() {
        @Override
        public CashCoupon createFromParcel(Parcel source) {
            return new CashCoupon(source);
        }

        @Override
        public CashCoupon[] newArray(int size) {
            return new CashCoupon[size];
        }
    };
}
