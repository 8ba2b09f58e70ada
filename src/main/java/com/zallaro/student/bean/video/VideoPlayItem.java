/*
 * Holds one playlist entry, a stream url and its title, and passes it through a Parcel with the
 * url written and read first.
 */
package com.zallaro.student.bean.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a video playlist handed to the player: the stream url and its title.
 */
public class VideoPlayItem implements Parcelable {
    String url;
    /**
     * Both fields are package-private and have only getters, so code outside the package cannot
     * change them once the item is created or parsed.
     */
    String title;

    public String getUrl() {
        return url;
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
        dest.writeString(this.url);
        dest.writeString(this.title);
    }

    public VideoPlayItem() {
    }

    protected VideoPlayItem(Parcel in) {
        this.url = in.readString();
        // Reads title second to match writeToParcel; swapping the two reads would hand the player
        // the title as its url.
        this.title = in.readString();
    }

    public static final Parcelable.Creator<VideoPlayItem> CREATOR = new Parcelable.Creator<VideoPlayItem>() {
        @Override
        public VideoPlayItem createFromParcel(Parcel source) {
            return new VideoPlayItem(source);
        }

        @Override
        public VideoPlayItem[] newArray(int size) {
            return new VideoPlayItem[size];
        }
    };
}
