/*
 * Read-only holder of an image URL, a course URL and an integer flag; an unset flag reads as 0.
 */
package com.zallaro.student.vo;

public class SystemStudent {
    private String imgUrl;
    private String courseUrl;
    private int flag;

    public String getCourseUrl() {
        return courseUrl;
    }

    public int getFlag() {
        return flag;
    }

    public String getImgUrl() {
        return imgUrl;
    }


}
