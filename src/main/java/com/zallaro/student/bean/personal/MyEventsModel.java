/*
 * Public-field event record (title, subtitle, time, abbreviation, cover, distance, follower count,
 * group id, deleted flag and process status) carried through a Parcel in a fixed order.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class MyEventsModel implements Parcelable {
    public int id;
    public String title;
    public String subtitle;
    public String activityTime;
    public String abbreName; //每项活动简写。例如0901、0912
    public String coverImg; //  封面图片
    public String distance;//距离
    public int follower;
    public int groupId;
    public boolean deleted;
    public String processStatus; //进行状态

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, six strings, follower and groupId, the deleted byte, then processStatus, and the
     * Parcel constructor reads exactly this sequence. follower and groupId are both ints, so
     * swapping them in only one place would exchange their values with no error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.activityTime);
        dest.writeString(this.abbreName);
        dest.writeString(this.coverImg);
        dest.writeString(this.distance);
        dest.writeInt(this.follower);
        dest.writeInt(this.groupId);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.processStatus);
    }

    /**
     * Leaves the numbers 0, deleted false and the strings null.
     */
    public MyEventsModel() {
    }

    protected MyEventsModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.activityTime = in.readString();
        this.abbreName = in.readString();
        this.coverImg = in.readString();
        this.distance = in.readString();
        this.follower = in.readInt();
        this.groupId = in.readInt();
        this.deleted = in.readByte() != 0;
        this.processStatus = in.readString();
    }

    public static final Creator<MyEventsModel> CREATOR = new Creator<MyEventsModel>() {
        @Override
        public MyEventsModel createFromParcel(Parcel source) {
            return new MyEventsModel(source);
        }

        @Override
        public MyEventsModel[] newArray(int size) {
            return new MyEventsModel[size];
        }
    };
}
