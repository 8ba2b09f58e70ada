/*
 * Holds one class hour of a course: its sequence number, hour count, start and end, status flags,
 * deadlines, attending students, lesson plans and any pending reschedule. Gson fills it by the
 * @SerializedName keys. The same class is nested inside reschedule records, course models and
 * arrival confirmations. Accessors only store and return fields, and toString renders the whole
 * graph, including the course and the students array.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 课程的课时数据
 *
 */
public class ClassHoursModel  implements Serializable{
	/**
	 * Fixed so that serialized copies survive compatible changes. Java serialization of an
	 * instance also serializes course, students, both lesson plans and classHourChange, so each
	 * non-null one must be Serializable.
	 */
	private static final long serialVersionUID = -590509199877196428L;
	
	@SerializedName("id")
	private String id; //ID
	
	/**
	 * Both counters default to 0 when their keys are missing, so 0 cannot be told apart from
	 * absent.
	 */
	@SerializedName("orderNum")
	private int orderNum;//节次
	
	@SerializedName("classHourNum")
    private int classHourNum; //课时数量

	@SerializedName("startTime")
    private String startTime; //开始时间
    
	@SerializedName("endTime")
    private String endTime; //结束时间

	@SerializedName("updateStatus")
    private int updateStatus; //课时更新状态
    
	@SerializedName("planStatus")
    private boolean planStatus; //课时计划状态

	@SerializedName("course")
    private CourseModel course; //课时对应的课程
    
	@SerializedName("classHourModEndTime")
    private String classHourModEndTime; //课时修改截止时间
    
	@SerializedName("confirmEndTime")
    private String confirmEndTime; //到达后确认截止时间
    
	/**
	 * A missing key leaves this null rather than an empty array, so callers must null-check before
	 * iterating.
	 */
	@SerializedName("students")
    private StudentModel[] students; //课时上课的学生
    
	/**
	 * The keys lessPlan and lessonPlan map to separate fields of the same type. Neither is copied
	 * into the other, so readers must check whichever key the payload uses.
	 */
	@SerializedName("lessPlan")
    private LessonPlanModel lessPlan; //课时备案
    
	@SerializedName("lessonPlan")
    private LessonPlanModel lessonPlan; //课时备案
    
	@SerializedName("lessonPlanEndTime")
    private String lessonPlanEndTime; //课时备案截止时间
    
	@SerializedName("classHourChange")
    private ClassHourChange classHourChange; //课时改约
    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	
	public int getClassHourNum() {
		return classHourNum;
	}

	public void setClassHourNum(int classHourNum) {
		this.classHourNum = classHourNum;
	}

	public CourseModel getCourse() {
		return course;
	}

	public void setCourse(CourseModel course) {
		this.course = course;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getClassHourModEndTime() {
		return classHourModEndTime;
	}

	public void setClassHourModEndTime(String classHourModEndTime) {
		this.classHourModEndTime = classHourModEndTime;
	}

	public int getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}

	public boolean isPlanStatus() {
		return planStatus;
	}

	public void setPlanStatus(boolean planStatus) {
		this.planStatus = planStatus;
	}

	/**
	 * Returns the held array itself, so changes to its elements show up in this model.
	 */
	public StudentModel[] getStudents() {
		return students;
	}

	public void setStudents(StudentModel[] students) {
		this.students = students;
	}

	public LessonPlanModel getLessPlan() {
		return lessPlan;
	}

	public void setLessPlan(LessonPlanModel lessPlan) {
		this.lessPlan = lessPlan;
	}

	public LessonPlanModel getLessonPlan() {
		return lessonPlan;
	}

	public void setLessonPlan(LessonPlanModel lessonPlan) {
		this.lessonPlan = lessonPlan;
	}

	public String getLessonPlanEndTime() {
		return lessonPlanEndTime;
	}

	public void setLessonPlanEndTime(String lessonPlanEndTime) {
		this.lessonPlanEndTime = lessonPlanEndTime;
	}
    
    

	public ClassHourChange getClassHourChange() {
		return classHourChange;
	}

	public void setClassHourChange(ClassHourChange classHourChange) {
		this.classHourChange = classHourChange;
	}

	

	public String getConfirmEndTime() {
		return confirmEndTime;
	}

	public void setConfirmEndTime(String confirmEndTime) {
		this.confirmEndTime = confirmEndTime;
	}

	@Override
	public String toString() {
		// Arrays.toString prints each student through its own toString, or null for a missing
		// array. The course prints its full contents too.
		return "ClassHoursModel [id=" + id + ", orderNum=" + orderNum + ", classHourNum=" + classHourNum
				+ ", startTime=" + startTime + ", endTime=" + endTime + ", updateStatus=" + updateStatus
				+ ", planStatus=" + planStatus + ", course=" + course + ", classHourModEndTime=" + classHourModEndTime
				+ ", confirmEndTime=" + confirmEndTime + ", students=" + Arrays.toString(students) + ", lessPlan="
				+ lessPlan + ", lessonPlan=" + lessonPlan + ", lessonPlanEndTime=" + lessonPlanEndTime
				+ ", classHourChange=" + classHourChange + "]";
	}

	
}
