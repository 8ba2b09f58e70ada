/*
 * An update prompt that shows the new version's name and code. Its update button makes sure
 * storage write permission is held before passing the download URL to a callback. On each tap the
 * permission is requested through RxPermissions. If granted, the download starts and the dialog
 * closes. A plain denial leaves the dialog open for another tap, and a permanent denial shows an
 * alert that leads to the app's system settings page. Back and outside taps do not close it; only
 * its buttons do.
 */
package com.zallaro.student.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;

import rx.functions.Action1;

/**
 * 版本更新
 */
public class VersionDialog extends Dialog {

    private String versionName;
    private String versionCode;
    private String downloadUrl;
    private Activity activity;
    private OnDownloadListener callback;

    public VersionDialog(Context context, String versionName, String versionCode, String downloadUrl, OnDownloadListener callback) {
        super(context, R.style.DialogStyle);
        // The context must be an Activity; any other type fails this cast.
        activity = (Activity) context;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version);

        // Created with the activity and used for every tap on the update button below.
        RxPermissions rxPermissions = new RxPermissions(activity);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView info = (TextView) findViewById(R.id.version_info);
        // update_app_info is formatted with the name first and the code second.
        info.setText(String.format(activity.getResources().getString(R.string.update_app_info), versionName,  versionCode));

        Button update = (Button) findViewById(R.id.version_update);
        // ensureEach turns each click into one Permission result for WRITE_EXTERNAL_STORAGE,
        // requesting it when not yet granted.
        RxView.clicks(update)
                .compose(rxPermissions.ensureEach(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {// 用户已经同意该权限
                            if (callback!=null){
                                // The callback gets the URL before the dialog closes.
                                callback.onDownload(downloadUrl);
                            }
                            dismiss();
                        } else if (permission.shouldShowRequestPermissionRationale) {// 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        } else { // 用户拒绝了该权限，并且选中『不再询问』
                            // The alert is only built while the activity is not finishing; its
                            // button opens the app details screen for this package.
                            if (activity!=null&&!activity.isFinishing())
                            new AlertDialog.Builder(activity).setTitle("请允许获取存储空间").setMessage("由于示例学堂无法获取存储空间权限，不能下载文件，请开启权限后再使用。\n设置路径：系统设置->示例学堂->权限")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            Uri uri = Uri.parse("package:" + activity.getPackageName());
                                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                            activity.startActivity(intent);
                                        }
                                    }).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors from the click or permission stream are ignored.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        Button cancel = (Button) findViewById(R.id.version_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog only while the activity is not finishing.
                if (activity!=null&&!activity.isFinishing())
                dismiss();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownload(String url);
    }
}
