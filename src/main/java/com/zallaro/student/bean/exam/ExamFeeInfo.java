/*
 * Holds a fee entry's level, name and price, sorts by level and travels as a Parcelable.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamFeeInfo implements Parcelable, Comparable<ExamFeeInfo> {

    private int level;
    private String name;
    private String price;

    public ExamFeeInfo(int level, String name, String price) {
        this.level = level;
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds the "￥" prefix only when read, so the stored and parcelled price stay bare and a parcel
     * round trip never doubles it; a null price gives "￥null".
     */
    public String getPrice() {
        return "￥" + price;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public int compareTo(ExamFeeInfo o) {
        if (level < o.getLevel()) return -1;
        if (level > o.getLevel()) return 1;
        return 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeString(this.price);
    }

    protected ExamFeeInfo(Parcel in) {
        this.level = in.readInt();
        this.name = in.readString();
        this.price = in.readString();
    }

    public static final Creator<ExamFeeInfo> CREATOR = new Creator<ExamFeeInfo>() {
        @Override
        public ExamFeeInfo createFromParcel(Parcel source) {
            return new ExamFeeInfo(source);
        }

        @Override
        public ExamFeeInfo[] newArray(int size) {
            return new ExamFeeInfo[size];
        }
    };


}
