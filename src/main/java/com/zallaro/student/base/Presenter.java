package com.zallaro.student.base;

/**
 * Implementations are attached to a view before use and detached when that view goes away.
 */
public interface Presenter<T extends BaseView> {

    /**
     * 创建视图
     *
     * @param view
     */
    void attachView(T view);

    /**
     * 销毁视图
     */
    void detachView();
}
