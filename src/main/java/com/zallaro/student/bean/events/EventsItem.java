/*
 * Holds one row of an event list: titles, short address, time, distance, favourite flag, follower
 * count, cover, status, view count and group id, readable only through getters.
 */
package com.zallaro.student.bean.events;

/**
 * task: 活动列表item
 */

public class EventsItem {
    private String id;
    private String title;
    private String subtitle;
    private String abbreName;
    private String activityTime;
    private String distance;
    private boolean collected;
    /**
     * follower and groupId are Integer, so they may be null, and unboxing them into an int throws
     * NullPointerException.
     */
    private Integer follower;
    private String coverImg;
    private String processStatus;
    /**
     * Unlike EventsDetailInfo, this class applies no "0" default, so getViewCount may return null
     * or empty.
     */
    private String viewCount;
    private Integer groupId;

    public Integer getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns abbreName, the same value as getAbbreName.
     */
    public String getAddress() {
        return abbreName;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isCollected() {
        return collected;
    }

    public Integer getFollower() {
        return follower;
    }

    public String getAbbreName() {
        return abbreName;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getProcessStatus() {
        return processStatus;
    }
}
