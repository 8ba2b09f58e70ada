/*
 * Wrapper whose single field, payParams, holds the nested PrePayChildInfo parsed from the same
 * response.
 */
package com.zallaro.student.order.vo;

public class PrePayInfo {
	public PrePayChildInfo payParams;
}
