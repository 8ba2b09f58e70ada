/*
 * Serializable type with no fields besides its serialization version id.
 */
package com.zallaro.student.schedule.vo;

import java.io.Serializable;

/**
 * 课时上课的学生
 */
public class StudentModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
