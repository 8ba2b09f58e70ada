package com.zallaro.student.utils.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

/***
 * 渠道工具类
 */
public final class ChannelUtils {

    /***
     * 获取渠道
     *
     * @param defaultChannel 默认渠道
     * @return 若渠道为null，返回默认渠道，否则返回渠道
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        // If the block exists but has no channel key, this returns defaultChannel.
        ChannelInfo channelInfo = readChannelInfo(context);
        String channel = channelInfo != null ? channelInfo.getChannel() : null;
        return channel != null ? channel : defaultChannel;
    }



    /***
     * 获取渠道信息
     *
     * @param context Context
     * @return ChannelInfo
     */
    public static ChannelInfo readChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        // A null or empty path gives null without touching the file system.
        return TextUtils.isEmpty(apkPath) ? null : ChannelReader.readChannelInfo(new File(apkPath));
    }

    /**
     * sourceDir is the path of the installed APK. Any error is swallowed and yields null.
     */
    private static String getApkPath(Context context) {
        String apkPath = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                apkPath = appInfo.sourceDir;
            }
        } catch (Throwable e) {
        }
        return apkPath;
    }
}
