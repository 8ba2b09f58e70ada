/*
 * Public-field holder for payment parameters that Gson fills from JSON. toString joins every field
 * as name:value pairs separated by dashes.
 */
package com.zallaro.student.order.vo;

import com.google.gson.annotations.SerializedName;

public class PrePayChildInfo {
	public String appid;
	public String noncestr;
	@SerializedName("package")
	public String _package;
	public String partnerid;
	public String prepayid;
	public String timestamp;
	public String sign;
	public String mobileContent;
	
	@Override
	public String toString() {
		// Labels _package by its Java field name rather than the JSON key; any null field prints
		// as "null".
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("appid:").append(appid).append("-").append("noncestr:")
				.append(noncestr).append("-").append("_package:")
				.append(_package).append("-").append("partnerid:")
				.append(partnerid).append("-").append("prepayid:").append(prepayid)
				.append("-").append("timestamp:").append(timestamp).append("-")
				.append("sign:").append(sign).append("-")
				.append("mobileContent:").append(mobileContent);
		return sBuffer.toString();
	}
	
}
