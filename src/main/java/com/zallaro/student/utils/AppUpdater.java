/*
 * Shows an update dialog when server version info reports a newer build, and downloads the APK
 * through the system DownloadManager. Callers build it with create, setVersionUpdate and
 * optionally enableToastIfLatest, then call check. The dialog's download callback reads the
 * isNeedDownloadAgain preference, so a tap while a download is queued shows a toast instead of
 * enqueuing again. An APK with the same name already in the public Downloads folder is opened
 * directly if isValidApkPackage accepts it. If the download setup throws, the URL is opened in a
 * browser.
 */
package com.zallaro.student.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.zallaro.student.bean.main.VersionUpdate;
import com.zallaro.student.receiver.DownLoadBroadcastReceiver;
import com.zallaro.student.view.VersionDialog;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {
    private Activity      activity;                   // 当前界面
    private VersionUpdate versionUpdate;              // 版本信息
    /**
     * When false, check shows nothing if no newer version exists.
     */
    private boolean       showToastIfLatest = false;  // 已是最新版本时是否提示

    private AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public static AppUpdater create(Activity activity) {
        return new AppUpdater(activity);
    }

    public AppUpdater setVersionUpdate(VersionUpdate versionUpdate) {
        this.versionUpdate = versionUpdate;
        return this;
    }

    public AppUpdater enableToastIfLatest() {
        showToastIfLatest = true;
        return this;
    }

    public void check() {
        // Returns silently without version info or a live activity, so no dialog is built on a
        // finishing screen.
        if (versionUpdate == null || activity == null || activity.isFinishing()) return;
        try {
            // A non-numeric version throws NumberFormatException; the empty catch below swallows
            // it, so nothing is shown.
            int code = Integer.parseInt(versionUpdate.version);
            final String downloadUrl = versionUpdate.downloadUrl;

            // The server code is compared with the constant 47: 48 with a non-empty URL shows the
            // dialog, while 47 or a blank URL goes to the latest-version branch.
            if (code > 47 && !TextUtils.isEmpty(downloadUrl)) {
                // 有新版本
                new VersionDialog(activity, versionUpdate.getVerName(), versionUpdate.getRemark(), downloadUrl,
                        new VersionDialog.OnDownloadListener() {
                            @Override
                            public void onDownload(String url) {
                                // downloadApk sets this flag once a download is enqueued and
                                // removes it when the download attempt throws.
                                boolean isNeedDownloadAgain = PreferenceUtils.getBoolean(activity,
                                        "isNeedDownloadAgain");
                                if (!isNeedDownloadAgain) {
                                    downloadApk(versionUpdate.getVerName(), versionUpdate.getVersion(),
                                            versionUpdate.getRemark(), downloadUrl, activity);
                                } else {
                                    ToastUtils.showToast("正在下载,请稍等");
                                }
                            }
                        }).show();
            } else {
                if (showToastIfLatest) {
                    ToastUtils.showToast("暂无新版本");
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * 通过DownloadManager下载最新的APK文件
     *
     * @param versionName 版本名称
     * @param version     版本号
     * @param remark      更新信息
     * @param path        下载地址
     * @param context     Context
     */
    private void downloadApk(String versionName, String version, String remark, String path, Context context) {
        try {
            //下载包名
            String fileName = "studentapp_" + versionName + "_" + version + ".apk";

            // The name is built from the version name and code, e.g. "2.1" and "48" give
            // studentapp_2.1_48.apk in the public Downloads folder.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath(), fileName);
            // An existing file is reused only if it passes the package checks; otherwise it is
            // downloaded again under the same name.
            if (file.exists() && isValidApkPackage(context, file.getAbsolutePath())) {
                DownLoadBroadcastReceiver.openApk(context, file);
            } else {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(path));
                request.setTitle("学习助手");
                request.setDescription(remark);
                request.setVisibleInDownloadsUi(true);
                request.allowScanningByMediaScanner();  //设置可以使用系统媒体扫描仪进行扫描
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                //设置下载路径
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                //获取下载系统服务
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                //将请求加入下载队列，会将下载的id返回给downloadId
                long downloadId = downloadManager.enqueue(request);
                // Keeps the download id under the key plato so it can be looked up after the
                // download.
                PreferenceUtils.put(context, "plato", downloadId);
                PreferenceUtils.put(context, "isNeedDownloadAgain", true);
            }
        } catch (Exception e) {
            // Any failure, such as missing storage or no DownloadManager, hands the URL to a
            // browser instead.
            openInBrowser(context, path);
            // Clearing the flag lets the next tap try the download again.
            PreferenceUtils.remove(context, "isNeedDownloadAgain");
        }
    }

    private void openInBrowser(Context context, String path) {
        Uri uri = Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is needed because the context passed in need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Accepts an archive only if it parses, has the package name com.zallaro.student, a version
     * code above 47, and signatures equal to the installed app's.
     */
    private boolean isValidApkPackage(Context context, String archiveFilePath) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
        if (packageInfo == null) return false;
        String packageName = packageInfo.packageName;
        int versionCode = packageInfo.versionCode;
        if (!packageName.equals("com.zallaro.student") || versionCode <= 47) return false;
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same signatures in the same order; an empty signature array
            // in the archive is rejected.
            return installedInfo.signatures != null && packageInfo.signatures != null
                    && packageInfo.signatures.length > 0
                    && Arrays.equals(installedInfo.signatures, packageInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
