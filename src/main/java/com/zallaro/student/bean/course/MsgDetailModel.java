/*
 * Parcelable message detail with a public title and content. Both strings may be null and come
 * through a Parcel round trip as null; the title is written and read first.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgDetailModel implements Parcelable {
    public static final Creator<MsgDetailModel> CREATOR = new Creator<MsgDetailModel>() {
        @Override
        public MsgDetailModel createFromParcel(Parcel in) {
            return new MsgDetailModel(in);
        }

        @Override
        public MsgDetailModel[] newArray(int size) {
            return new MsgDetailModel[size];
        }
    };
    public String title;
    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    public MsgDetailModel() {}

    /**
     * The title must be read before the content, matching writeToParcel. Reversing either side
     * swaps the two strings without raising any error.
     */
    protected MsgDetailModel(Parcel in) {
        title = in.readString();
        content = in.readString();

    }

}
