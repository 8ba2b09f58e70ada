/*
 * Teacher data read by Gson: name, profile image string, signature, teaching age, four integer
 * certification fields, a subject list and a list of DescriptionModel entries. There are no
 * setters, and the list getters hand back the stored ArrayLists themselves, so a caller that
 * changes a returned list changes this object.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;
import com.zallaro.student.bean.personal.SubjectModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 老师（课程、改约记录、艺术文章和收藏列表中的老师，及其认证标记）
 */
public class TeacherModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("name")
	private String name;
	/**
	 * The SerializedName value must match the server key exactly as spelled, including eduCertity
	 * and specialCertity; the Java field can be renamed safely only if the annotation keeps that
	 * key.
	 */
	@SerializedName("eduCertity")
	private int eduCertity;
	@SerializedName("idCardCertify")
	private int idCardCertify;
	@SerializedName("profileImg")
	private String profileImg;
	@SerializedName("qualifyCertify")
	private int qualifyCertify;
	@SerializedName("specialCertity")
	private int specialCertity;
	@SerializedName("sign")
	private String sign;
	/**
	 * Declared as ArrayList rather than List, so Gson builds an ArrayList for it; a missing key
	 * leaves it null.
	 */
	@SerializedName("subject")
	private ArrayList<SubjectModel> subject;
	@SerializedName("teacherAge")
	private int teacherAge;
	@SerializedName("teacherDes")
	private ArrayList<DescriptionModel> teacherDes;

	public String getName() {
		return name;
	}

	public int getEduCertity() {
		return eduCertity;
	}

	public int getIdCardCertify() {
		return idCardCertify;
	}

	public String getProfileImg() {
		return profileImg;
	}

	public int getQualifyCertify() {
		return qualifyCertify;
	}

	public int getSpecialCertity() {
		return specialCertity;
	}

	public String getSign() {
		return sign;
	}

	public ArrayList<SubjectModel> getSubject() {
		return subject;
	}

	public int getTeacherAge() {
		return teacherAge;
	}

	public ArrayList<DescriptionModel> getTeacherDes() {
		return teacherDes;
	}
}
