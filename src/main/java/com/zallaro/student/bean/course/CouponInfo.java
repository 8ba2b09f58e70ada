/*
 * Parcelable coupon holding tips, an issue key and a price, all as strings. It can be built
 * directly from the three values or rebuilt from a Parcel, and both paths set the same three
 * fields.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfo implements Parcelable {
    private String tips;
    private String issueKey;
    private String price;

    public CouponInfo(String tips, String issueKey, String price) {
        this.tips = tips;
        this.issueKey = issueKey;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public String getTips() {
        return tips;
    }

    public String getIssueKey() {
        return issueKey;
    }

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

    /**
     * Reads in the order writeToParcel writes them: tips, issueKey, then price. Swapping two reads
     * would silently put one string in the other's field, since Parcel stores no names.
     */
    protected CouponInfo(Parcel in) {
        tips = in.readString();
        issueKey = in.readString();
        price = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tips);
        dest.writeString(issueKey);
        dest.writeString(price);
    }
}
