/*
 * Holds the details of one exam offering and lets it pass between Android components as a
 * Parcelable. The details are limits, area, contact phone, tips, fees, application deadline,
 * sponsor and a list of subject entries. writeToParcel and the protected Parcel constructor walk
 * the fields in one fixed sequence, so the two must always be changed together. Only assocType has
 * a setter; in the shown code every other field is assigned only by the Parcel constructor.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

import java.util.ArrayList;

public class ExamInfo implements Parcelable {

    private int multiLimit;//专业限制数
    private int needCertLevel;
    private String area;

    //咨询电话
    private String telephone;
    private int id;
    private String name;
    private String tips;//报名提示
    private String remark;
    private boolean isApplyEnd;

    private String needOldCertLevel;
    private String subCertFee;//补证费用


    private int assocType;
    private String applyEndTime;

    //主办机构
    private String sponsorName;
    private String needCertTip;

    public int getMultiLimit() {
        return multiLimit;
    }

    public int getNeedCertLevel() {
        return needCertLevel;
    }

    public String getArea() {
        return area;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isApplyEnd() {
        return isApplyEnd;
    }

    public String getNeedOldCertLevel() {
        return needOldCertLevel;
    }

    public String getSubCertFee() {
        return subCertFee;
    }

    /**
     * Public and mutable, unlike the other fields. Each element is an ExamSubjectModel, which is
     * written and rebuilt through its own CREATOR.
     */
    public ArrayList<ExamSubjectModel> subjectLevels;

    public ArrayList<ExamSubjectModel> getSubjectLevels() {
        return subjectLevels;
    }

    public int getAssocType() {
        return assocType;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setAssocType(int assocType) {
        this.assocType = assocType;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getNeedCertTip() {
        return needCertTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This sequence is the wire format: two ints, four strings, the subject list, then id and
        // the rest. Reading any field out of this order shifts every later value.
        dest.writeInt(this.multiLimit);
        dest.writeInt(this.needCertLevel);
        dest.writeString(this.area);
        dest.writeString(this.telephone);
        dest.writeString(this.needOldCertLevel);
        dest.writeString(this.subCertFee);
        // writeTypedList writes a marker for a null list, so a null subjectLevels comes back as
        // null rather than as an empty list.
        dest.writeTypedList(this.subjectLevels);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.tips);
        dest.writeString(this.remark);
        // The flag is packed as byte 1 or 0, and the Parcel constructor decodes it by comparing
        // the byte with 0.
        dest.writeByte(this.isApplyEnd ? (byte) 1 : (byte) 0);
        dest.writeInt(this.assocType);
        dest.writeString(this.applyEndTime);
        dest.writeString(this.sponsorName);
        dest.writeString(this.needCertTip);
    }

    public ExamInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes. For example, swapping the area and
     * telephone reads would put the phone number into area.
     */
    protected ExamInfo(android.os.Parcel in) {
        this.multiLimit = in.readInt();
        this.needCertLevel = in.readInt();
        this.area = in.readString();
        this.telephone = in.readString();
        this.needOldCertLevel = in.readString();
        this.subCertFee = in.readString();
        this.subjectLevels = in.createTypedArrayList(ExamSubjectModel.CREATOR);
        this.id = in.readInt();
        this.name = in.readString();
        this.tips = in.readString();
        this.remark = in.readString();
        this.isApplyEnd = in.readByte() != 0;
        this.assocType = in.readInt();
        this.applyEndTime = in.readString();
        this.sponsorName = in.readString();
        this.needCertTip = in.readString();
    }

    /**
     * Static factory the Android runtime uses to rebuild instances. newArray only allocates an
     * array of the requested size, with every slot null.
     */
    public static final Parcelable.Creator<ExamInfo> CREATOR = new Parcelable.Creator<ExamInfo>() {
        @Override
        public ExamInfo createFromParcel(android.os.Parcel source) {
            return new ExamInfo(source);
        }

        @Override
        public ExamInfo[] newArray(int size) {
            return new ExamInfo[size];
        }
    };
}
