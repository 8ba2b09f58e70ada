/*
 * Holds a title, a cover image string and an H5 URL string, and flattens them into a Parcel as
 * three plain strings. The Parcel constructor reads them back in the same order of title, cover
 * image, URL, so any new field must sit at the same position in both methods.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

public class Marketing implements Parcelable {
    String title;
    String coverImg;
    String h5Url;

    public String getCoverImg() {
        return coverImg;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.coverImg);
        dest.writeString(this.h5Url);
    }

    public Marketing() {
    }

    /**
     * Parcel strings carry no keys, so each read lands in whatever field occupies the same slot in
     * writeToParcel.
     */
    protected Marketing(Parcel in) {
        this.title = in.readString();
        this.coverImg = in.readString();
        this.h5Url = in.readString();
    }

    public static final Parcelable.Creator<Marketing> CREATOR = new Parcelable.Creator<Marketing>() {
        @Override
        public Marketing createFromParcel(Parcel source) {
            return new Marketing(source);
        }

        @Override
        public Marketing[] newArray(int size) {
            return new Marketing[size];
        }
    };
}
