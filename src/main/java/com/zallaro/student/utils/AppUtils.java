/*
 * Collects static device and app helpers: a user-agent string built from screen size and Build
 * fields, a device id that is derived once and then kept in preferences through PreferenceUtils,
 * dialer launches that fall back to a resource number and report failure through ToastUtils, a
 * logout that also clears the QbSdk WebView cache, and a lookup of the current process name by
 * pid. The class keeps no state of its own. The device id persists only through the shared
 * preferences file.
 */
package com.zallaro.student.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zallaro.student.MyApp;
import com.zallaro.student.R;

import java.util.List;
import java.util.UUID;

public class AppUtils {

    /**
     * Builds a query-style string from the fixed version "5.2", screen width and height, model and
     * OS release. For example, a 1080x1920 screen on release 9 yields
     * "RunEduUser?v=5.2&w=1080&h=1920&m=<model>&os=Android9". Each value is appended exactly as
     * returned.
     */
    public static String getUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("RunEduUser");

        int width = DensityUtils.getScreenWidth(context);
        int height = DensityUtils.getScreenHeight(context);
        String model = getDeviceModel();
        String os = getSystemVersion();

        sb.append("?v=").append("5.2")
                .append("&w=").append(width)
                .append("&h=").append(height)
                .append("&m=").append(model)
                .append("&os=").append("Android").append(os);
        return sb.toString();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the stored value whenever one exists. Only when the PHONEUUID key is empty does it
     * derive a new id and save it, so later calls return the same string even if the Build values
     * they would read differ.
     */
    public static String getPhoneUuid(Context context) {
        String phoneUuid = PreferenceUtils.getString(context, "PHONEUUID");
        if (TextUtils.isEmpty(phoneUuid)) {
            // Each Build field contributes the last decimal digit of its length; for example, a
            // 7-character BOARD gives "7". Together with the "35" prefix, the thirteen fields make
            // a 15-digit string.
            String Board = Build.BOARD.length() % 10 + "";
            String Brand = Build.BRAND.length() % 10 + "";
            String CPU_ABI = Build.CPU_ABI.length() % 10 + "";
            String DEVICE = Build.DEVICE.length() % 10 + "";
            String DISPLAY = Build.DISPLAY.length() % 10 + "";
            String HOST = Build.HOST.length() % 10 + "";
            String ID = Build.ID.length() % 10 + "";
            String MANUFACTURER = Build.MANUFACTURER.length() % 10 + "";
            String MODEL = Build.MODEL.length() % 10 + "";
            String PRODUCT = Build.PRODUCT.length() % 10 + "";
            String TAGS = Build.TAGS.length() % 10 + "";
            String TYPE = Build.TYPE.length() % 10 + "";
            String USER = Build.USER.length() % 10 + "";
            String m_szDevIDShort = "35" + Board + Brand + CPU_ABI + DEVICE + DISPLAY + HOST +
                    ID + MANUFACTURER + MODEL + PRODUCT + TAGS + TYPE + USER;
            String serial;
            try {
                serial = Build.SERIAL;
                // The digit string's hashCode becomes the UUID's most significant long and the
                // serial's hashCode its least significant long.
                phoneUuid = new UUID(m_szDevIDShort.hashCode(),
                        serial.hashCode()).toString();
                PreferenceUtils.put(context, "PHONEUUID", phoneUuid);
            } catch (Exception e) {
                // If reading the serial throws, a fixed string takes its place, so an id is still
                // produced and stored.
                serial = "serial"; // 随便一个初始化
                phoneUuid = new UUID(m_szDevIDShort.hashCode(),
                        serial.hashCode()).toString();
                PreferenceUtils.put(context, "PHONEUUID", phoneUuid);
            }
        }

        return phoneUuid;
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. A
     * null or empty number is replaced by the about_phone_index_value resource. Any exception from
     * startActivity, such as no app handling the intent, shows a toast instead.
     */
    public static void callPhone(String phoneNumber, Context context) {
        try {
            Intent intent;
            if (TextUtils.isEmpty(phoneNumber)) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getResources().getString(R.string.about_phone_index_value)));
            } else {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            }
            context.startActivity(intent); //开启拨号
        } catch (Exception e) {
            ToastUtils.showToast("您的设备不支持电话拨打功能");
        }
    }

    /**
     * Works like callPhone but has no fallback, so the given number goes into the tel: URI as is.
     */
    public static void dialPhone(String phoneNumber, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent); //开启拨号
        } catch (Exception e) {
            ToastUtils.showToast("您的设备不支持电话拨打功能");
        }
    }

    /**
     * Null or empty input returns the same resource number that callPhone falls back to.
     */
    public static String getPhoneNumberOrDefault(String number, Context context) {
        if (TextUtils.isEmpty(number)) {
            return context.getResources().getString(R.string.about_phone_index_value);
        }
        return number;
    }

    /**
     * Ends the user session, then clears the WebView cache through the application instance. The
     * result is always true.
     */
    public static boolean resetSession() {
        UserSession.getInstance().logout();
        com.tencent.smtt.sdk.QbSdk.clearAllWebViewCache(MyApp.getInstance(), true);
        return true;
    }

    /**
     * Returns null when the activity service or its process list is unavailable, or when no entry
     * carries this process's pid.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
        if (infoList == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

}
