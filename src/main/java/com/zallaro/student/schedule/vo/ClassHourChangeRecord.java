/*
 * Holds one reschedule record seen from the class-hour side. It links the class hour and the
 * student with the old start, new start and end, confirmation deadline and operation time. Gson
 * fills it by the @SerializedName keys, which equal the field names. Every accessor only reads or
 * writes its field, and toString joins all fields for logging.
 */
package com.zallaro.student.schedule.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课时改约记录
 *
 */
public class ClassHourChangeRecord implements Serializable{
	/**
	 * A fixed version id keeps older serialized copies readable after compatible field additions.
	 * Writing an instance also writes any non-null classHour and student, so both must be
	 * Serializable.
	 */
	private static final long serialVersionUID = -4063303446766253681L;

	@SerializedName("id")
    private String id; //课时改约id
    
    /**
     * A missing key leaves this false.
     */
    @SerializedName("stuApply")
    private boolean stuApply;  //是否为学生申请的改约
    
    /**
     * Unlike in ChangeRecords, status arrives as a string, so comparisons must use string values
     * rather than ints.
     */
    @SerializedName("status")
    private String status;  //ClassHourStatus状态

    /**
     * Times are kept as unparsed strings. Callers parse them and must handle null when a key is
     * absent.
     */
    @SerializedName("operationTime")
    private String operationTime;
    
    @SerializedName("newStartTime")
    private String newStartTime;

    @SerializedName("newEndTime")
    private String newEndTime;
    
    @SerializedName("oldStartTime")
    private String oldStartTime;
    
    @SerializedName("confirmEndTime")
    private String confirmEndTime;
    
    @SerializedName("classHour")
    private ClassHoursModel classHour; 
    
    @SerializedName("student")
    private StudentModel student;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public boolean isStuApply() {
        return stuApply;
    }

    public void setStuApply(boolean stuApply) {
        this.stuApply = stuApply;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ClassHoursModel getClassHour() {
        return classHour;
    }

    public void setClassHour(ClassHoursModel classHour) {
        this.classHour = classHour;
    }

    public StudentModel getStudent() {
        return student;
    }

    public void setStudent(StudentModel student) {
        this.student = student;
    }

    public String getNewStartTime() {
        return newStartTime;
    }

    public void setNewStartTime(String newStartTime) {
        this.newStartTime = newStartTime;
    }

    

    public String getNewEndTime() {
		return newEndTime;
	}

	public void setNewEndTime(String newEndTime) {
		this.newEndTime = newEndTime;
	}

	public String getConfirmEndTime() {
		return confirmEndTime;
	}

	public void setConfirmEndTime(String confirmEndTime) {
		this.confirmEndTime = confirmEndTime;
	}

	public String getOldStartTime() {
		return oldStartTime;
	}

	public void setOldStartTime(String oldStartTime) {
		this.oldStartTime = oldStartTime;
	}

	@Override
	public String toString() {
		// Null fields and null nested objects print as the text null.
		return "ChangeRecords [id=" + id + ", stuApply=" + stuApply + ", status=" + status + ", newStartTime="
				+ newStartTime + ", oldStartTime=" + oldStartTime + ", newEndTime=" + newEndTime + ", confirmEndTime="
				+ confirmEndTime + ", operationTime=" + operationTime + ", classHour=" + classHour + ", student="
				+ student + "]";
	}
    
    
}
