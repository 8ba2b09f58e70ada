/*
 * Holds six rating values as strings, filled from JSON by Gson, and each getter swaps an empty or
 * "0" value for the placeholder text "暂无". The raw strings go into a Parcel in a fixed order,
 * count first, and the Parcel constructor must read them back in exactly that order.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Score implements Parcelable {
    String avgScore;
    String count;
    String envScore;
    String serviceScore;
    /**
     * The JSON key is profScore, while the field and its accessors use proScore.
     */
    @SerializedName("profScore")
    String proScore;
    String courseScore;

    public String getAvgScore() {
        // TextUtils.isEmpty treats both null and "" as empty; only the exact string "0" is also
        // replaced, so "0.0" or "0.00" are returned unchanged.
        return (!TextUtils.isEmpty(avgScore)&&!avgScore.equals("0")) ?avgScore : "暂无";
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getCount() {
        // Same rule as getAvgScore: a count of "0" shows "暂无", while "3" comes back as is.
        return (!TextUtils.isEmpty(count) && !count.equals("0")) ? count: "暂无";
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCourseScore() {
        return  (!TextUtils.isEmpty(courseScore)&&!courseScore.equals("0")) ?courseScore: "暂无";
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }

    public String getEnvScore() {
        return  (!TextUtils.isEmpty(envScore) && !envScore.equals("0")) ?envScore : "暂无";
    }

    public void setEnvScore(String envScore) {
        this.envScore = envScore;
    }

    public String getProScore() {
        return  (!TextUtils.isEmpty(proScore) && !proScore.equals("0")) ? proScore : "暂无";
    }

    public void setProScore(String proScore) {
        this.proScore = proScore;
    }

    public String getServiceScore() {
        return (!TextUtils.isEmpty(serviceScore) && !serviceScore.equals("0"))? serviceScore : "暂无";
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is count, avg, env, service, pro, course, which differs from the
        // declaration order; the Parcel constructor depends on exactly this sequence.
        dest.writeString(this.count);
        dest.writeString(this.avgScore);
        dest.writeString(this.envScore);
        dest.writeString(this.serviceScore);
        dest.writeString(this.proScore);
        dest.writeString(this.courseScore);
    }

    public Score() {
    }

    protected Score(Parcel in) {
        // Swapping any two reads here would put one score into another field without any error.
        this.count = in.readString();
        this.avgScore = in.readString();
        this.envScore = in.readString();
        this.serviceScore = in.readString();
        this.proScore = in.readString();
        this.courseScore = in.readString();
    }

    public static final Parcelable.Creator<Score> CREATOR = new Parcelable.Creator<Score>() {
        @Override
        public Score createFromParcel(Parcel source) {
            return new Score(source);
        }

        @Override
        public Score[] newArray(int size) {
            return new Score[size];
        }
    };
}
