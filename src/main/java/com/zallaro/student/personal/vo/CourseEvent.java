package com.zallaro.student.personal.vo;

import java.util.ArrayList;

public class CourseEvent {
	private int flag;
	/**
	 * Fully qualified: this is the course AreaModel, not this package's one used by AddressModel.
	 */
	private ArrayList<com.zallaro.student.bean.course.AreaModel> models;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public ArrayList<com.zallaro.student.bean.course.AreaModel> getModels() {
		return models;
	}

	public void setModels(ArrayList<com.zallaro.student.bean.course.AreaModel> models) {
		this.models = models;
	}

	public CourseEvent(int flag,
			ArrayList<com.zallaro.student.bean.course.AreaModel> models) {
		this.flag = flag;
		this.models = models;
	}

}
