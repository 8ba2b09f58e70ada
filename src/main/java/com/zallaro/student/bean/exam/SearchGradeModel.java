package com.zallaro.student.bean.exam;

/**
 * One exam institution found by the grade search, also kept as a search history entry (id, name,
 * code).
 */
public class SearchGradeModel {
    private int id;
    private String name;
    private String code;

    public SearchGradeModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public SearchGradeModel(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
