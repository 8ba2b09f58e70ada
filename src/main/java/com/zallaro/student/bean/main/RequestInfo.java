/*
 * Gson maps the JSON keys h and b to head and a typed body.
 */
package com.zallaro.student.bean.main;

import com.google.gson.annotations.SerializedName;

public class RequestInfo<T> {
    @SerializedName("h")
    public Msg head;
    @SerializedName("b")
    public T body;
}
