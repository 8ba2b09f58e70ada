/*
 * Computes an uppercase hexadecimal MD5 of a string's bytes in the platform default charset. It
 * returns null if anything throws, including for null input.
 */
package com.zallaro.student.utils;

import java.security.MessageDigest;
import java.util.Locale;

public class Md5Utils {
	public static String md5(String str) {
		String result = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());
            StringBuffer buffer = new StringBuffer();
			// The buffer is empty, so this final call adds no bytes, and the hash covers only what
			// was passed to update.
			byte[] digestBytes = digest.digest(buffer.toString().getBytes("UTF-8"));
			str = bytesToHex(digestBytes);
			result = str;
		} catch (Exception e) {
		}
		return result;
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		// 把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];

			// Java bytes are signed, so adding 256 maps them to 0–255. The leading zero keeps
			// every byte at two hex digits, giving 32 characters in all.
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString().toUpperCase(Locale.ENGLISH);
	}
}
