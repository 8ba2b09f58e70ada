/*
 * Parcelable id and name of one region level, written as an int and then a string.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One level (province, city or district) of a RegionModel: id and name.
 */
public class RegionItemModel implements Parcelable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * Leaves id at 0 and name null; there are no setters to fill them afterwards.
     */
    public RegionItemModel() {
    }

    /**
     * Reads id before name, matching writeToParcel; changing the order on only one side would
     * shift every field.
     */
    protected RegionItemModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<RegionItemModel> CREATOR = new Creator<RegionItemModel>() {
        @Override
        public RegionItemModel createFromParcel(Parcel source) {
            return new RegionItemModel(source);
        }

        @Override
        public RegionItemModel[] newArray(int size) {
            return new RegionItemModel[size];
        }
    };
}
