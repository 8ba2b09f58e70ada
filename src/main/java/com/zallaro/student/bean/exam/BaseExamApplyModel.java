/*
 * Carries the data for an exam application: exam id, name and subject, level fields, group and
 * certificate requirements, area, phone, association type, a tip and a nested BaseSubmitInfo.
 * Every field has a getter and setter, so callers fill it through the public no-argument
 * constructor and setters, then pass it between components as a Parcelable. writeToParcel and the
 * Parcel constructor handle all sixteen fields in one shared order, and CREATOR uses that
 * constructor to rebuild it.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * task:报名使用的
 */

public class BaseExamApplyModel implements Parcelable {

    private int examId;
    private String examName;
    private String subject;

    /**
     * levelString and levels are separate strings, and certLevel is a separate int. No setter
     * updates the others, so each must be set on its own.
     */
    private String levelString;
    private int examGroupId;
    private int certLevel;

    private String levels;
    private String area;
    private String telephone;

    /**
     * needCertLevel is an int while needOldCertLevel is a String, and they are parcelled with
     * different calls. Changing either type means changing both writeToParcel and the Parcel
     * constructor.
     */
    private int needCertLevel;
    private String needOldCertLevel;
    private boolean needSubCert;

    /**
     * May be null; writeParcelable and readParcelable accept a null value and restore it as null.
     */
    private BaseSubmitInfo submitInfo;
    private String groupName;
    private int assocType;
    private String needCertTip;

    public BaseSubmitInfo getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(BaseSubmitInfo submitInfo) {
        this.submitInfo = submitInfo;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLevelString() {
        return levelString;
    }

    public void setLevelString(String levelString) {
        this.levelString = levelString;
    }

    public int getExamGroupId() {
        return examGroupId;
    }

    public void setExamGroupId(int examGroupId) {
        this.examGroupId = examGroupId;
    }

    public void setCertLevel(int certLevel) {
        this.certLevel = certLevel;
    }

    public int getCertLevel() {
        return certLevel;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getNeedCertLevel() {
        return needCertLevel;
    }

    public void setNeedCertLevel(int needCertLevel) {
        this.needCertLevel = needCertLevel;
    }

    public String getNeedOldCertLevel() {
        return needOldCertLevel;
    }

    public void setNeedOldCertLevel(String needOldCertLevel) {
        this.needOldCertLevel = needOldCertLevel;
    }

    public boolean isNeedSubCert() {
        return needSubCert;
    }

    public void setNeedSubCert(boolean needSubCert) {
        this.needSubCert = needSubCert;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getAssocType() {
        return assocType;
    }

    public void setAssocType(int assocType) {
        this.assocType = assocType;
    }

    public void setNeedCertTip(String needCertTip) {
        this.needCertTip = needCertTip;
    }

    public String getNeedCertTip() {
        return needCertTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.examId);
        dest.writeString(this.examName);
        dest.writeString(this.subject);
        dest.writeString(this.levelString);
        dest.writeInt(this.examGroupId);
        dest.writeInt(this.certLevel);
        dest.writeString(this.levels);
        dest.writeString(this.area);
        dest.writeString(this.telephone);
        dest.writeInt(this.needCertLevel);
        dest.writeString(this.needOldCertLevel);
        // The boolean is written as byte 1 or 0, and the constructor reads any non-zero byte as
        // true.
        dest.writeByte(this.needSubCert ? (byte) 1 : (byte) 0);
        // writeParcelable records the runtime class name, so a BaseSubmitInfo subclass stored here
        // is rebuilt through that subclass's CREATOR, provided BaseSubmitInfo's class loader can
        // load it.
        dest.writeParcelable(this.submitInfo, flags);
        dest.writeString(this.groupName);
        dest.writeInt(this.assocType);
        dest.writeString(this.needCertTip);
    }

    /**
     * Lets callers build an instance and fill it through setters. Until then all ints are 0, the
     * boolean is false and the objects are null.
     */
    public BaseExamApplyModel() {
    }

    protected BaseExamApplyModel(Parcel in) {
        this.examId = in.readInt();
        this.examName = in.readString();
        this.subject = in.readString();
        this.levelString = in.readString();
        this.examGroupId = in.readInt();
        this.certLevel = in.readInt();
        this.levels = in.readString();
        this.area = in.readString();
        this.telephone = in.readString();
        this.needCertLevel = in.readInt();
        this.needOldCertLevel = in.readString();
        this.needSubCert = in.readByte() != 0;
        this.submitInfo = in.readParcelable(BaseSubmitInfo.class.getClassLoader());
        this.groupName = in.readString();
        this.assocType = in.readInt();
        this.needCertTip = in.readString();
    }

    /**
     * CREATOR always builds a BaseExamApplyModel, so a subclass passed through a Parcel comes back
     * as this base type unless it declares its own CREATOR.
     */
    public static final Creator<BaseExamApplyModel> CREATOR = new Creator<BaseExamApplyModel>() {
        @Override
        public BaseExamApplyModel createFromParcel(Parcel source) {
            return new BaseExamApplyModel(source);
        }

        @Override
        public BaseExamApplyModel[] newArray(int size) {
            return new BaseExamApplyModel[size];
        }
    };
}
