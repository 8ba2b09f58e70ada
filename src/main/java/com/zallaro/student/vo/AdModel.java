/*
 * Serializable read-only holder of an image URL, a jump type and a URL.
 */
package com.zallaro.student.vo;

import java.io.Serializable;

public class AdModel implements Serializable {
    private String imgUrl;
    private Integer jumpType;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getJumpType() {
        // A missing jump type is reported as -1.
        return jumpType == null ? -1 : jumpType;
    }

    public String getUrl() {
        return url;
    }
}
