/*
 * Holds one notice or information item: id, title, cover image, remark and update time.
 */
package com.zallaro.student.bean.exam;

public class InformationModel {

    private int id;
    private String title;
    private String coverImg;
    private String remark;
    private String updateTime;

    /**
     * Maps the name argument onto title. When built this way, id stays 0 and remark and updateTime
     * stay null.
     */
    public InformationModel(String coverImg, String name) {
        this.coverImg = coverImg;
        this.title = name;
    }

    public int getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }


    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
