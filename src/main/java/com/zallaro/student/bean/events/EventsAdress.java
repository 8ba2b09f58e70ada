/*
 * Holds an event location's id, full and short names and coordinates as public strings, and
 * parcels all five in a fixed order that the Parcel constructor reads back.
 */
package com.zallaro.student.bean.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * task: 活动地点信息
 */

public class EventsAdress implements Parcelable {
    public String id;
    public String name;
    public String abbreName;
    /**
     * Longitude and latitude are strings, so any numeric use must parse them first.
     */
    public String lon;
    public String lat;

    /**
     * Reads id, name, abbreName, lon and lat in writeToParcel's order; swapping lon and lat on
     * either side would silently exchange the coordinates.
     */
    protected EventsAdress(Parcel in) {
        id = in.readString();
        name = in.readString();
        abbreName = in.readString();
        lon = in.readString();
        lat = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(abbreName);
        dest.writeString(lon);
        dest.writeString(lat);
    }

    public static final Creator<EventsAdress> CREATOR = new Creator<EventsAdress>() {
        @Override
        public EventsAdress createFromParcel(Parcel in) {
            return new EventsAdress(in);
        }

        @Override
        public EventsAdress[] newArray(int size) {
            return new EventsAdress[size];
        }
    };
}
