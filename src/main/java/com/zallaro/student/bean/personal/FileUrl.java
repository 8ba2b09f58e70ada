/*
 * Gson maps the JSON key url onto the public url field.
 */
package com.zallaro.student.bean.personal;

import com.google.gson.annotations.SerializedName;

public class FileUrl {
    @SerializedName("url")
    public String url;
}
