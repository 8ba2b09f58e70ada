package com.zallaro.student.personal.vo;

import java.util.ArrayList;

public class CourseEvent {
	private int flag;
	/**
	 * Fully qualified: this is the search package's AreaModel, not this package's one used by
	 * AddressModel.
	 */
	private ArrayList<com.zallaro.student.search.vo.AreaModel> models;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public ArrayList<com.zallaro.student.search.vo.AreaModel> getModels() {
		return models;
	}

	public void setModels(ArrayList<com.zallaro.student.search.vo.AreaModel> models) {
		this.models = models;
	}

	public CourseEvent(int flag,
			ArrayList<com.zallaro.student.search.vo.AreaModel> models) {
		this.flag = flag;
		this.models = models;
	}

}
