/*
 * Holds one recommended course's id, name, prices, cover image, remark and group name, read
 * through getters and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the seven fields in one fixed order, and CREATOR calls that
 * constructor to rebuild the object.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * task: 推荐课程实体
 */

public class RecmCourseModel implements Parcelable {

    private int courseId;
    private String courseName;
    /**
     * Both prices are strings, so they are kept as received and this class does no arithmetic on
     * them.
     */
    private String originPrice;
    private String coverImg;
    private String discountPrice;
    private String classRemark;
    private String groupName;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getClassRemark() {
        return classRemark;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public static final Creator<RecmCourseModel> CREATOR = new Creator<RecmCourseModel>() {
        @Override
        public RecmCourseModel createFromParcel(Parcel in) {
            return new RecmCourseModel(in);
        }

        @Override
        public RecmCourseModel[] newArray(int size) {
            return new RecmCourseModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order puts discountPrice before coverImg, which differs from the field order.
        // It must match the reads in the Parcel constructor exactly, because a Parcel stores no
        // field names and a mismatch shifts every later value.
        dest.writeInt(this.courseId);
        dest.writeString(this.courseName);
        dest.writeString(this.originPrice);
        dest.writeString(this.discountPrice);
        dest.writeString(this.coverImg);
        dest.writeString(this.classRemark);
        dest.writeString(this.groupName);
    }

    /**
     * The only constructor shown. It restores the fields in the order writeToParcel wrote them,
     * and CREATOR reaches it through createFromParcel.
     */
    protected RecmCourseModel(Parcel in) {
        this.courseId = in.readInt();
        this.courseName = in.readString();
        this.originPrice = in.readString();
        this.discountPrice = in.readString();
        this.coverImg = in.readString();
        this.classRemark = in.readString();
        this.groupName = in.readString();
    }
}
