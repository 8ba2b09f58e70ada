/*
 * Holds the details of one course (prices, location, contact, flags, teachers, group and pictures)
 * and carries them between Android components as a Parcelable. Serialisation is written by hand:
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order with
 * matching read and write calls. CREATOR sends unparcelling through that constructor. Only
 * favorite and shareUrl can be changed through setters.
 */
package com.zallaro.student.search.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.group.vo.Group;
import com.zallaro.student.group.vo.Pic;
import com.zallaro.student.bean.group.Teacher;

import java.util.ArrayList;

/**
 * 课程详情
 */

public class CourserDetail implements Parcelable {
    /**
     * Parcelable requires this object, which the framework uses to rebuild instances; it delegates
     * to the Parcel constructor and sizes arrays for newArray.
     */
    public static final Creator<CourserDetail> CREATOR = new Creator<CourserDetail>() {
        @Override
        public CourserDetail createFromParcel(Parcel in) {
            return new CourserDetail(in);
        }

        @Override
        public CourserDetail[] newArray(int size) {
            return new CourserDetail[size];
        }
    };
    /**
     * name : 课程名称
     * address : 课程详细地址
     * lat : 纬度
     * lon : 经度
     * mobile : 课程联系电话
     * favorite : 课程是否已收藏
     * provideTrial : 是否提供试听课 true：提供 false：不提供
     * remark : 课程备注
     */

    private int id;
    private String name;
    private String suitPerson;
    private String orginPrice;
    private String discountPrice;
    private String address;
    private String lat;
    private String lon;
    private String mobile;
    private boolean favorite;
    private boolean provideTrial;//是否提供试听
    private String studentNum;
    private String period;
    private String classRemark;
    private String remark;
    private String tos;
    private Group group;
    private ArrayList<Pic> pics;
    private String shareUrl;

    private Integer classNum;
    private ArrayList<Teacher> teacher;

    public CourserDetail() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so any insertion, removal or
     * reordering on one side must be mirrored on the other, or every later field is read from the
     * wrong position.
     */
    protected CourserDetail(Parcel in) {
        id = in.readInt();
        name = in.readString();
        suitPerson = in.readString();
        orginPrice = in.readString();
        discountPrice = in.readString();
        address = in.readString();
        lat = in.readString();
        lon = in.readString();
        mobile = in.readString();
        // Booleans travel as one byte each, and any non-zero byte reads back as true, matching the
        // 1 or 0 written by writeToParcel.
        favorite = in.readByte() != 0;
        provideTrial = in.readByte() != 0;
        studentNum = in.readString();
        period = in.readString();
        classRemark = in.readString();
        remark = in.readString();
        tos = in.readString();
        // teacher is read between tos and group rather than in its declared position, because that
        // is where writeToParcel puts it.
        teacher = in.createTypedArrayList(Teacher.CREATOR);
        group = in.readParcelable(Group.class.getClassLoader());
        pics = in.createTypedArrayList(Pic.CREATOR);
        shareUrl = in.readString();
        // Pairing readValue with writeValue keeps a null classNum as null, which readInt could not
        // represent.
        classNum = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static Creator<CourserDetail> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        // Unlike the other getters, this one returns an empty string in place of a null address,
        // so callers can use the result directly.
        return address == null ? "" : address;
    }

    public Integer getClassNum() {
        return classNum;
    }

    public String getClassRemark() {
        return classRemark;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public Group getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public String getPeriod() {
        return period;
    }

    public ArrayList<Pic> getPics() {
        return pics;
    }

    public String getRemark() {
        return remark;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public String getSuitPerson() {
        return suitPerson;
    }

    public ArrayList<Teacher> getTeacher() {
        return teacher;
    }

    public String getTos() {
        return tos;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isProvideTrial() {
        return provideTrial;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(suitPerson);
        dest.writeString(orginPrice);
        dest.writeString(discountPrice);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(mobile);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeByte((byte) (provideTrial ? 1 : 0));
        dest.writeString(studentNum);
        dest.writeString(period);
        dest.writeString(classRemark);
        dest.writeString(remark);
        dest.writeString(tos);
        // writeTypedList writes each Teacher through its own writeToParcel, and the constructor
        // rebuilds them with Teacher.CREATOR.
        dest.writeTypedList(teacher);
        dest.writeParcelable(group, 0);
        dest.writeTypedList(pics);
        dest.writeString(shareUrl);
        // writeValue tags the value with its type, which lets the constructor's readValue return
        // either an Integer or null.
        dest.writeValue(classNum);
    }
}
