/*
 * Public-field holder for a new-coupon flag, per-state coupon counts and a total string.
 */
package com.zallaro.student.bean.main;

public class CouponTips {

    public boolean hasNewCoupon;
    public int unusedNum;
    public int usedNum;
    public int expiredNum;
    public String total;

}
