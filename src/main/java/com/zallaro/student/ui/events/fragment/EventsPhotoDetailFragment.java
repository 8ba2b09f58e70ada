/*
 * Event rich-text page built on WebViewFragment. initListener adds a DragWebView to bodyLayout as
 * the web view, sends long-press image saves to saveImage, and pads the body's top by the theme's
 * action bar height, or by 0 when the theme does not resolve one. showRichText passes the content
 * to setRichContent, and newInstance creates the fragment with empty arguments.
 */
package com.zallaro.student.ui.events.fragment;

import android.os.Bundle;
import android.util.TypedValue;

import com.zallaro.student.ui.events.widget.DragWebView;
import com.zallaro.student.ui.main.fragment.WebViewFragment;
import com.zallaro.student.utils.StatusBarUtils;
import com.zallaro.student.view.MyWebView;

public class EventsPhotoDetailFragment extends WebViewFragment {
    @Override
    protected void initListener() {
        webView = new DragWebView(_mActivity);
        bodyLayout.addView(webView);
        webView.setLongClickCallBack(new MyWebView.LongClickCallback() {
            @Override
            public void onSaveImage(String imageUrl) {
                saveImage(imageUrl, false);
            }
        });

        TypedValue tv = new TypedValue();
        // resolveAttribute returns false when the theme lacks actionBarSize.
        // complexToDimensionPixelSize turns the value into pixels, so 56dp at a density of 3.0
        // gives 168px.
        if (_mActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            StatusBarUtils.adjustTopPadding(_mActivity, bodyLayout, actionBarHeight);
        } else {
            StatusBarUtils.adjustTopPadding(_mActivity, bodyLayout, 0);
        }
    }

    /**
     * Loads the event's rich text. Called each time the page is shown; the page is then at its
     * top, so loading again does not move the reader.
     */
    public void showRichText(String richText) {
        setRichContent(richText);
    }

    public static EventsPhotoDetailFragment newInstance() {
        Bundle args = new Bundle();
        EventsPhotoDetailFragment fragment = new EventsPhotoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
