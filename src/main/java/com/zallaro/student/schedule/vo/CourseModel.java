/*
 * Holds a course as Gson decodes it from JSON: descriptive text, pictures, student limits and
 * counts, deadlines, flags, prices, status codes, region, teacher and the course's class hours.
 * Every field is bound to an @SerializedName key equal to its name, and every method is a plain
 * getter or setter, so no field is derived or validated here. A course nests ClassHoursModel
 * entries, and each class hour can carry a course of its own, so one payload may embed courses
 * inside class hours inside courses. toString renders fields, nested objects and arrays for
 * logging.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 课程数据
 */
public class CourseModel  implements Serializable{
	/**
	 * Fixed so that serialized copies stay readable after compatible changes. Writing an instance
	 * also writes pics, region, teacher, teacherRes and classHours, so each non-null one must be
	 * Serializable.
	 */
	private static final long serialVersionUID = -4590892977505255731L;
	/**
	 * The course id is an int, while class hour and record ids are strings, so comparing across
	 * them needs a conversion.
	 */
	@SerializedName("id")
    private int id; //课程id
    
	@SerializedName("name")
    private String name; //课程名字
    
	@SerializedName("introduction")
    private String introduction; //简介
    
	/**
	 * teacherPlace is free text, while teachPlaceType below holds the coded place kind. Nothing
	 * links the two.
	 */
	@SerializedName("teacherPlace")
    private String teacherPlace; //老师上课地点
    
	/**
	 * A missing key leaves this null, not an empty array. The same holds for categories and
	 * classHours.
	 */
	@SerializedName("pics")
    private PicturesModel[] pics; //图片
    
	/**
	 * The three student counts are independent ints. Nothing here checks that minStuNum <= stuNum
	 * <= maxStuNum, and a missing key reads as 0.
	 */
	@SerializedName("maxStuNum")
    private int maxStuNum; //课程最大学生数量
    
	@SerializedName("minStuNum")
    private int minStuNum; //课程最小学生数量
    
	@SerializedName("stuNum")
    private int stuNum; //课程学生数量
    
	/**
	 * Deadline and time fields are unparsed strings. Callers parse them and must treat a missing
	 * key as null.
	 */
	@SerializedName("buyStopTime")
    private String buyStopTime; //购买截止时间
    
	@SerializedName("confirmEndTime")
    private String confirmEndTime; //课程结束确认截止时间
    
	/**
	 * Each boolean flag defaults to false when its key is missing, so absent and false look the
	 * same.
	 */
	@SerializedName("singleable")
    private boolean singleable; //课程是否支持单独购买
    
	@SerializedName("favorite")
    private boolean favorite; //课程是否是收藏
    
	/**
	 * Category names are held as plain strings, with no fixed set defined here.
	 */
	@SerializedName("categories")
    private String[] categories;
    
	@SerializedName("trial")
    private boolean trial; //是否定制，如果为true，则为定制课程
    
	@SerializedName("editable")
    private boolean editable; //课程是否可修改
    
	@SerializedName("auctionable")
    private boolean auctionable; //是否可竞拍
    
	@SerializedName("startClassHourTime")
    private String startClassHourTime;
    
	@SerializedName("endClassHourTime")
    private String endClassHourTime;
    
	/**
	 * This course-level count is kept separately from the classHours array. Nothing keeps it equal
	 * to that array's length.
	 */
	@SerializedName("classHourNum")
    private int classHourNum;
    
	@SerializedName("classHourTime")
    private String classHourTime;
    
	@SerializedName("extraCategory")
    private String extraCategory;
    
	/**
	 * All prices here are strings, so arithmetic needs parsing first, and a missing key gives null
	 * rather than 0.
	 */
	@SerializedName("transPrice")
    private String transPrice;
    
	@SerializedName("amountPrice")
    private String amountPrice;
    
