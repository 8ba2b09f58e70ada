/*
 * Mutable form data for one exam application of this type: applicant identity and contacts,
 * teacher, two image strings, a certificate from another body (association, date, level) and four
 * song entries. It is filled through setters and moved between screens as a Parcelable, with
 * writeToParcel and the Parcel constructor covering the eighteen fields declared here in one
 * shared order. Sex is an int code that getSexValue turns into a label.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Form of the GY exam type: applicant data, other certificate and four songs.
 */
public class SubmitGYInfo extends BaseSubmitInfo implements Parcelable {
    private String name;
    private String namePinyin;
    /**
     * Sex code: 1 and 2 map to labels in getSexValue, and the value stays 0 until setSex is
     * called.
     */
    private int sex;
    private String age;
    private String family;
    private String idCard;
    private String mobile;
    private String teacherName;
    private String teacherMobile;
    private String examineeImg;
    private String compExamineeImg;
    /**
     * The three otherCert fields are plain strings with no format check here, so the date is
     * whatever text was set.
     */
    private String otherCertAssoc;
    private String otherCertDate;
    private String otherCertLevel;
    /**
     * Four separate song fields instead of a list; each is parceled on its own, so a fifth song
     * would need a field, accessors and one line in each parcel method.
     */
    private String song1;
    private String song2;
    private String song3;
    private String song4;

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
     * Returns the label for 1 or 2 and an empty string for any other code, including the default
     * 0, so an unset sex shows as blank.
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

    public String getOtherCertLevel() {
        return otherCertLevel;
    }

    public void setOtherCertLevel(String otherCertLevel) {
        this.otherCertLevel = otherCertLevel;
    }

    public String getSong1() {
        return song1;
    }

    public void setSong1(String song1) {
        this.song1 = song1;
    }

    public String getSong2() {
        return song2;
    }

    public void setSong2(String song2) {
        this.song2 = song2;
    }

    public String getSong3() {
        return song3;
    }

    public void setSong3(String song3) {
        this.song3 = song3;
    }

    public String getSong4() {
        return song4;
    }

    public void setSong4(String song4) {
        this.song4 = song4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name and pinyin, then sex as the only int, then age, family, id card, mobile, the
        // teacher pair and the two images, then the three certificate fields, and the four songs
        // last.
        dest.writeString(this.name);
        dest.writeString(this.namePinyin);
        dest.writeInt(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.family);
        dest.writeString(this.idCard);
        dest.writeString(this.mobile);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherMobile);
        dest.writeString(this.examineeImg);
        dest.writeString(this.compExamineeImg);
        dest.writeString(this.otherCertAssoc);
        dest.writeString(this.otherCertDate);
        dest.writeString(this.otherCertLevel);
        dest.writeString(this.song1);
        dest.writeString(this.song2);
        dest.writeString(this.song3);
        dest.writeString(this.song4);
    }

    /**
     * Empty form for the setters to fill; strings start null and sex starts at 0.
     */
    public SubmitGYInfo() {
    }

    /**
     * Must read the same eighteen values in the same order as writeToParcel, because a Parcel
     * stores no field names. If the read of otherCertDate were dropped, otherCertLevel would
     * receive the date and each later field the value meant for the field before it.
     */
    protected SubmitGYInfo(Parcel in) {
        this.name = in.readString();
        this.namePinyin = in.readString();
        this.sex = in.readInt();
        this.age = in.readString();
        this.family = in.readString();
        this.idCard = in.readString();
        this.mobile = in.readString();
        this.teacherName = in.readString();
        this.teacherMobile = in.readString();
        this.examineeImg = in.readString();
        this.compExamineeImg = in.readString();
        this.otherCertAssoc = in.readString();
        this.otherCertDate = in.readString();
        this.otherCertLevel = in.readString();
        this.song1 = in.readString();
        this.song2 = in.readString();
        this.song3 = in.readString();
        this.song4 = in.readString();
    }

    /**
     * Lets a Parcel or Intent extras rebuild the form through the protected constructor.
     */
    public static final Creator<SubmitGYInfo> CREATOR = new Creator<SubmitGYInfo>() {
        @Override
        public SubmitGYInfo createFromParcel(Parcel source) {
            return new SubmitGYInfo(source);
        }

        @Override
        public SubmitGYInfo[] newArray(int size) {
            return new SubmitGYInfo[size];
        }
    };
}
