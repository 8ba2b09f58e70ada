/*
 * Mutable record for a group: id, name, cover image, region, distance, score, comment count, tag,
 * deleted flag and orderNum, with getters, setters and Parcel support. getGroupScore turns a
 * missing or zero score into placeholder text, while the raw value is what gets parcelled. The
 * Parcel constructor reads the ten fields in the order writeToParcel writes them.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FocusGroupModel implements Parcelable {
    private int id;
    private String groupName;
    private String coverImg;
    private String regionName ; // 区域
    private String dist; // 距离
    private String groupScore ; // 评分
    private int commentNum;
    private String tag; // 标签
    private boolean deleted; // 删除
    private int orderNum;
    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    /**
     * Returns the placeholder 暂无 when the score is null, empty, "0" or "0.0". The match is on
     * exact text, so "0.00" is returned as is, and "4.5" also comes back unchanged.
     */
    public String getGroupScore() {
        if(TextUtils.isEmpty(groupScore) || groupScore.equals("0") || groupScore.equals("0.0"))
            return "暂无";
        return groupScore;
    }

    /**
     * Stores the raw value, and the placeholder is applied only on read. For example,
     * setGroupScore(null) followed by getGroupScore() yields 暂无.
     */
    public void setGroupScore(String groupScore) {
        this.groupScore = groupScore;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.groupName);
        dest.writeString(this.coverImg);
        dest.writeString(this.regionName);
        dest.writeString(this.dist);
        // groupScore is written raw rather than through getGroupScore, so the placeholder never
        // enters the Parcel.
        dest.writeString(this.groupScore);
        dest.writeInt(this.commentNum);
        dest.writeString(this.tag);
        // deleted is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        // orderNum comes last in both the write and the read, and it must stay after the deleted
        // byte.
        dest.writeInt(this.orderNum);
    }

    public FocusGroupModel() {
    }

    protected FocusGroupModel(Parcel in) {
        this.id = in.readInt();
        this.groupName = in.readString();
        this.coverImg = in.readString();
        this.regionName = in.readString();
        this.dist = in.readString();
        this.groupScore = in.readString();
        this.commentNum = in.readInt();
        this.tag = in.readString();
        this.deleted = in.readByte() != 0;
        this.orderNum = in.readInt();
    }

    public static final Creator<FocusGroupModel> CREATOR = new Creator<FocusGroupModel>() {
        @Override
        public FocusGroupModel createFromParcel(Parcel source) {
            return new FocusGroupModel(source);
        }

        @Override
        public FocusGroupModel[] newArray(int size) {
            return new FocusGroupModel[size];
        }
    };
}
