/*
 * Update descriptor with download URL, version, remark and a private verName; three of the fields
 * are public and also have getters.
 */
package com.zallaro.student.bean.main;

public class VersionUpdate {
    public String downloadUrl;
    private String verName;
    public String version;
    public String remark;

    public String getRemark() {
        return remark;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVerName() {
        return verName;
    }
}
