/*
 * Holds one video's id, title, cover, play uri, duration and intro and passes them through a
 * Parcel. The Parcel carries an int followed by five strings, written and read in the same order.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a group, played from videoUri.
 */
public class Video implements Parcelable {
    int id;
    String title;
    String coverImg;
    String videoUri;
    /**
     * duration stays as text exactly as delivered; nothing here turns it into a number of seconds.
     */
    String duration;
    String intro;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public String getDuration() {
        return duration;
    }

    public String getIntro() {
        return intro;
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
        // videoUri is the fourth value written, and the Parcel constructor reads it fourth, so the
        // two lists must change together.
        dest.writeString(this.videoUri);
        dest.writeString(this.duration);
        dest.writeString(this.intro);
    }

    public Video() {
    }

    protected Video(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.coverImg = in.readString();
        this.videoUri = in.readString();
        this.duration = in.readString();
        this.intro = in.readString();
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
