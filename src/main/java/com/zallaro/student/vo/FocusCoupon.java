package com.zallaro.student.vo;

/** 收藏--领取优惠券 */
public class FocusCoupon {
	/** 机构名 */
	public String groupName;
	/** 领取的优惠券数量 */
	public String couponNum;
}
