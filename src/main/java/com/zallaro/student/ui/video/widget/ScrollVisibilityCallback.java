/*
 * Declares two callbacks, onShow and onHide, with no shared state.
 */
package com.zallaro.student.ui.video.widget;

/**
 * 显示/隐藏回调
 */
public interface ScrollVisibilityCallback {

    void onShow();

    void onHide();
}
