/*
 * Holds a staff member's name, district, photo and mobile as text and moves them through a Parcel
 * in that fixed order. Unlike most beans in this group it has no id field.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One staff member of a group who handles join requests for a district.
 */
public class Staff implements Parcelable {
    String name;
    String district;
    String photo;
    /**
     * mobile is kept as a string, so any leading zero or plus sign is kept as given.
     */
    String mobile;

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.district);
        dest.writeString(this.photo);
        dest.writeString(this.mobile);
    }

    public Staff() {
    }

    protected Staff(Parcel in) {
        this.name = in.readString();
        this.district = in.readString();
        this.photo = in.readString();
        // The four reads mirror the four writes one for one. All four fields are strings, so a
        // swapped order would not fail; it would silently mix up the values.
        this.mobile = in.readString();
    }

    public static final Parcelable.Creator<Staff> CREATOR = new Parcelable.Creator<Staff>() {
        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }
    };
}
