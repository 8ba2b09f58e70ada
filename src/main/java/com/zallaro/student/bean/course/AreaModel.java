/*
 * Tree node for an area or category, holding id, parent id, name and icon plus two child lists of
 * the same type. It can be passed between Android components as a Parcelable, where writeToParcel
 * and the Parcel constructor must keep the same field order, or saved through Java serialization.
 */
package com.zallaro.student.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class AreaModel implements Parcelable, Serializable {
    private int id;
    private int parentId;
    private String name;
    private String icon;
    private ArrayList<AreaModel> areas;
    /**
     * Starts as an empty list and has no setter, while areas stays null until setAreas is called.
     */
    private ArrayList<AreaModel> subCategories = new ArrayList<>();

    public AreaModel() {
    }

    public AreaModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<AreaModel> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<AreaModel> areas) {
        this.areas = areas;
    }

    public ArrayList<AreaModel> getSubCategories() {
        return subCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeString(name);
        dest.writeString(icon);
        // Each child list is written as a typed list, which recurses into each child's own
        // writeToParcel; a null list is written as a marker, and createTypedArrayList turns it
        // back into null.
        dest.writeTypedList(areas);
        dest.writeTypedList(subCategories);
    }

    protected AreaModel(Parcel in) {
        id = in.readInt();
        parentId = in.readInt();
        name = in.readString();
        icon = in.readString();
        // Both child lists are rebuilt through this class's own CREATOR, so nesting of any depth
        // reads back the same way it was written.
        areas = in.createTypedArrayList(CREATOR);
        subCategories = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<AreaModel> CREATOR = new Creator<AreaModel>() {
        @Override
        public AreaModel createFromParcel(Parcel in) {
            return new AreaModel(in);
        }

        @Override
        public AreaModel[] newArray(int size) {
            return new AreaModel[size];
        }
    };
}
