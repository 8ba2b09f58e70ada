/*
 * Holds an exam site's entered details: name, region, address, environment image list, business
 * licence, contact name and telephone. The fields are package-private with getters only. The
 * object travels as a Parcelable whose write and read methods share one field order, nesting
 * region as a RegionModel Parcelable.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * task: 考点录入信息
 */

public class EnterPoint implements Parcelable {
    String name;
    RegionModel region;
    String address;
    /**
     * Parcelled with writeStringList and createStringArrayList, which keep null as null and
     * otherwise rebuild a new ArrayList of the same strings.
     */
    ArrayList<String> envImgs;
    String bizLicence;
    String contactName;
    String telephone;

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getBizLicence() {
        return bizLicence;
    }

    public String getContactName() {
        return contactName;
    }

    public ArrayList<String> getEnvImgs() {
        return envImgs;
    }

    public String getName() {
        return name;
    }

    public RegionModel getRegion() {
        return region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeParcelable(this.region, flags);
        dest.writeString(this.address);
        dest.writeStringList(this.envImgs);
        dest.writeString(this.bizLicence);
        dest.writeString(this.contactName);
        dest.writeString(this.telephone);
    }

    /**
     * Leaves every field null; there are no setters, and the fields are package-private.
     */
    public EnterPoint() {
    }

    protected EnterPoint(Parcel in) {
        this.name = in.readString();
        // Read with RegionModel's class loader so the nested object's CREATOR can be found; the
        // order matches writeToParcel.
        this.region = in.readParcelable(RegionModel.class.getClassLoader());
        this.address = in.readString();
        this.envImgs = in.createStringArrayList();
        this.bizLicence = in.readString();
        this.contactName = in.readString();
        this.telephone = in.readString();
    }

    public static final Creator<EnterPoint> CREATOR = new Creator<EnterPoint>() {
        @Override
        public EnterPoint createFromParcel(Parcel source) {
            return new EnterPoint(source);
        }

        @Override
        public EnterPoint[] newArray(int size) {
            return new EnterPoint[size];
        }
    };
}
