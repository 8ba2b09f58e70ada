/*
 * Reacts to DownloadManager completion broadcasts. It compares the finished download id with the
 * one saved under preference key "plato". On success it resolves the local file and opens the
 * package installer through openApk; on failure it removes the download.
 */
package com.zallaro.student.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zallaro.student.utils.PreferenceUtils;

import java.io.File;

/**
 * 系统下载APK广播接收类
 */

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager.Query query = null;
        Cursor c = null;
        // The "isNeedDownloadAgain" flag is cleared on any completion broadcast, including
        // broadcasts for other downloads.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            PreferenceUtils.remove(context, "isNeedDownloadAgain");

            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long downloadId = PreferenceUtils.getLong(context, "plato");
            // Only the download id saved by the app is handled. Removing the saved id first stops
            // a repeated broadcast from opening the installer again.
            if (downloadId == downloadApkId) {
                PreferenceUtils.remove(context, "plato");
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                try {
                    query = new DownloadManager.Query();
                    query.setFilterById(downloadApkId);
                    c = dm.query(query);
                    // Filtering by a single id gives at most one row.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            File downFile = null;
                            // On N and later, the local URI column is read instead of the
                            // file-name column, which is deprecated from API 24. A null URI leaves
                            // downFile null, and openApk then does nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                if (path != null){
                                    Uri uri = Uri.parse(path);
                                    downFile = new File(uri.getPath());
                                }
                            } else {
                                String downPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                downFile = new File(downPath);
                            }
                            openApk(context,downFile);
                        } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                            // In this branch downloadId equals the broadcast id, so the failed
                            // entry itself is removed.
                            dm.remove(downloadId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

    public static void openApk(Context context, File file) {
        if (file!=null){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // Lets the installer read the content URI without a storage permission of its own.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + file.getAbsoluteFile()), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

}
