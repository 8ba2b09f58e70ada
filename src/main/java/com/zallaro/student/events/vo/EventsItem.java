/*
 * Row record for one event in the list; it has no setters, so its values can only be read once
 * filled.
 */
package com.zallaro.student.events.vo;

/**
 * 活动列表数据类
 */

public class EventsItem {

	private String abbreName;

	private String activityTime;

	
    private boolean collected;

	private String id;

	private String coverImg;

	private String distance;
	/**
	 * 关注(参加)人数
	 */
	private Integer follower;

	private String subtitle;

	private String title;

	private Integer groupId;

	public String getActivityTime() {
		return activityTime;
	}

	/**
	 * Returns the abbreviated place name, not an address object like the one in the detail record.
	 */
	public String getAddress() {
		return abbreName;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public String getDistance() {
		return distance;
	}

	/**
	 * Boxed, so it may be null, as may getGroupId.
	 */
	public Integer getFollower() {
		return follower;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public String getId() {
		return id;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isCollected() {
		return collected;
	}

}
