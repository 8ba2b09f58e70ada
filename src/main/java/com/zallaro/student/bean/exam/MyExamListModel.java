/*
 * Summarises one exam for listing: id, name, exam and application windows as strings, association
 * and sponsor names, type, group name, association id and status. It is Parcelable so it can be
 * passed between components and nested inside SponsorModel's exam list. Only groupName has a
 * setter; in the shown code every other field is assigned by the Parcel constructor.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

public class MyExamListModel implements Parcelable {
    private int id;
    private String name;
    private String examBeginTime;
    private String examEndTime;
    private String assocName;
    private String applyBeginTime;
    private String applyEndTime;
    private String sponsorName;
    private int assocType;
    private String groupName;
    /**
     * Package-private, unlike the other fields, but still parcelled and exposed through getters.
     */
    int assocId;
    int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExamBeginTime() {
        return examBeginTime;
    }

    public String getExamEndTime() {
        return examEndTime;
    }

    public String getAssocName() {
        return assocName;
    }

    public String getApplyBeginTime() {
        return applyBeginTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public int getAssocType() {
        return assocType;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getAssocId() {
        return assocId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Wire order: id, six strings, assocType, groupName, assocId, status. Swapping assocId and
        // status on one side only would not fail; it would quietly exchange their values, since
        // both are ints.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.examBeginTime);
        dest.writeString(this.examEndTime);
        dest.writeString(this.assocName);
        dest.writeString(this.applyBeginTime);
        dest.writeString(this.applyEndTime);
        dest.writeString(this.sponsorName);
        dest.writeInt(this.assocType);
        dest.writeString(this.groupName);
        dest.writeInt(this.assocId);
        dest.writeInt(this.status);
    }

    public MyExamListModel() {
    }

    /**
     * Mirrors writeToParcel read for read. The Parcel carries no field tags, so position alone
     * decides which field receives each value.
     */
    protected MyExamListModel(android.os.Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.examBeginTime = in.readString();
        this.examEndTime = in.readString();
        this.assocName = in.readString();
        this.applyBeginTime = in.readString();
        this.applyEndTime = in.readString();
        this.sponsorName = in.readString();
        this.assocType = in.readInt();
        this.groupName = in.readString();
        this.assocId = in.readInt();
        this.status = in.readInt();
    }

    /**
     * Used both for direct unparcelling and by SponsorModel, which rebuilds its exams list through
     * createTypedArrayList with this CREATOR.
     */
    public static final Parcelable.Creator<MyExamListModel> CREATOR = new Parcelable.Creator<MyExamListModel>() {
        @Override
        public MyExamListModel createFromParcel(android.os.Parcel source) {
            return new MyExamListModel(source);
        }

        @Override
        public MyExamListModel[] newArray(int size) {
            return new MyExamListModel[size];
        }
    };

    public void setGroupName(String groupName) {
        this.groupName=groupName;
    }
}
