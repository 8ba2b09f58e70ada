/*
 * Carries one examinee submission's fields between Android components as a Parcelable: photo and
 * certificate image strings and their comp-prefixed counterparts, name, sex, age, teacher mobile,
 * remark, id card and an application id. writeToParcel writes the eleven fields in a fixed order,
 * and the protected Parcel constructor reads them back in that same order. CREATOR is the entry
 * point Android uses to rebuild instances and arrays. Any field that is added must be written and
 * read at the same position in both methods, or every later value shifts.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitYXInfo extends BaseSubmitInfo implements Parcelable {

    private String examineeImg;
    private String name;
    /**
     * Stored as an int and parcelled with writeInt, unlike age, which is kept and parcelled as a
     * String.
     */
    private int sex;
    private String age;
    private String teacherMobile;
    private String certImg;
    private String remark;

    private String compExamineeImg;

    private String compCertImg;

    private String idCard;

    private int applyId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCertImg() {
        return certImg;
    }

    public void setCertImg(String certImg) {
        this.certImg = certImg;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExamineeImg() {
        return examineeImg;
    }

    public void setExamineeImg(String examineeImg) {
        this.examineeImg = examineeImg;
    }

    public String getCompExamineeImg() {
        return compExamineeImg;
    }

    public void setCompExamineeImg(String compExamineeImg) {
        this.compExamineeImg = compExamineeImg;
    }

    public String getCompCertImg() {
        return compCertImg;
    }

    public void setCompCertImg(String compCertImg) {
        this.compCertImg = compCertImg;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public SubmitYXInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: strings and ints interleave (sex third, applyId last),
     * and the Parcel constructor must read the same types in the same sequence. Nothing from
     * BaseSubmitInfo is written by this method.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.examineeImg);
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.teacherMobile);
        dest.writeString(this.certImg);
        dest.writeString(this.remark);
        dest.writeString(this.compExamineeImg);
        dest.writeString(this.compCertImg);
        dest.writeString(this.idCard);
        dest.writeInt(this.applyId);
    }

    /**
     * Reads back what writeToParcel wrote, in identical order; a mismatch in order or type would
     * assign values to the wrong fields.
     */
    protected SubmitYXInfo(Parcel in) {
        this.examineeImg = in.readString();
        this.name = in.readString();
        this.sex = in.readInt();
        this.age = in.readString();
        this.teacherMobile = in.readString();
        this.certImg = in.readString();
        this.remark = in.readString();
        this.compExamineeImg = in.readString();
        this.compCertImg = in.readString();
        this.idCard = in.readString();
        this.applyId = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a SubmitYXInfo through the protected constructor,
     * and newArray to allocate typed arrays of the requested size.
     */
    public static final Parcelable.Creator<SubmitYXInfo> CREATOR = new Parcelable.Creator<SubmitYXInfo>() {
        @Override
        public SubmitYXInfo createFromParcel(Parcel source) {
            return new SubmitYXInfo(source);
        }

        @Override
        public SubmitYXInfo[] newArray(int size) {
            return new SubmitYXInfo[size];
        }
    };
}
