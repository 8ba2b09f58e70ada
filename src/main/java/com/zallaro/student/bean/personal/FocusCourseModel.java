/*
 * Mutable course summary: id, course and group names, group logo, region, distance, price and
 * original price as strings, a class count, and deleted and promote flags. Each field has a getter
 * and setter. The object passes between components as a Parcel whose write and read sequences must
 * match field for field.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusCourseModel implements Parcelable {
    private int courseId;
    private String courseName;
    private String groupName;
    private String groupLogo;
    private String reginName ;
    private String distance ;
    private String price;
    private String orginPrice;
    private String classNum;
    private boolean deleted;
    private boolean promote;
    public boolean isPromote() {
        return promote;
    }

    public void setPromote(boolean promote) {
        this.promote = promote;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    /**
     * price and orginPrice are plain strings with no fallback, so null comes back as null.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReginName() {
        return reginName;
    }

    public void setReginName(String reginName) {
        this.reginName = reginName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public void setOrginPrice(String orginPrice) {
        this.orginPrice = orginPrice;
    }

    /**
     * Leaves the strings null, courseId 0 and both flags false, so an instance can be built and
     * then filled through setters.
     */
    public FocusCourseModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Emits courseId first, then eight strings, then deleted and promote as single bytes. The
     * Parcel constructor reads the same sequence, so inserting a field needs matching edits in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeString(this.courseName);
        dest.writeString(this.groupName);
        dest.writeString(this.groupLogo);
        dest.writeString(this.reginName);
        dest.writeString(this.distance);
        dest.writeString(this.price);
        dest.writeString(this.orginPrice);
        dest.writeString(this.classNum);
        // Each boolean is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
        dest.writeByte((byte) (promote ? 1 : 0));
    }

    protected FocusCourseModel(Parcel in) {
        this.courseId = in.readInt();
        this.courseName = in.readString();
        this.groupName = in.readString();
        this.groupLogo = in.readString();
        this.reginName = in.readString();
        this.distance = in.readString();
        this.price = in.readString();
        this.orginPrice = in.readString();
        this.classNum = in.readString();
        // Any nonzero byte reads back as true. deleted and promote must stay in the same two last
        // slots that writeToParcel uses.
        this.deleted = in.readByte() != 0;
        this.promote = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field the Parcel framework looks up to rebuild instances. Its newArray
     * only allocates an array of nulls.
     */
    public static final Creator<FocusCourseModel> CREATOR = new Creator<FocusCourseModel>() {
        @Override
        public FocusCourseModel createFromParcel(Parcel source) {
            return new FocusCourseModel(source);
        }

        @Override
        public FocusCourseModel[] newArray(int size) {
            return new FocusCourseModel[size];
        }
    };
}
