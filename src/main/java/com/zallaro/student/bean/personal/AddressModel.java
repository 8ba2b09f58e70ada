/*
 * Mutable address holding province, city, district and street as AreaModel values plus a free-text
 * detail string. It can be passed both as a Parcel and through Java serialization. writeToParcel
 * and the Parcel constructor list the fields in the same order, so any new field must go in at the
 * same position in both. toString yields only the detail text.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.student.bean.course.AreaModel;

import java.io.Serializable;

public class AddressModel implements Parcelable, Serializable {
    private int id;
    private AreaModel province ;
    private AreaModel city;
    private AreaModel district;
    private AreaModel street;
    private String addressStr ; // 详细地址

    public void setProvince(AreaModel province) {
        this.province = province;
    }

    public void setCity(AreaModel city) {
        this.city = city;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDistrict(AreaModel district) {
        this.district = district;
    }

    public void setStreet(AreaModel street) {
        this.street = street;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public int getId() {
        return id;
    }

    public AreaModel getProvince() {
        return province;
    }

    public AreaModel getCity() {
        return city;
    }

    public AreaModel getDistrict() {
        return district;
    }

    public AreaModel getStreet() {
        return street;
    }

    public String getAddressStr() {
        return addressStr;
    }

    /**
     * Returns addressStr alone. String concatenation therefore prints only the detail text, or the
     * word null when it was never set.
     */
    @Override
    public String toString() {
        return addressStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // Each AreaModel is written together with its class name, so a null level (for example no
        // street) is written and read back as null.
        dest.writeParcelable(this.province, flags);
        dest.writeParcelable(this.city, flags);
        dest.writeParcelable(this.district, flags);
        dest.writeParcelable(this.street, flags);
        dest.writeString(this.addressStr);
    }

    protected AddressModel(Parcel in) {
        this.id = in.readInt();
        // AreaModel's class loader lets the app class be found while unparcelling. It is used for
        // all four levels.
        this.province = in.readParcelable(AreaModel.class.getClassLoader());
        this.city = in.readParcelable(AreaModel.class.getClassLoader());
        this.district = in.readParcelable(AreaModel.class.getClassLoader());
        this.street = in.readParcelable(AreaModel.class.getClassLoader());
        this.addressStr = in.readString();
    }

    public static final Parcelable.Creator<AddressModel> CREATOR = new Parcelable.Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
