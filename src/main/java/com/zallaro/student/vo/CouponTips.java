package com.zallaro.student.vo;

public class CouponTips {
	/** 未使用的优惠券 */
	public int unusedNum;
	/** 已使用 */
	public int usedNum;
	/** 跟过期优惠券数量 */
	public String total;
	/** 过期优惠券 */
	public int expiredNum;
	/**
	 * Unset counts read 0, total null, flag false.
	 */
	public boolean hasNewCoupon;//是否有新优惠券
}
