/*
 * Mutable form data for one exam application of this type: applicant name and pinyin, sex, age,
 * citizenship, family, id card, mobile, postal address and two image strings. It is filled through
 * setters and passed between screens as a Parcelable, where writeToParcel and the Parcel
 * constructor share one order over the eleven fields declared here. Sex is an int code that
 * getSexValue labels.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Form of the GZ exam type: applicant data, citizenship and address.
 */
public class SubmitGZInfo extends BaseSubmitInfo implements Parcelable {
    private String name;
    private String namePinyin;
    /**
     * Sex code, 1 or 2 when chosen and 0 by default.
     */
    private int sex;
    private String age;
    /**
     * Citizenship sits between age and family in both parcel methods, an order that differs from
     * the other form types and must stay matched within this class.
     */
    private String citizenship;
    private String family;
    private String idCard;
    private String mobile;
    private String address;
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
     * Labels 1 and 2 and returns an empty string for every other code, so an unset 0 shows as
     * blank.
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

    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
        // Order is name, pinyin, sex as int, age, citizenship, family, id card, mobile, address,
        // then the two images; the constructor below reads the same sequence.
        dest.writeString(this.name);
        dest.writeString(this.namePinyin);
        dest.writeInt(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.citizenship);
        dest.writeString(this.family);
        dest.writeString(this.idCard);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.examineeImg);
        dest.writeString(this.compExamineeImg);
    }

    /**
     * Empty form whose strings start null and sex at 0.
     */
    public SubmitGZInfo() {
    }

    /**
     * Reads the eleven values in writeToParcel's order; a Parcel holds no names, so a swapped pair
     * would silently exchange their values.
     */
    protected SubmitGZInfo(Parcel in) {
        this.name = in.readString();
        this.namePinyin = in.readString();
        this.sex = in.readInt();
        this.age = in.readString();
        this.citizenship = in.readString();
        this.family = in.readString();
        this.idCard = in.readString();
        this.mobile = in.readString();
        this.address = in.readString();
        this.examineeImg = in.readString();
        this.compExamineeImg = in.readString();
    }

    public static final Creator<SubmitGZInfo> CREATOR = new Creator<SubmitGZInfo>() {
        @Override
        public SubmitGZInfo createFromParcel(Parcel source) {
            return new SubmitGZInfo(source);
        }

        @Override
        public SubmitGZInfo[] newArray(int size) {
            return new SubmitGZInfo[size];
        }
    };
}
