/*
 * Public-field pair of a group name and a coupon count, both strings.
 */
package com.zallaro.student.bean.main;

public class FocusCoupon {
    public String groupName;
    public String couponNum;
}
