/*
 * Shows rich content or a loaded page in an EasyWebView that it builds in code and adds to
 * bodyLayout, and saves long-pressed images. The content string comes from saved state, or else
 * from the arguments, and is written back on save, so it survives recreation. Saving first
 * requests the storage permission through RxPermissions. When it is granted, the presenter
 * receives the image URL and a target directory and reports back through onPictureSaved.
 * setRichContent and loadContent both use webView, so they only work after initListener has
 * created it.
 */
package com.zallaro.student.ui.main.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterFragment;
import com.zallaro.student.ui.main.contract.UploadContract;
import com.zallaro.student.ui.main.presenter.SavePicturePresenter;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.view.EasyWebView;
import com.zallaro.student.view.MyWebView;

import java.io.File;

import rx.functions.Action1;

public class WebViewFragment extends BasePresenterFragment<SavePicturePresenter> implements UploadContract.UploadView {
    @BindView(R.id.add_web_view)
    public FrameLayout bodyLayout;
    public EasyWebView webView;
    /**
     * Created lazily by getRxPermissions and reused for later requests.
     */
    public RxPermissions rxPermissions;     //权限检查
    private String richContent;

    public static WebViewFragment newInstance(String richContent) {
        Bundle args = new Bundle();
        // A null or empty content string leaves the key out, so the later getString call yields
        // null.
        if (!TextUtils.isEmpty(richContent)) {
            args.putString("RICH", richContent);
        }
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so content changed later through setRichContent or
        // loadContent is what comes back after recreation.
        if (savedInstanceState != null) {
            richContent = savedInstanceState.getString("RICH");
        } else if (getArguments() != null) {
            richContent = getArguments().getString("RICH");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView() {
        // Injection runs through the base class's fragment component before the presenter is used
        // in saveImage.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initListener() {
        // The web view is built in code and placed in the bound container; onDestroyView destroys
        // it.
        webView = new EasyWebView(_mActivity);
        bodyLayout.addView(webView);
        // 保存图片
        webView.setLongClickCallBack(new MyWebView.LongClickCallback() {
            @Override
            public void onSaveImage(String downUrl) {
                // Long-press saves pass showResult as false.
                saveImage(downUrl,false);
            }
        });
    }

    @Override
    protected void initData() {
        setRichContent(richContent);
    }

    public void setRichContent(String richContent) {
        this.richContent = richContent;
        // 加载富文本
        webView.setDataContent(richContent);
    }

    public void loadContent(String url) {
        // The URL is stored in the same field as rich content, so after recreation initData passes
        // it to setDataContent rather than loadHtml.
        this.richContent = url;
        webView.loadHtml(url);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("RICH", richContent);
    }

    @Override
    public void onDestroyView() {
        // 清理资源
        if (webView != null) {
            // The web view is destroyed before super.onDestroyView, while the fragment still holds
            // it.
            webView.destroyWebView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 图片保存结果
     */
    @Override
    public void onPictureSaved(int status, File picture, boolean showResult) {
        // Only status 1 together with a non-null file counts as saved; anything else shows
        // the failure toast.
        if (status == 1 && picture != null) {
            // 保存到相册中去
            Uri uri = Uri.fromFile(picture);
            // The media-scanner broadcast makes the saved file show up in gallery apps.
            _mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // 提示保存成功
            ToastUtils.showToast(_mActivity.getString(R.string.save_success));
        } else {
            // Shown for any status other than 1 and for a null file.
            ToastUtils.showToast(_mActivity.getString(R.string.save_fail));
        }
    }

    public RxPermissions getRxPermissions(){
        if(rxPermissions == null){
            rxPermissions = new RxPermissions(_mActivity);
        }
        return   rxPermissions;
    }

    /**
     * 保存图片
     */
    public void saveImage(final String downUrl, final boolean showResult){
        // 检查权限
        presenter.addSubscription(getRxPermissions().requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                // requestEach emits one Permission per requested name. The subscription is handed
                // to the presenter through addSubscription.
                handlePermission((Permission)o);
            }

            public void handlePermission(Permission permission) {
                // Only the storage permission is acted on; any other name is ignored.
                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (permission.granted) {
                        // StorageUtils resolves this relative directory, and its absolute path
                        // becomes the save target handed to the presenter.
                        final String destName = "/DemoUser/demoapp/";
                        File file = StorageUtils.getStorageDir(_mActivity, destName);
                        String destDir = file.getAbsolutePath();
                        // The presenter downloads the image into destDir and reports back through
                        // onPictureSaved with the same showResult.
                        presenter.savePicture(downUrl,destDir,showResult);
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        // 被拒绝且不再询问时，弹出提示框
                        new AlertDialog.Builder(_mActivity)
                                .setTitle("请允许获取存储空间")
                                .setMessage("由于星课堂无法获取存储空间权限，不能下载图片，请开启权限后再使用。\n 设置路径：系统设置->星课堂->权限")
                                .setCancelable(false)
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 跳转到设置界面
                                        Uri packageURI = Uri.parse("package:"+_mActivity.getPackageName());
                                        // Opens this app's details page in system settings, where
                                        // the user can grant the permission by hand.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("拒绝",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                }).show();
                    }
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                // Having an error callback keeps a failed permission stream from reaching RxJava's
                // default handling for subscribers without onError; errors end here without any
                // feedback to the user.
                handleError((Throwable)o);
            }

            public void handleError(Throwable error){
            }
        }))
        ;
    }
}
