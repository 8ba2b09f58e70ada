/*
 * Holds two public strings, uid and e.
 */
package com.zallaro.student.bean.main;

public class GetuiHead {
    public String uid;
    public String e;
}
