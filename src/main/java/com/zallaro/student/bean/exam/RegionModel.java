/*
 * Bundles the province, city and district RegionItemModel parts of a location into one Parcelable.
 * Each part is written with writeParcelable, which records the item's class name along with its
 * data. Each is read back using RegionItemModel's class loader to resolve that name. A part left
 * null survives the round trip as null.
 */
package com.zallaro.student.bean.exam;

import android.os.Parcelable;

public class RegionModel implements Parcelable {
    RegionItemModel province;
    RegionItemModel city;
    RegionItemModel district;

    public RegionItemModel getProvince() {
        return province;
    }

    public RegionItemModel getCity() {
        return city;
    }

    public RegionItemModel getDistrict() {
        return district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order province, city, district must match the three reads in the Parcel constructor.
        dest.writeParcelable(this.province, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.district, flags);
    }

    public RegionModel() {
    }

    protected RegionModel(android.os.Parcel in) {
        this.province = in.readParcelable(RegionItemModel.class.getClassLoader());
        this.city = in.readParcelable(RegionItemModel.class.getClassLoader());
        this.district = in.readParcelable(RegionItemModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegionModel> CREATOR = new Parcelable.Creator<RegionModel>() {
        @Override
        public RegionModel createFromParcel(android.os.Parcel source) {
            return new RegionModel(source);
        }

        @Override
        public RegionModel[] newArray(int size) {
            return new RegionModel[size];
        }
    };
}
