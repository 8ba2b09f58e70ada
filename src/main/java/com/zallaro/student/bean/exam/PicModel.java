/*
 * Pairs an image key with its URL; both can only be read.
 */
package com.zallaro.student.bean.exam;

public class PicModel {
    private String key;

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    private String url;
}
