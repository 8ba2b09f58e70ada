/*
 * Describes a group record for display and for passing between Android components: identity, name,
 * images, score, contact and location data, flags, and nested lists of courses, activities,
 * pictures, broadcasts and staff. Most fields have plain accessors; getGroupScore substitutes a
 * placeholder for missing or zero scores. The Parcelable methods write and read thirty-two values
 * in one fixed order, with nested lists going through the element types' own CREATORs.
 * writeToParcel and the Parcel constructor must therefore change together.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class Group implements Parcelable {

    int id;
    /**
     * groupId has a getter but no setter, as do orderNum, relatedGroupNum, joined, subjects,
     * featureSubject, courseCount and courseList; inside this class only the Parcel constructor
     * assigns them.
     */
    int groupId;
    String groupName;
    String logo;
    String coverImg;
    String groupScore;
    String sharelink;
    String tag;
    int commentNum;
    int orderNum;
    String telephone;
    String address;
    String addressDetail;
    /**
     * Boxed Doubles so that a missing coordinate can stay null; they are parcelled with
     * writeValue, which records the null rather than failing.
     */
    Double lat;
    Double lon;
    String introduction;
    /**
     * Nested lists of Parcelable element types; each type needs a CREATOR, which the Parcel
     * constructor uses to rebuild its elements.
     */
    ArrayList<Course> recCourses;
    ArrayList<Activ> recActivities;
    ArrayList<Pic> pics;
    private String dist;
    private String regionName;
    boolean collected;
    private boolean deleted;
    ArrayList<Broadcast> broadcasts;
    //邀请链接
    String inviteUrl;
    //关联机构数量
    int relatedGroupNum;
    //是否已加入
    boolean joined;

    //擅长科目
    String subjects;

    //师资
    ArrayList<Staff> staffs;

    //特色科目
    String featureSubject;

    //在售课程数量
    int courseCount;
    //课程列表
    ArrayList<Course> courseList;

    public Group() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Returns the placeholder literal when the score is null, empty, exactly "0" or exactly "0.0",
     * and the raw string otherwise. setGroupScore and the parcel keep the raw value, so the
     * placeholder exists only at read time.
     */
    public String getGroupScore() {
        return TextUtils.isEmpty(groupScore) || groupScore.equals("0")|| groupScore.equals("0.0") ? "暂无" : groupScore;
    }

    public void setGroupScore(String groupScore) {
        this.groupScore = groupScore;
    }

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public ArrayList<Pic> getPics() {
        return pics;
    }

    public void setPics(ArrayList<Pic> pics) {
        this.pics = pics;
    }

    public ArrayList<Activ> getRecActivities() {
        return recActivities;
    }

    public void setRecActivities(ArrayList<Activ> recActivities) {
        this.recActivities = recActivities;
    }

    public ArrayList<Course> getRecCourses() {
        return recCourses;
    }

    public void setRecCourses(ArrayList<Course> recCourses) {
        this.recCourses = recCourses;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public ArrayList<Broadcast> getBroadcasts() {
        return broadcasts;
    }

    public void setBroadcasts(ArrayList<Broadcast> broadcasts) {
        this.broadcasts = broadcasts;
    }

    public int getOrderNum() {

        return orderNum;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public int getRelatedGroupNum() {
        return relatedGroupNum;
    }

    public boolean isJoined() {
        return joined;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getFeatureSubject() {
        return featureSubject;
    }

    public ArrayList<Staff> getStaffs() {
        return staffs;
    }

    public void setStaffs(ArrayList<Staff> staffs) {
        this.staffs = staffs;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public ArrayList<Course> getCourseList() {
        return courseList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixed layout, read back by the Parcel constructor in the same order. sharelink is written
     * after deleted rather than beside its field declaration. Appending new values after
     * courseList leaves every earlier position unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.logo);
        dest.writeString(this.coverImg);
        dest.writeString(this.groupScore);
        dest.writeString(this.tag);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.orderNum);
        dest.writeString(this.telephone);
        dest.writeString(this.address);
        dest.writeString(this.addressDetail);
        // writeValue tags the value with its type and handles a null Double, pairing with the
        // readValue cast in the constructor.
        dest.writeValue(this.lat);
        dest.writeValue(this.lon);
        dest.writeString(this.introduction);
        // writeTypedList records the list size, or a null marker, and writes each element through
        // its own writeToParcel; a null list comes back as null from createTypedArrayList.
        dest.writeTypedList(this.recCourses);
        dest.writeTypedList(this.recActivities);
        dest.writeTypedList(this.pics);
        dest.writeString(this.dist);
        dest.writeString(this.regionName);
        // Booleans go out as a single byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharelink);
        dest.writeTypedList(this.broadcasts);
        dest.writeString(this.inviteUrl);
        dest.writeInt(this.relatedGroupNum);
        dest.writeByte(this.joined ? (byte) 1 : (byte) 0);
        dest.writeString(this.subjects);
        dest.writeTypedList(this.staffs);
        dest.writeString(this.featureSubject);
        dest.writeInt(this.courseCount);
        dest.writeTypedList(this.courseList);
    }

    protected Group(Parcel in) {
        this.id = in.readInt();
        this.groupId = in.readInt();
        this.groupName = in.readString();
        this.logo = in.readString();
        this.coverImg = in.readString();
        this.groupScore = in.readString();
        this.tag = in.readString();
        this.commentNum = in.readInt();
        this.orderNum = in.readInt();
        this.telephone = in.readString();
        this.address = in.readString();
        this.addressDetail = in.readString();
        // readValue needs a class loader; the Double class's loader is passed and the result is
        // cast back, with null preserved.
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lon = (Double) in.readValue(Double.class.getClassLoader());
        this.introduction = in.readString();
        // recCourses and courseList both rebuild through Course.CREATOR; each list must be read at
        // the same position it was written.
        this.recCourses = in.createTypedArrayList(Course.CREATOR);
        this.recActivities = in.createTypedArrayList(Activ.CREATOR);
        this.pics = in.createTypedArrayList(Pic.CREATOR);
        this.dist = in.readString();
        this.regionName = in.readString();
        this.collected = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        this.sharelink = in.readString();
        this.broadcasts = in.createTypedArrayList(Broadcast.CREATOR);
        this.inviteUrl = in.readString();
        this.relatedGroupNum = in.readInt();
        this.joined = in.readByte() != 0;
        this.subjects = in.readString();
        this.staffs = in.createTypedArrayList(Staff.CREATOR);
        this.featureSubject = in.readString();
        this.courseCount = in.readInt();
        this.courseList = in.createTypedArrayList(Course.CREATOR);
    }

    /**
     * Used by Android to recreate a Group: createFromParcel calls the protected constructor, and
     * newArray allocates an array of the given size.
     */
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
