/*
 * Mutable form data for one exam application of this type, filled through setters and passed
 * between screens as a Parcelable. writeToParcel and the Parcel constructor handle the twelve
 * fields declared here in one fixed order, so adding or moving a field means editing both methods
 * together. Sex is kept as an int code and turned into a label by getSexValue.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Form of the GM exam type: applicant data, teacher and the level held before.
 */
public class SubmitGMInfo extends BaseSubmitInfo implements Parcelable {
    private String name;
    private String namePinyin;
    /**
     * Sex code, where 1 and 2 are the two values getSexValue labels; it stays 0 until setSex is
     * called.
     */
    private int sex;
    /**
     * Age is free text, not a number, and is parceled as a string.
     */
    private String age;
    private String family;
    private String idCard;
    private String mobile;
    private String teacherName;
    private String teacherMobile;
    private String oldLevel;
    private String examineeImg;
    private String compExamineeImg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Maps 1 and 2 to the two sex labels and any other code, including the unset 0, to an empty
     * string, so the form never shows a raw number.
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

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getOldLevel() {
        return oldLevel;
    }

    public void setOldLevel(String oldLevel) {
        this.oldLevel = oldLevel;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, pinyin, sex as the only int, age, family, id card, mobile, teacher
        // name and mobile, old level, and finally the two image strings.
        dest.writeString(this.name);
        dest.writeString(this.namePinyin);
        dest.writeInt(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.family);
        dest.writeString(this.idCard);
        dest.writeString(this.mobile);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherMobile);
        dest.writeString(this.oldLevel);
        dest.writeString(this.examineeImg);
        dest.writeString(this.compExamineeImg);
    }

    /**
     * Empty form for the setters to fill: every string starts null and sex starts at 0.
     */
    public SubmitGMInfo() {
    }

    protected SubmitGMInfo(Parcel in) {
        this.name = in.readString();
        this.namePinyin = in.readString();
        // Sex is read as an int at exactly the position where writeToParcel wrote it; reading a
        // string there would shift every field after it.
        this.sex = in.readInt();
        this.age = in.readString();
        this.family = in.readString();
        this.idCard = in.readString();
        this.mobile = in.readString();
        this.teacherName = in.readString();
        this.teacherMobile = in.readString();
        this.oldLevel = in.readString();
        this.examineeImg = in.readString();
        this.compExamineeImg = in.readString();
    }

    /**
     * Lets a Parcel or Intent extras rebuild the form through the protected constructor.
     */
    public static final Creator<SubmitGMInfo> CREATOR = new Creator<SubmitGMInfo>() {
        @Override
        public SubmitGMInfo createFromParcel(Parcel source) {
            return new SubmitGMInfo(source);
        }

        @Override
        public SubmitGMInfo[] newArray(int size) {
            return new SubmitGMInfo[size];
        }
    };
}
