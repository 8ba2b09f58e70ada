/*
 * Carries what an image upload needs and what it produces. The key, token and access url have only
 * getters, so they keep their parsed values. The source path, compressed path, upload url and
 * success flag are set while the upload goes on.
 */
package com.zallaro.student.bean.personal;

/**
 * 图片上传的token及上传结果
 */
public class UploadTokenModel {
    private String key;
    private String uploadToken;
    private String accessUrl;
    private String srcFilePath;
    private String compressFilePath;
    private String uploadUrl;
    /**
     * uploadSuccess starts false and becomes true only through setUploadSuccess.
     */
    private boolean uploadSuccess;

    public String getKey() {
        return key;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public String getSrcFilePath() {
        return srcFilePath;
    }

    public void setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
    }

    public String getCompressFilePath() {
        return compressFilePath;
    }

    public void setCompressFilePath(String compressFilePath) {
        this.compressFilePath = compressFilePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }
}
