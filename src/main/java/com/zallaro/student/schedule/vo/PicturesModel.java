/*
 * Serializable type that declares no data, only its serialization version id.
 */
package com.zallaro.student.schedule.vo;

import java.io.Serializable;

/**
 * 课程图片
 */
public class PicturesModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
