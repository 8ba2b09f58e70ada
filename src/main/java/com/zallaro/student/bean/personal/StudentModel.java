/*
 * Holds a student's profile as returned at login and as edited on the profile page. Most fields
 * have setters, so edits can be written back onto the same object. getNickName and getSexStr turn
 * raw fields into display text.
 */
package com.zallaro.student.bean.personal;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 学员信息（登录返回、个人资料）
 */
public class StudentModel {
    private String id;
    private String mobile;
    private String nickName;
    private String name;
    private String profileImg;
    private int sex; // 1男 2女
    private String age;
    private String school;
    private String grade;
    private AddressModel address;
    private String locationAdress;
    /**
     * This is the parsed list of subjects of interest and is separate from the comma-joined ids
     * and mycoursers strings; nothing in this class keeps the two in step.
     */
    private ArrayList<SubjectModel> subject;
    private String ids; // 感兴趣项目id，逗号分隔
    private String mycoursers; // 感兴趣项目名称，逗号分隔
    private boolean isComplete;
    private boolean passwordSet;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 昵称，未设置时显示手机号
     */
    public String getNickName() {
        // TextUtils.isEmpty is true for null or length zero, so nickName null or "" with mobile
        // "123" gives "123". A nickName made only of spaces is not empty and is returned
        // unchanged.
        return TextUtils.isEmpty(nickName) ? mobile : nickName;
    }

    /**
     * 昵称原值
     */
    public String getNickName2() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        // Any other sex value, including the default 0 when the field was never set, yields an
        // empty string.
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "";
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public AddressModel getAddress() {
        return address;
    }

    public void setLocationAdress(String locationAdress) {
        this.locationAdress = locationAdress;
    }

    public ArrayList<SubjectModel> getSubject() {
        return subject;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getMycoursers() {
        return mycoursers;
    }

    public void setMycoursers(String mycoursers) {
        this.mycoursers = mycoursers;
    }

    /**
     * isComplete can be changed through setIsComplete, while passwordSet has no setter and keeps
     * its parsed value.
     */
    public boolean isComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }
}
