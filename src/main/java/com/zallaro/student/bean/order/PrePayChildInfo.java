/*
 * Public-field holder for payment request parameters. Its toString joins every field as name:value
 * pairs separated by hyphens.
 */
package com.zallaro.student.bean.order;

import com.google.gson.annotations.SerializedName;

public class PrePayChildInfo {
    public String appid;
    public String noncestr;
    /**
     * The JSON key package is a Java keyword, so Gson maps it onto _package.
     */
    @SerializedName("package")
    public String _package;
    public String partnerid;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String mobileContent;

    @Override
    public String toString() {
        return "appid:"+ appid + "-noncestr:"+noncestr+"-_package:"+_package+"-partnerid:"+partnerid+"-prepayid:"+prepayid+"-timestamp:"+timestamp+"-sign:"+sign+"-mobileContent:"+mobileContent;
    }
}
