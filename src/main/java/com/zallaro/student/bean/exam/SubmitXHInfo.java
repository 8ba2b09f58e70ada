/*
 * Mutable form data for one exam application of this type: applicant data without a pinyin name,
 * school, two image strings, teacher name, mobile and email, a scale, a practice song and two
 * songs. It is filled through setters and carried between screens as a Parcelable, with
 * writeToParcel and the Parcel constructor covering the sixteen fields declared here in one order.
 * Sex is an int code labeled by getSexValue.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Form of the XH exam type: applicant data, school, teacher, scale and songs.
 */
public class SubmitXHInfo extends BaseSubmitInfo implements Parcelable {
    private String name;
    /**
     * Sex comes directly after name in both parcel methods, since this form has no pinyin field.
     */
    private int sex;
    private String age;
    private String family;
    private String idCard;
    private String mobile;
    private String school;
    private String examineeImg;
    private String compExamineeImg;
    private String teacherName;
    private String teacherMobile;
    /**
     * This is the only one of these forms that stores a teacher email; it is parceled right after
     * the teacher mobile.
     */
    private String teacherEmail;
    /**
     * Scale, practice song and the two songs are free-text strings parceled last, in that order.
     */
    private String scale;
    private String practiceSong;
    private String song1;
    private String song2;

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
     * Maps 1 and 2 to the two labels and any other code, such as the default 0, to an empty
     * string.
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

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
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

    public String getTeacherEmail() {
        return teacherEmail;
    }

    public void setTeacherEmail(String teacherEmail) {
        this.teacherEmail = teacherEmail;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getPracticeSong() {
        return practiceSong;
    }

    public void setPracticeSong(String practiceSong) {
        this.practiceSong = practiceSong;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, sex as int, age, family, id card, mobile, school, the two images, the
        // teacher's name, mobile and email, then scale, practice song, song1 and song2.
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.family);
        dest.writeString(this.idCard);
        dest.writeString(this.mobile);
        dest.writeString(this.school);
        dest.writeString(this.examineeImg);
        dest.writeString(this.compExamineeImg);
        dest.writeString(this.teacherName);
        dest.writeString(this.teacherMobile);
        dest.writeString(this.teacherEmail);
        dest.writeString(this.scale);
        dest.writeString(this.practiceSong);
        dest.writeString(this.song1);
        dest.writeString(this.song2);
    }

    /**
     * Empty form for the setters; strings start null and sex starts at 0.
     */
    public SubmitXHInfo() {
    }

    /**
     * Reads the same sixteen values in writeToParcel's order. If teacherEmail were skipped here,
     * scale would receive the email and song2 would receive the value meant for song1.
     */
    protected SubmitXHInfo(Parcel in) {
        this.name = in.readString();
        this.sex = in.readInt();
        this.age = in.readString();
        this.family = in.readString();
        this.idCard = in.readString();
        this.mobile = in.readString();
        this.school = in.readString();
        this.examineeImg = in.readString();
        this.compExamineeImg = in.readString();
        this.teacherName = in.readString();
        this.teacherMobile = in.readString();
        this.teacherEmail = in.readString();
        this.scale = in.readString();
        this.practiceSong = in.readString();
        this.song1 = in.readString();
        this.song2 = in.readString();
    }

    /**
     * Lets a Parcel or Intent extras rebuild the form through the protected constructor.
     */
    public static final Creator<SubmitXHInfo> CREATOR = new Creator<SubmitXHInfo>() {
        @Override
        public SubmitXHInfo createFromParcel(Parcel source) {
            return new SubmitXHInfo(source);
        }

        @Override
        public SubmitXHInfo[] newArray(int size) {
            return new SubmitXHInfo[size];
        }
    };
}