	/**
	 * Stored as a bare int, so a value outside the listed codes passes through unchanged. A
	 * missing key reads as 0, which is the first listed code.
	 */
	@SerializedName("studyStatus")
    private int studyStatus; // 学习状态 注：（该字段用于学习中心的课程列表的状态传递，其它地方不用）： 0-未开课，1-学习中，2-备课中，3-休息中
    
	@SerializedName("displayStatus")
    private int displayStatus; // 显示状态 注：（该字段用于学习中心的课程列表的状态传递，其它地方不用）：	 0-无展示，  1-展示
    
	/**
	 * A missing key reads as 0, the first listed place type, so absence cannot be told apart from
	 * that choice.
	 */
	@SerializedName("teachPlaceType")
    private int teachPlaceType; // 老师授课地点类型 注：      0-老师上门上课，  1-学生到老师处上课 ，2-学生到机构上课 ， 3-线上课程
    
	@SerializedName("courseLevel")
    private String courseLevel;
    
	@SerializedName("imgUrl")
    private String imgUrl;
    
	@SerializedName("suitPerson")
    private String suitPerson; //适合人群
    
	@SerializedName("unitPrice")
    private String unitPrice; //课程价格
    
	/**
	 * Region, teacher and teacherRes are nested objects that stay null when their keys are absent.
	 */
	@SerializedName("region")
    private RegionModel region; //课程地址

	@SerializedName("orderStatus")
    private String orderStatus; //订单状态
    
	@SerializedName("orderCount")
    private int orderCount; //课程被预约人数
    
	@SerializedName("teacher")
    private TeacherModel teacher; //老师
    
	@SerializedName("classHours")
    private ClassHoursModel[] classHours; //课程所有的课时
    
    /**
     * teacherRes is bound to its own key and is separate from teacher. Neither getter falls back
     * to the other.
     */
    @SerializedName("teacherRes")
    private TeacherModel teacherRes; //老师
    
    
	public TeacherModel getTeacherRes() {
		return teacherRes;
	}

	public void setTeacherRes(TeacherModel teacherRes) {
		this.teacherRes = teacherRes;
	}

	public int getClassHourNum() {
		return classHourNum;
	}

