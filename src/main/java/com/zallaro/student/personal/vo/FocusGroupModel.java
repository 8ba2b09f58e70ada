/*
 * Serializable row for a followed venue with comment count, cover image, distance, name, id,
 * region, tag, score and deleted flag. The score getter replaces a missing or zero score with
 * placeholder text.
 */
package com.zallaro.student.personal.vo;

import android.text.TextUtils;

import java.io.Serializable;

//我关注的教练 对象
public class FocusGroupModel implements Serializable {

	private static final long serialVersionUID = 2390595492409112469L;
	private int commentNum; // 评论数
	private String coverImg; // 地址图标
	private String dist; // 距离
	private String groupName; // 名称
	private int id; // 场馆id
	private String regionName; // 区域名称
	private String tag; // 标签
	private String groupScore;
	private boolean deleted; // 是否删除

	public int getCommentNum() {
		return commentNum;
	}

	public String getCoverImg() {
		return coverImg;
	}

	public String getDist() {
		return dist;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * Returns the raw score only when it is non-empty and not exactly "0" or "0.0"; null, "", "0"
	 * and "0.0" all yield "暂无". Other zero spellings such as "0.00" pass through unchanged, and
	 * setGroupScore still stores whatever it is given.
	 */
	public String getGroupScore() {
		if (!TextUtils.isEmpty(groupScore) && !groupScore.equals("0")
				&& !groupScore.equals("0.0"))
			return groupScore;
		else
			return "暂无";
	}

	public int getId() {
		return id;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getTag() {
		return tag;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupScore(String groupScore) {
		this.groupScore = groupScore;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
