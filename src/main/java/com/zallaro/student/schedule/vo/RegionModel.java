/*
 * Serializable type carrying no data, declaring only its serialization version id.
 */
package com.zallaro.student.schedule.vo;

import java.io.Serializable;

/**
 * 课程所在区域
 */
public class RegionModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
