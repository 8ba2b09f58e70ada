/*
 * Holds one honor entry and passes it through a Parcel as an int id and three strings. Both sides
 * use the same order: id, title, coverImg, content.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a group's honor wall. content is the html shown on the detail page.
 */
public class Honor implements Parcelable {
    int id;
    String title;
    String coverImg;
    /**
     * content is stored and parcelled as a plain string like the other fields; this class does no
     * html handling.
     */
    String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.coverImg);
        dest.writeString(this.content);
    }

    public Honor() {
    }

    protected Honor(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.coverImg = in.readString();
        // This must stay the fourth read to match the fourth write; a mismatch would put the title
        // or image text into the wrong field.
        this.content = in.readString();
    }

    public static final Parcelable.Creator<Honor> CREATOR = new Parcelable.Creator<Honor>() {
        @Override
        public Honor createFromParcel(Parcel source) {
            return new Honor(source);
        }

        @Override
        public Honor[] newArray(int size) {
            return new Honor[size];
        }
    };
}
