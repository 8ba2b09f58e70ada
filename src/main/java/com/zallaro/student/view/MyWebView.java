/*
 * Configures a WebView at construction, loads typed addresses with a default scheme, keeps a
 * bundled 404 page out of forward navigation, and offers a save option for long-pressed images.
 * Each constructor ends in configureSettings, which also registers the view as its own long-click
 * listener. The dialog that onLongClick shows is kept in a field so that onDetachedFromWindow can
 * dismiss it.
 */
package com.zallaro.student.view;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zallaro.student.utils.AppUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class MyWebView extends WebView implements View.OnLongClickListener {
    private AlertDialog dialog;

    /**
     * isInFragment selects the fixed-scale layout in configureSettings, while the XML constructors
     * always use the zoomable one.
     */
    public MyWebView(Context context, boolean isInFragment) {
        super(context);

        configureSettings(isInFragment);

    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        configureSettings(false);

    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        configureSettings(false);

    }

    private void configureSettings(boolean isInFragment) {

        WebSettings settings = this.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Inside a fragment, zoom and wide viewport are off so the page lays out at device width;
        // elsewhere pages may zoom and are fitted to the screen on load.
        if (isInFragment) {
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setUseWideViewPort(false);
            settings.setLoadWithOverviewMode(false);
        } else {
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }

        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        // These two setters exist from API 16; setting both to false stops scripts in file URL
        // pages from reaching other origins or other files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        //增加 webview user agent信息
        String originUserAgentString = settings.getUserAgentString();

        // The string from AppUtils.getUserAgent is appended to the engine's default user agent
        // rather than replacing it.
        originUserAgentString += AppUtils.getUserAgent(getContext());

        settings.setUserAgentString(originUserAgentString);

        setOnLongClickListener(this);
    }

    /**
     * 地址可能不包含协议，这里统一添加默认的http://
     */
    public void loadAddress(String input) {
        String url;

        if (input.regionMatches(true, 0, "http:", 0, 5) || input.regionMatches(true, 0, "https:", 0, 6)) {
            url = input;
        } else {
            url = "http://" + input;
        }

        this.loadUrl(url);
    }

    @Override
    public boolean canGoForward() {

        WebBackForwardList mWebBackForwardList = copyBackForwardList();

        WebHistoryItem historyItem = null;
        try {
            // Looks at the entry after the current one. When there is none, the lookup may return
            // null or throw; either way historyItem stays null and the method falls back to the
            // default answer.
            historyItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() + 1);
        } catch (Exception e) {
        }

        if (historyItem != null) {
            // Reports forward as unavailable when the next entry is the bundled error page.
            if (historyItem.getUrl().equals("file:///android_asset/404.html")) {
                return false;
            }
        }

        return super.canGoForward();
    }

    public String extractHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public boolean onLongClick(View v) {
        final HitTestResult result = getHitTestResult();
        // Only image hits get the menu; for IMAGE_TYPE, getExtra holds the image URL, which is
        // handed to longClickCallback.
        if (result.getType() == HitTestResult.IMAGE_TYPE) {

            if (getContext() == null) {
                return false;
            }
            dialog = new AlertDialog.Builder(getContext()).setItems(new String[]{"保存图片"}, (dialog1, which) -> {
                if (longClickCallback != null) {
                    longClickCallback.onSaveImage(result.getExtra());
                }
            }).show();

        }
        // Always returns false, so the long press is not consumed.
        return false;
    }

    public interface LongClickCallback {
        void onSaveImage(String url);
    }

    public LongClickCallback longClickCallback;

    public void setLongClickCallBack(LongClickCallback callBack) {
        this.longClickCallback = callBack;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses the last dialog shown so that it does not outlive the window this view was
        // attached to.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
