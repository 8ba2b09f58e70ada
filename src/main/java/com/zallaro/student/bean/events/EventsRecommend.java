/*
 * Parcelable holder for one recommended event's id, title, cover image and view count, all kept as
 * strings and parceled in that order.
 */
package com.zallaro.student.bean.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * task: 推荐活动
 */
public class EventsRecommend implements Parcelable {
    private String id;
    private String title;
    private String coverImg;
    /**
     * Kept as a string, not a number, so it is written and read as text and any counting needs a
     * parse first.
     */
    private String viewCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * The only constructor, and it is protected; it reads the four strings in the order
     * writeToParcel writes them, so the two must change together.
     */
    protected EventsRecommend(Parcel in) {
        id = in.readString();
        title = in.readString();
        coverImg = in.readString();
        viewCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coverImg);
        dest.writeString(viewCount);
    }

    /**
     * Rebuilds events from a Parcel through the constructor above.
     */
    public static final Creator<EventsRecommend> CREATOR = new Creator<EventsRecommend>() {
        @Override
        public EventsRecommend createFromParcel(Parcel in) {
            return new EventsRecommend(in);
        }

        @Override
        public EventsRecommend[] newArray(int size) {
            return new EventsRecommend[size];
        }
    };
}
