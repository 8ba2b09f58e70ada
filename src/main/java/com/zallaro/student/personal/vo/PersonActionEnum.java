package com.zallaro.student.personal.vo;

/**
 * 
 * @Package com.zallaro.student.personal.vo
 * @Descr 个人信息枚举
 */
public enum PersonActionEnum {
	/*个人信息更改*/
	PERSONINFO_CHANGED;
	
}
