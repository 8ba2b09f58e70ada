package com.zallaro.student.share;

/** OneKeyShare的主题样式 */
public enum OnekeyShareTheme {
	/** 经典主题 */
	CLASSIC,
	/** 天空蓝主题 */
	SKYBLUE;

}
