/*
 * Holds a fuller examinee submission: personal and contact details, teacher and parent names,
 * image strings, and three groups of certificate date, subject and level fields. All of these are
 * Strings except the int sex. It is a Parcelable: writeToParcel emits twenty-four values in a
 * fixed sequence, the protected Parcel constructor reads them back in that sequence, and CREATOR
 * lets Android rebuild instances and arrays. getSexValue turns the numeric sex code into display
 * text.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends BaseSubmitInfo, but the parcel methods here handle only the fields declared in this
 * class.
 */
public class SubmitYYInfo extends BaseSubmitInfo implements Parcelable {
    private String name;
    /**
     * Numeric code read by getSexValue; only 1 and 2 map to text.
     */
    private int sex;
    private String age;
    private String teacherName;
    private String teacherMobile;
    private String mobile;
    private String parentsName;
    private String family;
    private String examineeImg;
    private String compExamineeImg;
    /**
     * Declared after the image fields but parcelled second, right after name; the declaration
     * order here has no effect on the parcel layout.
     */
    private String namePinyin;
    private String certImg;
    private String basicCertDate;
    private String basicCertLevel;
    private String examCertDate;
    private String examCertSubject;
    private String examCertLevel;
    private String otherCertAssoc;
    private String otherCertDate;
    private String otherCertSubject;
    private String otherCertLevel;
    private String remark;
    private String compressCertImg;
    /**
     * Last value in the parcel; appending new fields after it in both writeToParcel and the Parcel
     * constructor leaves every earlier position unchanged.
     */
    private String idCard;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Maps sex to display text: 1 gives the first literal and 2 the second. Any other value gives
     * an empty string, including the default 0 of a fresh instance; for example, a parcel carrying
     * 3 yields empty text rather than failing.
     */
    public String getSexValue() {
        return sex == 1 ? "男" : sex == 2 ? "女" : "";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public void setTeacherMobile(String teacherMobile) {
        this.teacherMobile = teacherMobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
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

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public String getCertImg() {
        return certImg;
    }

    public void setCertImg(String certImg) {
        this.certImg = certImg;
    }

    public String getBasicCertDate() {
        return basicCertDate;
    }

    public void setBasicCertDate(String basicCertDate) {
        this.basicCertDate = basicCertDate;
    }

    public String getBasicCertLevel() {
        return basicCertLevel;
    }

    public void setBasicCertLevel(String basicCertLevel) {
        this.basicCertLevel = basicCertLevel;
    }

    public String getExamCertDate() {
        return examCertDate;
    }

    public void setExamCertDate(String examCertDate) {
        this.examCertDate = examCertDate;
    }

    public String getExamCertSubject() {
        return examCertSubject;
    }

    public void setExamCertSubject(String examCertSubject) {
        this.examCertSubject = examCertSubject;
    }

    public String getExamCertLevel() {
        return examCertLevel;
    }

    public void setExamCertLevel(String examCertLevel) {
        this.examCertLevel = examCertLevel;
    }

    public String getOtherCertAssoc() {
        return otherCertAssoc;
    }

    public void setOtherCertAssoc(String otherCertAssoc) {
        this.otherCertAssoc = otherCertAssoc;
    }

    public String getOtherCertDate() {
        return otherCertDate;
    }

    public void setOtherCertDate(String otherCertDate) {
        this.otherCertDate = otherCertDate;
    }

    public String getOtherCertSubject() {
        return otherCertSubject;
    }

    public void setOtherCertSubject(String otherCertSubject) {
        this.otherCertSubject = otherCertSubject;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOtherCertLevel() {
        return otherCertLevel;
    }

    public void setOtherCertLevel(String otherCertLevel) {
        this.otherCertLevel = otherCertLevel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompressCertImg() {
        return compressCertImg;
    }

    public void setCompressCertImg(String compressCertImg) {
        this.compressCertImg = compressCertImg;
    }

    public SubmitYYInfo() {
    }

    /**
     * Returns 0 because every parcelled value is a String or an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: name, namePinyin, sex as an int, then twenty-one strings ending with remark,
     * compressCertImg and idCard. Only sex uses writeInt; every other field goes through
     * writeString, which accepts null, so unset fields come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.namePinyin);
        dest.writeInt(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherMobile);
        dest.writeString(this.mobile);
        dest.writeString(this.parentsName);
        dest.writeString(this.family);
        dest.writeString(this.examineeImg);
        dest.writeString(this.compExamineeImg);
        dest.writeString(this.certImg);
        dest.writeString(this.basicCertDate);
        dest.writeString(this.basicCertLevel);
        dest.writeString(this.examCertDate);
        dest.writeString(this.examCertSubject);
        dest.writeString(this.examCertLevel);
        dest.writeString(this.otherCertAssoc);
        dest.writeString(this.otherCertDate);
        dest.writeString(this.otherCertSubject);
        dest.writeString(this.otherCertLevel);
        dest.writeString(this.remark);
        dest.writeString(this.compressCertImg);
        dest.writeString(this.idCard);
    }

    /**
     * Mirrors writeToParcel value for value. The single readInt must stay third to line up with
     * writeInt(sex); otherwise every following string would be read from the wrong offset.
     */
    protected SubmitYYInfo(Parcel in) {
        this.name = in.readString();
        this.namePinyin = in.readString();
        this.sex = in.readInt();
        this.age = in.readString();
        this.teacherName = in.readString();
        this.teacherMobile = in.readString();
        this.mobile = in.readString();
        this.parentsName = in.readString();
        this.family = in.readString();
        this.examineeImg = in.readString();
        this.compExamineeImg = in.readString();
        this.certImg = in.readString();
        this.basicCertDate = in.readString();
        this.basicCertLevel = in.readString();
        this.examCertDate = in.readString();
        this.examCertSubject = in.readString();
        this.examCertLevel = in.readString();
        this.otherCertAssoc = in.readString();
        this.otherCertDate = in.readString();
        this.otherCertSubject = in.readString();
        this.otherCertLevel = in.readString();
        this.remark = in.readString();
        this.compressCertImg = in.readString();
        this.idCard = in.readString();
    }

    /**
     * Entry point Android uses to unparcel: createFromParcel delegates to the protected
     * constructor, and newArray allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<SubmitYYInfo> CREATOR = new Parcelable.Creator<SubmitYYInfo>() {
        @Override
        public SubmitYYInfo createFromParcel(Parcel source) {
            return new SubmitYYInfo(source);
        }

        @Override
        public SubmitYYInfo[] newArray(int size) {
            return new SubmitYYInfo[size];
        }
    };
}
