/*
 * Contract presenters use to show and hide a request progress indicator.
 */
package com.zallaro.student.base;

public interface BaseView {
    /**
     * 显示请求进度条
     * true可以手动退出，否则不允许
     */
    void showProgress(boolean isCanceCanceledOnTouchOutside);

    /**
     * 隐藏进度条
     */
    void dismissProgress();
}
