/*
 * Holds a single url value that Gson fills from the JSON key "url".
 */
package com.zallaro.student.personal.vo;

import com.google.gson.annotations.SerializedName;

public class FileUrl {
    @SerializedName("url")
    public String url;
}
