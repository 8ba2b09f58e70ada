/*
 * Parcelable list row for one notice: id, content, send time, title and a read flag, held as
 * public mutable fields.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgListModel implements Parcelable {
    public static final Parcelable.Creator<MsgListModel> CREATOR =
            new Parcelable.Creator<MsgListModel>() {
                @Override
                public MsgListModel createFromParcel(Parcel in) {
                    return new MsgListModel(in);
                }

                @Override
                public MsgListModel[] newArray(int size) {
                    return new MsgListModel[size];
                }
            };
    public boolean hasRead;
    public int     noticeId;
    public String  content;
    public String  sendTime;
    public String  title;

    public MsgListModel() {}


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order differs from the declaration order: noticeId goes first and hasRead last, as
     * a byte. The Parcel constructor follows this same order, which is the only order that
     * matters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.noticeId);
        dest.writeString(this.content);
        dest.writeString(this.sendTime);
        dest.writeString(this.title);
        dest.writeByte(this.hasRead ? (byte) 1 : (byte) 0);
    }

    protected MsgListModel(Parcel in) {
        this.noticeId = in.readInt();
        this.content = in.readString();
        this.sendTime = in.readString();
        this.title = in.readString();
        // The read flag comes back true for any non-zero byte; writeToParcel only ever writes 1 or
        // 0.
        this.hasRead = in.readByte() != 0;
    }

}
