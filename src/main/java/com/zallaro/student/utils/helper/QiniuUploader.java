package com.zallaro.student.utils.helper;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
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
        private final static UploadManager INSTANCE = create();
    }

    /**
     * The system property student.upload.host (host:port) points uploads at another server, over plain
     * http; without it the image cloud's own servers are used.
     */
    private static UploadManager create() {
        String host = System.getProperty("student.upload.host");
        if (host == null) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }
}
