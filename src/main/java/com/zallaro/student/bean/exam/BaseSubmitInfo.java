/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcelled instance carries no data of its own.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSubmitInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public BaseSubmitInfo() {
    }

    /**
     * Reads nothing, matching the empty writeToParcel. Any state added to this class or a subclass
     * needs matching writes and reads.
     */
    protected BaseSubmitInfo(Parcel in) {
    }

    public static final Creator<BaseSubmitInfo> CREATOR = new Creator<BaseSubmitInfo>() {
        @Override
        public BaseSubmitInfo createFromParcel(Parcel source) {
            return new BaseSubmitInfo(source);
        }

        @Override
        public BaseSubmitInfo[] newArray(int size) {
            return new BaseSubmitInfo[size];
        }
    };
}
