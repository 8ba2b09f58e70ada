/*
 * Plain data holder for one activity entry. Gson fills it from JSON, and it can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. That order differs from the declaration order, because collected sits
 * between address and distance.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Activ implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor. Android finds this field by
     * name, so it must stay public, static and named CREATOR.
     */
    public static final Creator<Activ> CREATOR = new Creator<Activ>() {
        @Override
        public Activ createFromParcel(Parcel in) {
            return new Activ(in);
        }

        @Override
        public Activ[] newArray(int size) {
            return new Activ[size];
        }
    };
    int id;
    String title;
    String coverImg;
    String subtitle;
    String activityTime;
    /**
     * Gson fills address from the JSON key "abbreName", not from "address".
     */
    @SerializedName("abbreName")
    String address;
    String distance;
    int follower;
    boolean isPast;
    //whether the user is collected this activity.
    boolean collected;

    /**
     * Empty constructor: every field keeps its Java default (0, null or false) until a setter
     * runs.
     */
    public Activ() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reading collected at any other
     * position would shift every later value onto the wrong field.
     */
    protected Activ(Parcel in) {
        id = in.readInt();
        title = in.readString();
        coverImg = in.readString();
        subtitle = in.readString();
        activityTime = in.readString();
        address = in.readString();
        // Booleans travel as a single byte, and any non-zero byte reads back as true.
        collected = in.readByte() != 0;
        distance = in.readString();
        follower = in.readInt();
        isPast = in.readByte() != 0;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPast() {
        return isPast;
    }

    public void setIsPast(boolean isPast) {
        this.isPast = isPast;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(coverImg);
        dest.writeString(subtitle);
        dest.writeString(activityTime);
        dest.writeString(address);
        // Writes 1 or 0. Moving this line needs the same move in the constructor, or distance,
        // follower and isPast are read misaligned.
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeString(distance);
        dest.writeInt(follower);
        dest.writeByte((byte) (isPast ? 1 : 0));
    }
}
