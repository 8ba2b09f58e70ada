/*
 * Wraps a single outline text that can only be read.
 */
package com.zallaro.student.bean.exam;

public class OutlineModel {

    private String outline;

    public String getOutline() {
        return outline;
    }
}
