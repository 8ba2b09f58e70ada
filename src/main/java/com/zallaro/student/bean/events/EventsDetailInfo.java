/*
 * Holds the full detail of one event: address, images, titles, fee, owning group, contacts,
 * sign-up state and window, favourite flag, rich text, share link, view count and recommended
 * events. As a Parcelable, writeToParcel writes most fields in a fixed order and the Parcel
 * constructor reads them back in that same order. Address and group are nested Parcelables, and
 * recActivity is a typed list. Only follower, shareUrl and the favourite flag have setters, so
 * those are the values callers can change after the object is built.
 */
package com.zallaro.student.bean.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallaro.student.bean.group.Group;

import java.util.ArrayList;

/**
 * task: 详情信息
 */

public class EventsDetailInfo implements Parcelable {

    private String id;
    private EventsAdress address;
    /**
     * images is not written to the parcel, so an instance rebuilt by CREATOR has it null;
     * EventsImageInfo is not Parcelable.
     */
    private ArrayList<EventsImageInfo> images;
    private String title;
    private String subtitle;
    private String fee;
    private Group group;
    private String mobile;
    private String desc;
    private String activityTime;
    private String tips;
    private String businessPhone;
    private int signStatus;
    private String signRemark;
    /**
     * Exposed as isFavorite and setFavorite rather than under its own name, and parcelled as one
     * byte: 1 for true and 0 for false.
     */
    private boolean collected;
    private String processStatus;
    private String richText;
    private String shareUrl;
    private String signupStartTime;
    private String signupEndTime;
    /**
     * Integer rather than int, so it can be null. It is not parcelled either, so it is also null
     * after a round trip through CREATOR.
     */
    private Integer follower;
    private String viewCount;

    private ArrayList<EventsRecommend> recActivity;

    public String getSignupStartTime() {
        return signupStartTime;
    }

    public String getSignupEndTime() {
        return signupEndTime;
    }

    public String getSignRemark() {
        return signRemark;
    }

    public ArrayList<EventsRecommend> getRecActivity() {
        return recActivity;
    }

    public String getViewCount() {
        // A null or empty count becomes "0", so callers can display it without a check. For
        // example, a missing viewCount yields "0", while "12" is returned unchanged.
        return TextUtils.isEmpty(viewCount) ? "0" : viewCount;
    }

    public String getRichText() {
        return richText;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public Integer getFollower() {
        return follower;
    }

    public void setFollower(Integer follower) {
        this.follower = follower;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getId() {
        return id;
    }

    public EventsAdress getAddress() {
        return address;
    }

    public ArrayList<EventsImageInfo> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFee() {
        return fee;
    }

    public Group getGroup() {
        return group;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDesc() {
        return desc;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getTips() {
        return tips;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public boolean isFavorite() {
        return collected;
    }

    public void setFavorite(boolean collected) {
        this.collected = collected;
    }

    protected EventsDetailInfo(Parcel in) {
        id = in.readString();
        // The reads must stay in writeToParcel's exact order. Each nested Parcelable is read with
        // its own class's loader so its CREATOR can be found.
        address = in.readParcelable(EventsAdress.class.getClassLoader());
        title = in.readString();
        subtitle = in.readString();
        fee = in.readString();
        group = in.readParcelable(Group.class.getClassLoader());
        mobile = in.readString();
        desc = in.readString();
        activityTime = in.readString();
        tips = in.readString();
        businessPhone = in.readString();
        signStatus = in.readInt();
        // Any non-zero byte counts as true, matching the 1 written for a collected event.
        collected = in.readByte() != 0;
        processStatus = in.readString();
        richText = in.readString();
        signRemark = in.readString();
        signupStartTime = in.readString();
        signupEndTime = in.readString();
        viewCount = in.readString();
        // Builds the list through EventsRecommend.CREATOR, matching writeTypedList on the write
        // side; a null list written there comes back null.
        recActivity = in.createTypedArrayList(EventsRecommend.CREATOR);
        shareUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(address, flags);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(fee);
        dest.writeParcelable(group, flags);
        dest.writeString(mobile);
        dest.writeString(desc);
        dest.writeString(activityTime);
        dest.writeString(tips);
        dest.writeString(businessPhone);
        dest.writeInt(signStatus);
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeString(processStatus);
        dest.writeString(richText);
        dest.writeString(signRemark);
        dest.writeString(signupStartTime);
        dest.writeString(signupEndTime);
        dest.writeString(viewCount);
        dest.writeTypedList(recActivity);
        dest.writeString(shareUrl);
    }

    public static final Creator<EventsDetailInfo> CREATOR = new Creator<EventsDetailInfo>() {
        @Override
        public EventsDetailInfo createFromParcel(Parcel in) {
            return new EventsDetailInfo(in);
        }

        @Override
        public EventsDetailInfo[] newArray(int size) {
            return new EventsDetailInfo[size];
        }
    };
}
