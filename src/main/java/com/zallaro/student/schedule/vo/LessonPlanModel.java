package com.zallaro.student.schedule.vo;

import java.io.Serializable;

/**
 * 课时备案
 */
public class LessonPlanModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
