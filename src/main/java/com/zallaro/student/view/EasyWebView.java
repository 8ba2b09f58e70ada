/*
 * WebView subclass preset for showing HTML content. Each constructor applies the same settings and
 * registers the view as its own long-click listener. On an image hit, the listener offers a "save
 * image" dialog and passes the image URL to a callback. setDataContent wraps fragments in a page
 * that scales images to the view width, while loadHtml loads a full page unchanged. destroyWebView
 * detaches and tears down the view, and the dialog is dismissed when the view leaves the window.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class EasyWebView extends WebView implements View.OnLongClickListener {

    /**
     * Set through setLongClickCallBack; if it stays null, choosing the dialog item does nothing.
     */
    private MyWebView.LongClickCallback longClickCallback;

    /**
     * Kept so onDetachedFromWindow can dismiss it; only the most recently shown dialog is tracked.
     */
    private android.support.v7.app.AlertDialog dialog;

    public EasyWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public EasyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public EasyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    private void initSettings(Context context){
        // 初始化viewSettings
        WebSettings viewSettings = getSettings();
        viewSettings.setDomStorageEnabled(true);
        viewSettings.setDefaultTextEncodingName("utf-8");
        viewSettings.setAllowFileAccess(true);
        viewSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        viewSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        viewSettings.setAppCacheEnabled(true);
        // TEXT_AUTOSIZING exists from API 19, so earlier versions use NORMAL. An exception while
        // setting it is ignored and leaves the default algorithm in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                viewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                // ignore.
            }
        } else {
            viewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        setOnLongClickListener(this);
    }

    public void setLongClickCallBack(MyWebView.LongClickCallback callback) {
        longClickCallback = callback;
    }

    @Override
    public boolean onLongClick(View v) {
        final WebView.HitTestResult result = getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                && getContext() != null ) {
            dialog = new android.support.v7.app.AlertDialog
                    .Builder(getContext())
                    .setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (longClickCallback != null) {
                                longClickCallback.onSaveImage(result.getExtra());
                            }
                        }
                    })
                    .show();
        }
        // Returning false leaves the long press unconsumed, so the WebView's default long-press
        // handling still runs after the dialog opens.
        return false;
    }

    public void destroyWebView() {
        // Removes the view from its parent first so it is no longer attached when destroy() runs.
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        try {
            // Any failure during destroy is swallowed so teardown never throws to the caller.
            destroy();
        } catch (Throwable ex) {

        }
    }

    private String wrapHtml(String html) {
        // The style caps images at the view width and lets long words break at any character.
        return "<html><head><style>img{max-width: 100%; width:auto; height: auto;}p{word-break: break-all;}</style></head><body>" + html + "</body></html>";
    }

    public void setDataContent(String content) {
        // Null or empty content is ignored and the current page stays, whereas loadHtml loads
        // whatever it receives.
        if (!TextUtils.isEmpty(content)) {
            // Relative URLs in the content resolve against the fixed base URL, and no history URL
            // is recorded.
            this.loadDataWithBaseURL("http://www.sample.example/api", wrapHtml(content), "text/html", "utf-8", null);
        }
    }

    public void loadHtml(String html) {
        this.loadDataWithBaseURL("http://www.sample.example/api", html, "text/html", "utf-8", null);
    }

    /**
     * 从窗口移除时关闭保存图片的弹框
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
