/*
 * Groups a record's basic details (name, images, score, contact, coordinates, introduction) with
 * per-section GroupNewLayout blocks. The sections cover activities, courses, teachers, photos,
 * marketing, honors, comments, videos and coupons, and a moduleOrder list of strings sits
 * alongside them. Unlike Group it is not Parcelable and exposes mostly getters; only moduleOrder
 * and collected have setters. getGroupScore and isCollected replace missing values with defaults
 * at read time.
 */
package com.zallaro.student.bean.group;

import android.text.TextUtils;

import java.util.ArrayList;

public class GroupNew {

    String address;
    String coverImg;
    GroupNewLayout<Activ> activity;
    int groupId;
    String groupName;
    String groupScore;
    /**
     * Boxed coordinates are returned as they are, so callers get null when a value is absent.
     */
    Double lat;
    String logo;
    Double lon;
    String tag;
    String telephone;
    GroupNewLayout<Course> course;
    /**
     * Boxed Boolean that may hold null; isCollected still reports null as false.
     */
    Boolean collected;
    ArrayList<String> moduleOrder;
    GroupNewLayout<Teacher> teacher;
    GroupNewLayout<Pic> photo;

    //分享链接
    String sharelink;
    //邀请链接
    String inviteUrl;
    //关联机构数量
    int relatedGroupNum;

    //专辑（资讯）
    GroupNewLayout<Marketing> marketing;
    //荣誉
    GroupNewLayout<Honor> honor;
    //评论
    GroupNewLayout<Comment> comment;
    //视频
    GroupNewLayout<Video> video;
    //优惠券
    GroupNewLayout<Coupon> coupon;

    //评论数量
    Integer commentNum;

    //介绍
    String introduction;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the grade field declared just below; its per-score getters apply their own
     * placeholder rules.
     */
    public GradeMode getGrade() {
        return grade;
    }

    //评分
    GradeMode grade;

    public GroupNewLayout<Activ> getActivity() {
        return activity;
    }

    public GroupNewLayout<Comment> getComment() {
        return comment;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public GroupNewLayout<Coupon> getCoupon() {
        return coupon;
    }

    public GroupNewLayout<Course> getCourse() {
        return course;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the placeholder literal for null, empty, "0.00", "0" or "0.0"; any other text, such
     * as "4.00000000", is returned unchanged.
     */
    public String getGroupScore() {
        return TextUtils.isEmpty(groupScore) || groupScore.equals("0.00") || groupScore.equals("0") || groupScore.equals("0.0") ? "暂无" : groupScore;
    }

    public GroupNewLayout<Honor> getHonor() {
        return honor;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLogo() {
        return logo;
    }

    public GroupNewLayout<Marketing> getMarketing() {
        return marketing;
    }

    public GroupNewLayout<Pic> getPhoto() {
        return photo;
    }

    public String getTag() {
        return tag;
    }

    public GroupNewLayout<Teacher> getTeacher() {
        return teacher;
    }

    public String getTelephone() {
        return telephone;
    }

    public GroupNewLayout<Video> getVideo() {
        return video;
    }

    public ArrayList<String> getModuleOrder() {
        return moduleOrder;
    }

    public void setModuleOrder(ArrayList<String> moduleOrder) {
        this.moduleOrder = moduleOrder;
    }


    /**
     * Never returns null: a missing flag yields Boolean.FALSE, so callers can unbox without a
     * check.
     */
    public Boolean isCollected() {
        return collected == null ? Boolean.valueOf(false) : collected;
    }

    public Double getLon() {
        return lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setCollected(Boolean collected) {
        this.collected = collected;
    }


    public String getSharelink() {
        return sharelink;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }


    public int getRelatedGroupNum() {
        return relatedGroupNum;
    }

}
