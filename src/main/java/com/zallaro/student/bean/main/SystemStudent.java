/*
 * Holds an int flag, an image URL string and a course URL string, read through getters only.
 */
package com.zallaro.student.bean.main;

public class SystemStudent {

    private int flag;
    private String imgUrl;
    private String courseUrl;

    public int getFlag() {
        return flag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCourseUrl() {
        return courseUrl;
    }
}
