package com.zallaro.student.bean.course;

import java.util.ArrayList;

public class AreaModel {
    private int id;
    private String name;
    private ArrayList<AreaModel> areas;
    private ArrayList<AreaModel> subCategories;

    public AreaModel() {
    }

    public AreaModel(int id, String name) {
        this.id = id;
        this.name = name;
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

    public ArrayList<AreaModel> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<AreaModel> areas) {
        this.areas = areas;
    }

    public ArrayList<AreaModel> getSubCategories() {
        return subCategories;
    }
}
