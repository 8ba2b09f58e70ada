/*
 * Pairs a layout integer with a list of parcelable items and makes the pair itself parcelable.
 * Writing puts the int first and then a Bundle holding the list, and the Parcel constructor must
 * read them back in that same order.
 */
package com.zallaro.student.bean.group;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupNewLayout<T extends Parcelable> implements Parcelable{
    int layout;
    ArrayList<T> data;
    static final String DATA_KEY = "data";

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.layout);
        Bundle bundle = new Bundle();
        // The list travels inside a Bundle under DATA_KEY, so the reader has to fetch it back by
        // that same key.
        bundle.putParcelableArrayList(DATA_KEY,this.data);
        dest.writeBundle(bundle);
    }

    public GroupNewLayout() {
    }

    public GroupNewLayout(int layout, ArrayList<T> data) {
        this.layout = layout;
        this.data = data;

    }

    protected GroupNewLayout(Parcel in) {
        this.layout = in.readInt();
        // readBundle uses the class loader that loaded this class to rebuild the items;
        // getParcelableArrayList gives null if the key holds nothing.
        this.data = in.readBundle(getClass().getClassLoader()).getParcelableArrayList(DATA_KEY);
    }

    public static final Parcelable.Creator<GroupNewLayout> CREATOR = new Parcelable.Creator<GroupNewLayout>() {
        @Override
        public GroupNewLayout createFromParcel(Parcel source) {
            return new GroupNewLayout(source);
        }

        @Override
        public GroupNewLayout[] newArray(int size) {
            return new GroupNewLayout[size];
        }
    };
}
