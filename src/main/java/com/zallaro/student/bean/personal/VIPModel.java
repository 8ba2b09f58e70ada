/*
 * Parcelable card holding a member venue's display data: an integer id followed by eleven string
 * fields. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * and CREATOR hands that constructor to the Android framework when an instance is rebuilt from a
 * Parcel.
 */
package com.zallaro.student.bean.personal;

import android.os.Parcel;
import android.os.Parcelable;

public class VIPModel implements Parcelable {
	
	public int id;
	public String name;
	public String discount;
	public String logo;
	public String endTime;
	public String address;
	public String hours;
	public String mobile;
	public String shareUrl;
	public String remark;
	public String intro;
	public String background;
	
	public VIPModel() {
		
	}

	/**
	 * Read order must match writeToParcel one to one; adding or moving a field on only one side
	 * shifts every later read.
	 */
	protected VIPModel(Parcel in) {
		id = in.readInt();
		name = in.readString();
		discount = in.readString();
		logo = in.readString();
		endTime = in.readString();
		address = in.readString();
		hours = in.readString();
		mobile = in.readString();
		shareUrl = in.readString();
		remark = in.readString();
		intro = in.readString();
		background = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(discount);
		dest.writeString(logo);
		dest.writeString(endTime);
		dest.writeString(address);
		dest.writeString(hours);
		dest.writeString(mobile);
		dest.writeString(shareUrl);
		dest.writeString(remark);
		dest.writeString(intro);
		dest.writeString(background);
	}
	public static final Creator<VIPModel> CREATOR = new Creator<VIPModel>() {
		@Override
		public VIPModel createFromParcel(Parcel in) {
			return new VIPModel(in);
		}
		@Override
		public VIPModel[] newArray(int size) {
			return new VIPModel[size];
		}
	};
}
