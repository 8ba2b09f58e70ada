/*
 * Bundles a coupon's tips text, issue key and price as strings, so they can be sent between
 * components in a Parcel. It is built either directly from the three values or from a Parcel.
 * writeToParcel and the parcel constructor both use the order tips, issueKey, price. That order
 * must match for the values to come back in the right fields.
 */
package com.zallaro.student.search.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfo implements Parcelable {

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel in) {
            return new CouponInfo(in);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
    private String tips;
    private String issueKey;
    private String price;

    protected CouponInfo(Parcel in) {
        tips = in.readString();
        issueKey = in.readString();
        price = in.readString();
    }

    /**
     * The public constructor stores the given values as they are; null is accepted, because Parcel
     * string writes allow it.
     */
    public CouponInfo(String tips, String issueKey, String price) {
        this.tips = tips;
        this.issueKey = issueKey;
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssueKey() {
        return issueKey;
    }

    public String getPrice() {
        return price;
    }

    public String getTips() {
        return tips;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tips);
        dest.writeString(issueKey);
        dest.writeString(price);
    }
}
