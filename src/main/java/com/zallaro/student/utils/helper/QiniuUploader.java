package com.zallaro.student.utils.helper;

import com.qiniu.android.storage.UploadManager;

/**
 * 七牛云方法工具类
 */

public class QiniuUploader {

    /**
     * 单例模式获取实例
     */
    public static UploadManager getUploadManager() {
        // One shared UploadManager, built on the first call. Both upload paths in ImageUploader
        // use it.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 延迟创建单例
     */
    private static class SingletonHolder {
        private final static UploadManager INSTANCE = new UploadManager();
    }
}
