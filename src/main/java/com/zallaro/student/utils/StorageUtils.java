/*
 * Picks a writable directory: a folder under external storage when storage is mounted and write
 * permission is granted, otherwise the app's internal cache directory.
 */
package com.zallaro.student.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * 应用程序路径管理类，对外你可以使用{@link StorageUtils#getStorageDir(Context, String)}获取相关文件的路径。
 */
public final class StorageUtils {

    /**
     * Function：获取一个文件目录，如果这个目录不存在则会自动创建
     * <pre>
     *      {@link android.os.Environment#getExternalStorageDirectory()}
     *        1. 有SD卡，且具有写入权限时：{@code /mnt/sdcard/pathName}
     *        2. 没有SD卡、不具有写入权限或目录无法创建时：{@link Context#getCacheDir()}
     * </pre>
     *
     * @param context  上下文
     * @param pathName 路径名称
     * @return {@link File} 一个新的路径{@link File}
     */
    public static File getStorageDir(Context context, String pathName) {
        File appDir = null;
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) &&
                hasStoragePermission(context)) {
            // pathName is resolved under the external root, so a leading "/", as in
            // "/RuneduUser/runjiaoyu/", still lands inside it.
            appDir = new File(
                    Environment.getExternalStorageDirectory(), pathName);
        }

        // The cache directory is also used when the external folder is missing and mkdirs fails to
        // create it.
        if (appDir == null || (!appDir.exists() && !appDir.mkdirs())) {
            appDir = context.getCacheDir();
        }

        return appDir;
    }

    private static boolean hasStoragePermission(Context context) {
        // Only checks whether the caller or this app holds the permission; it never requests it.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
