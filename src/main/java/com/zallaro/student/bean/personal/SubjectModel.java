/*
 * One subject a student is interested in, holding an id and a name. It is the element type of
 * StudentModel's subject list and can be passed through a Parcel.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学员感兴趣的项目
 */
public class SubjectModel implements Parcelable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * This is the only declared constructor; it reads id and then name in the order writeToParcel
     * writes them.
     */
    protected SubjectModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<SubjectModel> CREATOR = new Creator<SubjectModel>() {
        @Override
        public SubjectModel createFromParcel(Parcel in) {
            return new SubjectModel(in);
        }

        @Override
        public SubjectModel[] newArray(int size) {
            return new SubjectModel[size];
        }
    };
}
