/*
 * Holds one nearby group shown on the home screen. Its getters turn a null name into an empty
 * string and a missing or zero score into placeholder text.
 */
package com.zallaro.student.vo;

import java.io.Serializable;

/**
 * 首页附近的机构
 */

public class ADHomeNearGroup implements Serializable {
	private static final long serialVersionUID = -1102412467273447552L;

	private String coverImg;
	private String groupName;
	private int groupId;
	// 0-5
	private String avgScore;

	public String getCoverImg() {
		return coverImg;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName != null ? groupName : "";
	}

	/**
	 * Null and the exact strings "0", "0.0" and "0.00" count as no score, so "0.000" or "0.5" are
	 * returned unchanged.
	 */
	public String getScore() {
		return (avgScore != null && !avgScore.equals("0") && !avgScore.equals("0.00") && !avgScore.equals("0.0")) ? avgScore
				: "暂无";
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

}
