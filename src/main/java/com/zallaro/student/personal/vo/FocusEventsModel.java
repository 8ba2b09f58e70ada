/*
 * Parcelable row for a followed announcement: its id, title, subtitle, time, venue name, cover
 * image, distance, follower count, venue id and deleted flag, with plain getters and setters.
 * writeToParcel and the Parcel constructor walk the fields in the same order. CREATOR lets the
 * Android framework rebuild instances from a Parcel, so the object can be passed wherever a
 * Parcelable is accepted.
 */
package com.zallaro.student.personal.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class FocusEventsModel implements Parcelable {

	/**
	 * 我的关注 通告对象
	 */
	private int id;
	private String title; // 标题
	private String subtitle; // 副标题
	private String activityTime; // 通告时间
	private String abbreName; // 场馆名称
	private String coverImg; // 封面图
	private String distance; // 距离
	private int follower; // 关注数

	private int groupId; // 场馆id
	private boolean deleted; // 是否删除


	/**
	 * 我的关注 通告对象
	 */
	
	public FocusEventsModel() {

	}
	protected FocusEventsModel(Parcel in) {
		id = in.readInt();
		title = in.readString();
		subtitle = in.readString();
		activityTime = in.readString();
		abbreName = in.readString();
		coverImg = in.readString();
		distance = in.readString();
		follower = in.readInt();
		groupId = in.readInt();
		// The flag travels as a single byte: writeToParcel stores 1 for true and 0 for false, and
		// any non-zero byte reads back as true.
		deleted = in.readByte() != 0;
	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}
	public String getAbbreName() {
		return abbreName;
	}
	public String getActivityTime() {
		return activityTime;
	}
	public String getCoverImg() {
		return coverImg;
	}
	public String getDistance() {
		return distance;
	}
	public int getFollower() {
		return follower;
	}
	public int getGroupId() {
		return groupId;
	}
	public int getId() {
		return id;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}
	public boolean isDeleted() {
		return deleted;
	}
	public void setAbbreName(String abbreName) {
		this.abbreName = abbreName;
	}
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}
	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setFollower(int follower) {
		this.follower = follower;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setId(int id) {
		this.id = id;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Write order is the contract with the Parcel constructor: the int id, six strings, the
	 * follower and groupId ints, then the deleted byte. Changing one side alone misaligns every
	 * later field.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(activityTime);
		dest.writeString(abbreName);
		dest.writeString(coverImg);
		dest.writeString(distance);
		dest.writeInt(follower);
		dest.writeInt(groupId);
		dest.writeByte(deleted ? (byte) 1 : (byte) 0);
	}

	public static final Parcelable.Creator<FocusEventsModel> CREATOR = new Parcelable.Creator<FocusEventsModel>() {
		@Override
		public FocusEventsModel createFromParcel(Parcel in) {
			return new FocusEventsModel(in);
		}
		@Override
		public FocusEventsModel[] newArray(int size) {
			return new FocusEventsModel[size];
		}
	};

}
