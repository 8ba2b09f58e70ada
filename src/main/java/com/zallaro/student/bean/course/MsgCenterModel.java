/*
 * Parcelable notice summary: type, unread count, content, send time, title and notice id, held in
 * public mutable fields. The public no-arg constructor leaves them at 0 or null for the caller to
 * fill. The Parcel constructor restores them in the exact order writeToParcel writes them.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgCenterModel implements Parcelable {

    /**
     * Parcel and Intent extras look up CREATOR to rebuild the object. It defers to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<MsgCenterModel> CREATOR =
            new Parcelable.Creator<MsgCenterModel>() {
                @Override
                public MsgCenterModel createFromParcel(Parcel in) {
                    return new MsgCenterModel(in);
                }

                @Override
                public MsgCenterModel[] newArray(int size) {
                    return new MsgCenterModel[size];
                }
            };
    public int    noticeType;
    public int    unreadNum;
    public String content;
    public String sendTime;
    public String title;
    public int noticeId;

    public MsgCenterModel() {}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.noticeType);
        dest.writeInt(this.unreadNum);
        dest.writeString(this.content);
        dest.writeString(this.sendTime);
        dest.writeString(this.title);
        dest.writeInt(this.noticeId);
    }

    /**
     * The reads follow the write sequence: three ints and three strings interleaved as type,
     * count, content, send time, title, id. Moving one read shifts every value after it.
     */
    protected MsgCenterModel(Parcel in) {
        this.noticeType = in.readInt();
        this.unreadNum = in.readInt();
        this.content = in.readString();
        this.sendTime = in.readString();
        this.title = in.readString();
        this.noticeId = in.readInt();
    }
}
