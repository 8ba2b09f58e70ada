/*
 * Carries one course's fields as parsed and moves them across Android components as a Parcel.
 * writeToParcel and the Parcel constructor must list the fields in the same order: an int, five
 * strings, an int, a string and a flag byte. If the orders differ, every later field is read into
 * the wrong slot. Prices stay as text, so they are shown exactly as sent.
 */
package com.zallaro.student.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One course of a group, as shown in the group page and the course lists. Prices are kept as text.
 */
public class Course implements Parcelable {
    int id;
    String name;
    String coverImg;
    /**
     * price, discountPrice and originPrice are three separate strings; nothing in this class
     * compares, parses or formats them.
     */
    String price;
    String discountPrice;
    String originPrice;
    int classNum;
    String classRemark;
    boolean promote;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public int getClassNum() {
        return classNum;
    }

    public String getClassRemark() {
        return classRemark;
    }

    public boolean isPromote() {
        return promote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.coverImg);
        dest.writeString(this.price);
        dest.writeString(this.discountPrice);
        dest.writeString(this.originPrice);
        dest.writeInt(this.classNum);
        dest.writeString(this.classRemark);
        // promote goes out as one byte, 1 for true and 0 for false, and the Parcel constructor
        // reads any nonzero byte as true.
        dest.writeByte(this.promote ? (byte) 1 : (byte) 0);
    }

    public Course() {
    }

    protected Course(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.coverImg = in.readString();
        this.price = in.readString();
        this.discountPrice = in.readString();
        this.originPrice = in.readString();
        this.classNum = in.readInt();
        this.classRemark = in.readString();
        // This is read last because it is written last; a new field has to be inserted at the same
        // position in both lists.
        this.promote = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
