/*
 * Detail record for one event, read through getters. After construction, setters can change only
 * the favorite flag, the follower count and the share URL.
 */
package com.zallaro.student.events.vo;

import com.zallaro.student.group.vo.Group;

import java.util.ArrayList;

/**
 * 活动详情数据传递对象
 */

public class EventsDeatilInfo {

    private String id;
    /**
     * 标题
     */
    private String title;
    /**
     * banner
     */
    private ArrayList<EventsImageInfo> images;
    /**
     * 小标题
     */
    private String subtitle;
    /**
     * 活动举办的费用
     */
    private String fee;
    /**
     * 活动举办时间描述文字
     */
    private String activityTime;

    /**
     * Nested location object; it stays null when no address was set.
     */
    private EventsAdress address;
    /**
     * 活动详情
     */
    private String desc;
    /**
     * Boxed, so it can be null, and callers that unbox it must check first.
     */
    private Integer follower;
    /**
     * 注意事项
     */
    private String tips;
    /**
     * 联系方式
     */
    private String mobile;

    private String businessPhone;
    /**
     * 签到状态
     */
    private int signStatus;

    private String shareUrl;

    /**
     * Read and written through isFavorite and setFavorite; no accessor uses the collected name.
     */
    private boolean collected;

    private Group group;

    public String getActivityTime() {
        return activityTime;
    }

    public EventsAdress getAddress() {
        return address;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 活动举办的费用
     */
    public String getFee() {
        return fee;
    }

    public Integer getFollower() {
        return follower;
    }

    public Group getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    /**
     * banner
     */
    public ArrayList<EventsImageInfo> getImages() {
        return images;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTips() {
        return tips;
    }

    /**
     * 标题
     */
    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return collected;
    }

    public void setFavorite(boolean isFavorite) {
        this.collected = isFavorite;
    }

    /**
     * Accepts null, which getFollower then returns unchanged.
     */
    public void setFollower(Integer follower) {
        this.follower = follower;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
