package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One broadcast line of a group. Only carried inside Group; no screen reads its fields.
 */
public class Broadcast implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public Broadcast() {
    }

    protected Broadcast(Parcel in) {
    }

    public static final Parcelable.Creator<Broadcast> CREATOR = new Parcelable.Creator<Broadcast>() {
        @Override
        public Broadcast createFromParcel(Parcel source) {
            return new Broadcast(source);
        }

        @Override
        public Broadcast[] newArray(int size) {
            return new Broadcast[size];
        }
    };
}
