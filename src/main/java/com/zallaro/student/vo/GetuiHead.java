/*
 * Pairs a user id in uid with a push client id in e.
 */
package com.zallaro.student.vo;

/**
 * 个推bean
 *
 */
public class GetuiHead {
    public String uid;
    public String e;//个推clientId
}
