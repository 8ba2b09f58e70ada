/*
 * Wraps one image uri so that pictures can be passed through a Parcel; this single string is the
 * whole parcelled state.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a group album, course or comment, given by its image uri.
 */
public class Pic implements Parcelable {
    String uri;

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
    }

    public Pic() {
    }

    protected Pic(Parcel in) {
        // A null uri written with writeString comes back here as null, because readString mirrors
        // it.
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel source) {
            return new Pic(source);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };
}
