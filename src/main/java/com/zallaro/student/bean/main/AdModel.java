/*
 * Serializable holder for an ad's target URL, image, title and jump type; the getter reports a
 * null jump type as -1.
 */
package com.zallaro.student.bean.main;

import java.io.Serializable;

public class AdModel implements Serializable  {
    private String url;

    private Integer jumpType;

    private String imgUrl;

    private String title;

    public  Integer getJumpType(){
        return jumpType == null ? -1 : jumpType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }


    public String getTitle() {
        return title;
    }
}
