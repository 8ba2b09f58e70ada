/*
 * Parcelable course summary for list display: id, name, price, original price, class count as a
 * string, a promotion flag and a Group. The declaration order differs from the Parcel order. What
 * matters is that the constructor reads exactly the sequence writeToParcel writes: id, name,
 * price, group, promote, classNum, orginPrice.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.bean.group.Group;

public class CourseListInfo implements Parcelable {
    private int    id;
    private String name;
    private String price;
    private String orginPrice;

    public String getClassNum() {
        return classNum;
    }

    private String classNum;
    private boolean promote;

    public String getOrginPrice() {
        return orginPrice;
    }

    private Group  group;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Group getGroup() {
        return group;
    }

    public String getPrice() {
        return price;
    }

    public boolean isPromote() {
        return promote;
    }

    public static final Creator<CourseListInfo> CREATOR = new Creator<CourseListInfo>() {
        @Override
        public CourseListInfo createFromParcel(Parcel in) {
            return new CourseListInfo(in);
        }

        @Override
        public CourseListInfo[] newArray(int size) {
            return new CourseListInfo[size];
        }
    };

    protected CourseListInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readString();
        // Group's class loader lets readParcelable resolve the Group type. A null group is written
        // and read back as null.
        group = in.readParcelable(Group.class.getClassLoader());
        // promote is sent as one byte, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        promote = in.readByte() != 0;
        classNum = in.readString();
        orginPrice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeParcelable(group, flags);
        dest.writeByte((byte) (promote ? 1 : 0));
        dest.writeString(classNum);
        dest.writeString(orginPrice);
    }
}
