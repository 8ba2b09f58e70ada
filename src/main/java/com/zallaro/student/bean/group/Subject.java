/*
 * Pairs a subject id with its name and passes the pair through a Parcel.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One subject (course category) with its id and name.
 */
public class Subject implements Parcelable {
    int id;
    String name;

    /**
     * This is the only public constructor, so every instance built in code has both values set;
     * the protected Parcel constructor is used only by CREATOR.
     */
    public Subject(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected Subject(Parcel in) {
        this.id = in.readInt();
        // Reads id and then name, the same order in which writeToParcel writes them.
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Subject> CREATOR = new Parcelable.Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel source) {
            return new Subject(source);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };
}
