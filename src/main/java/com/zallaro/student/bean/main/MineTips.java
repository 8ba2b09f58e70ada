/*
 * Public-field summary of "new" flags and favourite counts, with two helpers that fold the fields
 * into single booleans.
 */
package com.zallaro.student.bean.main;

public class MineTips {
    public boolean hasNewCoupon;
    public boolean hasNewVoucher;
    public boolean hasNewBalance;
    public int courseFavNum;
    public int groupFavNum;
    public boolean hasNewNotice;

    @Override
    public String toString() {
        return "MineTips{" +
                "hasNewCoupon=" + hasNewCoupon +
                ", hasNewVoucher=" + hasNewVoucher +
                ", hasNewBalance=" + hasNewBalance +
                ", courseFavNum=" + courseFavNum +
                ", groupFavNum=" + groupFavNum +
                ", hasNewNotice=" + hasNewNotice +
                '}';
    }

    /**
     * True if any of the coupon, voucher or balance flags is set; hasNewNotice takes no part in
     * this check.
     */
    public boolean hasNew() {
        boolean hasNew = false;
        hasNew |= hasNewCoupon;
        hasNew |= hasNewVoucher;
        hasNew |= hasNewBalance;
        return hasNew;
    }
    public boolean isNull() {
        // Returns true when hasNew() is true or either favourite count is nonzero; with all flags
        // false and both counts 0 the result is false.
        boolean hasNew =hasNew();
        hasNew |=courseFavNum!=0;
        hasNew |=groupFavNum!=0;
        return hasNew ;
    }
}
