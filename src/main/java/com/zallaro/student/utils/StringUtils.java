package com.zallaro.student.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 账号显示用的字符串处理
 */
public class StringUtils {

	/**
	 * Keeps the first three and the last four characters and shows each one between them as '*',
	 * e.g. "13812345678" gives "138****5678". Seven characters or fewer come back unchanged.
	 */
	public static String formatNumberToStar(String number) {
		if (number == null || number.length() <= 7) {
			return number;
		}
		StringBuilder sb = new StringBuilder(number.substring(0, 3));
		for (int i = 3; i < number.length() - 4; i++) {
			sb.append('*');
		}
		return sb.append(number.substring(number.length() - 4)).toString();
	}

	/**
	 * Shows an amount with two decimals: "3.5" gives "3.50" and "-3.0" gives "-3.00".
	 */
	public static String numberFormat(String number) {
		return new DecimalFormat("0.00").format(new BigDecimal(number));
	}
}
