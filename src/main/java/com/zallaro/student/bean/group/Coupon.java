/*
 * Holds one coupon as parsed data and moves it between Android components through a Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and price
 * and limitFull stay as text throughout.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coupon a group hands out. limitFull is the minimum order amount, empty for none.
 */
public class Coupon implements Parcelable {
    int id;
    String price;
    String limitFull;
    /**
     * isGet is the only field with a setter, so it can change after the coupon is built; it
     * travels as one byte, 1 for true and 0 for false.
     */
    boolean isGet;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getLimitFull() {
        return limitFull;
    }

    public void setIsGet(boolean isGet) {
        this.isGet = isGet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.price);
        dest.writeString(this.limitFull);
        dest.writeByte(this.isGet ? (byte) 1 : (byte) 0);
    }

    public Coupon() {
    }

    protected Coupon(Parcel in) {
        this.id = in.readInt();
        this.price = in.readString();
        this.limitFull = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        this.isGet = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
