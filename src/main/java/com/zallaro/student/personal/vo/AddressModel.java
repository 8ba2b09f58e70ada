/*
 * Serializable address record that Gson fills from JSON: a display string plus province, city,
 * district and street as AreaModel parts, each read and written through getters and setters.
 */
package com.zallaro.student.personal.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressModel implements Serializable{

	private static final long serialVersionUID = 718104067127974687L;
	@SerializedName("addressStr")
	private String addressStr;
	private long id;
	@SerializedName("province")
	private AreaModel province;
	@SerializedName("city")
	private AreaModel city;
	@SerializedName("district")
	private AreaModel district;
	@SerializedName("street")
	private AreaModel street;
	public AreaModel getProvince() {
		return province;
	}
	public void setProvince(AreaModel province) {
		this.province = province;
	}
	public AreaModel getCity() {
		return city;
	}
	public void setCity(AreaModel city) {
		this.city = city;
	}
	public AreaModel getDistrict() {
		return district;
	}
	public void setDistrict(AreaModel district) {
		this.district = district;
	}
	public String getAddressStr() {
		return addressStr;
	}
	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}
	public AreaModel getStreet() {
		return street;
	}
	public void setStreet(AreaModel street) {
		this.street = street;
	}
	/**
	 * Returns only the display text, so anything that prints this object shows addressStr, or null
	 * if it was never set.
	 */
	@Override
	public String toString() {
		return addressStr;
	}
}