	public void setClassHourNum(int classHourNum) {
		this.classHourNum = classHourNum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTeacherPlace() {
		return teacherPlace;
	}

	public void setTeacherPlace(String teacherPlace) {
		this.teacherPlace = teacherPlace;
	}

	public int getMaxStuNum() {
		return maxStuNum;
	}

	public void setMaxStuNum(int maxStuNum) {
		this.maxStuNum = maxStuNum;
	}

	public int getMinStuNum() {
		return minStuNum;
	}

	public void setMinStuNum(int minStuNum) {
		this.minStuNum = minStuNum;
	}

	public int getStuNum() {
		return stuNum;
	}

	public void setStuNum(int stuNum) {
		this.stuNum = stuNum;
	}

	public String getBuyStopTime() {
		return buyStopTime;
	}

	public void setBuyStopTime(String buyStopTime) {
		this.buyStopTime = buyStopTime;
	}

	public String getConfirmEndTime() {
		return confirmEndTime;
	}

	public void setConfirmEndTime(String confirmEndTime) {
		this.confirmEndTime = confirmEndTime;
	}

	public boolean isSingleable() {
		return singleable;
	}

	public void setSingleable(boolean singleable) {
		this.singleable = singleable;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public String[] getCategories() {
		return categories;
	}

	public void setCategories(String[] categories) {
		this.categories = categories;
	}

	public String getStartClassHourTime() {
		return startClassHourTime;
	}

	public void setStartClassHourTime(String startClassHourTime) {
		this.startClassHourTime = startClassHourTime;
	}

	public RegionModel getRegion() {
		return region;
	}

	public void setRegion(RegionModel region) {
		this.region = region;
	}

	public TeacherModel getTeacher() {
		return teacher;
	}

	public void setTeacher(TeacherModel teacher) {
		this.teacher = teacher;
	}

	public String getEndClassHourTime() {
		return endClassHourTime;
	}

	public void setEndClassHourTime(String endClassHourTime) {
		this.endClassHourTime = endClassHourTime;
	}

	public String getTransPrice() {
		return transPrice;
	}

	public void setTransPrice(String transPrice) {
		this.transPrice = transPrice;
	}

	public String getCourseLevel() {
		return courseLevel;
	}

	public void setCourseLevel(String courseLevel) {
		this.courseLevel = courseLevel;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getSuitPerson() {
		return suitPerson;
	}

	public void setSuitPerson(String suitPerson) {
		this.suitPerson = suitPerson;
	}

	public PicturesModel[] getPics() {
		return pics;
	}

	public void setPics(PicturesModel[] pics) {
		this.pics = pics;
	}

	public boolean isTrial() {
		return trial;
	}

	public void setTrial(boolean trial) {
		this.trial = trial;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isAuctionable() {
		return auctionable;
	}

	public void setAuctionable(boolean auctionable) {
		this.auctionable = auctionable;
	}

	public String getClassHourTime() {
		return classHourTime;
	}

	public void setClassHourTime(String classHourTime) {
		this.classHourTime = classHourTime;
	}

	public String getExtraCategory() {
		return extraCategory;
	}

	public void setExtraCategory(String extraCategory) {
		this.extraCategory = extraCategory;
	}

	public String getAmountPrice() {
		return amountPrice;
	}

	public void setAmountPrice(String amountPrice) {
		this.amountPrice = amountPrice;
	}

	public int getStudyStatus() {
		return studyStatus;
	}

	public void setStudyStatus(int studyStatus) {
		this.studyStatus = studyStatus;
	}

	public int getDisplayStatus() {
		return displayStatus;
	}

	public void setDisplayStatus(int displayStatus) {
		this.displayStatus = displayStatus;
	}

	public int getTeachPlaceType() {
		return teachPlaceType;
	}

	public void setTeachPlaceType(int teachPlaceType) {
		this.teachPlaceType = teachPlaceType;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	/**
	 * Returns the held array itself, so writes to its elements affect this course.
	 */
	public ClassHoursModel[] getClassHours() {
		return classHours;
	}

	public void setClassHours(ClassHoursModel[] classHours) {
		this.classHours = classHours;
	}

	@Override
	public String toString() {
		// Arrays.toString renders pics, categories and classHours, printing null for a missing
		// array. Each class hour then prints its own course, so the text grows with the nesting.
		return "CourseModel [id=" + id + ", name=" + name + ", introduction=" + introduction + ", teacherPlace="
				+ teacherPlace + ", pics=" + Arrays.toString(pics) + ", maxStuNum=" + maxStuNum + ", minStuNum="
				+ minStuNum + ", stuNum=" + stuNum + ", buyStopTime=" + buyStopTime + ", confirmEndTime="
				+ confirmEndTime + ", singleable=" + singleable + ", favorite=" + favorite + ", categories="
				+ Arrays.toString(categories) + ", trial=" + trial + ", editable=" + editable + ", auctionable="
				+ auctionable + ", startClassHourTime=" + startClassHourTime + ", endClassHourTime=" + endClassHourTime
				+ ", classHourNum=" + classHourNum + ", classHourTime=" + classHourTime + ", extraCategory="
				+ extraCategory + ", transPrice=" + transPrice + ", amountPrice=" + amountPrice + ", studyStatus="
				+ studyStatus + ", displayStatus=" + displayStatus + ", teachPlaceType=" + teachPlaceType
				+ ", courseLevel=" + courseLevel + ", imgUrl=" + imgUrl + ", suitPerson=" + suitPerson + ", unitPrice="
				+ unitPrice + ", region=" + region + ", orderStatus="+ orderStatus + ", orderCount="+ orderCount+", teacher=" + teacher
				+ ", classHours=" + Arrays.toString(classHours) + "]";
	}

	
}
