/*
 * Builds the Fresco image pipeline configuration once and reuses it afterwards. It derives a
 * network client from the given OkHttp client and adds a size-limited disk cache on external
 * storage. It also adds a bitmap memory cache sized from the device's memory class and turns on
 * downsampling.
 */
package com.zallaro.student.utils.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import okhttp3.OkHttpClient;

/**
 * 图片缓存类
 */

public class ImagePipelineFactory2 {
    private static ImagePipelineConfig imagePipelineConfig;

    public static ImagePipelineConfig createConfig(Context context, OkHttpClient okHttpClient) {
        // The first call's context and client win; later calls return the cached config and ignore
        // their arguments.
        if (null == imagePipelineConfig) {
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            // The copy drops every interceptor and network interceptor so image downloads skip
            // them, while the original client keeps its own.
            builder.interceptors().clear();
            builder.networkInterceptors().clear();
            ImagePipelineConfig.Builder config = OkHttpImagePipelineConfigFactory.newBuilder(context, builder.build());
            configureDiskCache(config, context);
            imagePipelineConfig = config.build();
        }
        return imagePipelineConfig;
    }

    private static void configureDiskCache(ImagePipelineConfig.Builder config, Context context) {
        // The disk cache is capped at 52428800 bytes (50 MiB) normally, 31457280 bytes (30 MiB)
        // when disk space is low, and 10485760 bytes (10 MiB) when it is very low. It lives under
        // a directory at the external storage root.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName("/SampleApp/cache/")
                .setMaxCacheSize(52428800L)
                .setMaxCacheSizeOnLowDiskSpace(31457280L)
                .setMaxCacheSizeOnVeryLowDiskSpace(10485760L)
                .build();
        config.setMainDiskCacheConfig(diskCacheConfig);
        config.setBitmapMemoryCacheParamsSupplier(() -> {
            // On Lollipop and later the memory cache holds at most 50 bitmaps; earlier versions
            // limit only the total size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new MemoryCacheParams(calculateBitmapCacheSize((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)), // 内存缓存中总图片的最大大小
                        50,                                     // 内存缓存中图片的最大数量
                        Integer.MAX_VALUE,                      // 内存缓存中准备清除的总图片的最大大小
                        Integer.MAX_VALUE,                      // 内存缓存中准备清除的图片的最大数量
                        Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小
            } else {
                return new MemoryCacheParams(calculateBitmapCacheSize((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)), // 内存缓存中总图片的最大大小,
                        Integer.MAX_VALUE,                      // 内存缓存中图片的最大数量
                        Integer.MAX_VALUE,                      // 内存缓存中准备清除但尚未被删除的总图片的最大大小
                        Integer.MAX_VALUE,                      // 内存缓存中准备清除的图片的最大数量
                        Integer.MAX_VALUE);  // 内存缓存中单个图片的最大大小
            }
        }).setDownsampleEnabled(true);
    }

    /**
     * The memory class in MiB is converted to bytes and mapped to a cache size. Below 32 MiB gives
     * 4 MiB, below 64 MiB gives 6 MiB, and anything larger gives a fraction of the heap.
     */
    private static int calculateBitmapCacheSize(ActivityManager activityManager) {
        int maxMemory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maxMemory = Math.min(activityManager.getLargeMemoryClass() * 1048576, Integer.MAX_VALUE);
        } else {
            maxMemory = Math.min(activityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);
        }

        if (maxMemory < 33554432) {
            return 4194304;
        } else if (maxMemory < 67108864) {
            return 6291456;
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return 8388608;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Example: a large memory class of 256 gives 268435456 bytes. That passes both
                    // thresholds, so the cache is 268435456 / 8 = 33554432 bytes (32 MiB).
                    return maxMemory / 8;
                } else {
                    return maxMemory / 4;
                }
            }
        }
    }
}
