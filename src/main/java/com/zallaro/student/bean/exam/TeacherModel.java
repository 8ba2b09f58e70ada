/*
 * Parcelable record of a teacher's id, name, avatar and remark, rebuilt by CREATOR from the layout
 * writeToParcel produces: one int followed by three strings.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An association teacher: list row (avatar, name) and detail page (remark is HTML). Parcelable so a list can travel in an Intent.
 */
public class TeacherModel implements Parcelable {
    private int id;
    private String name;
    private String avatar;
    private String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id as an int, then name, avatar and remark; the Parcel constructor reads the
        // same sequence.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.remark);
    }

    /**
     * Gives a blank teacher with id 0 and null strings, since the class has no setters.
     */
    public TeacherModel() {
    }

    protected TeacherModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.remark = in.readString();
    }

    /**
     * Used by Parcel methods such as createTypedArrayList, and by Intent extras, to rebuild single
     * teachers or whole lists of them.
     */
    public static final Creator<TeacherModel> CREATOR = new Creator<TeacherModel>() {
        @Override
        public TeacherModel createFromParcel(Parcel source) {
            return new TeacherModel(source);
        }

        @Override
        public TeacherModel[] newArray(int size) {
            return new TeacherModel[size];
        }
    };
}
