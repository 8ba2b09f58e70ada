package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 显示当前类型的契约
 */
public interface OptionContract {

    /**
     * 显示当前类型的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 显示当前类型的View
     */
    interface View2 extends BaseView {

        /**
         * 显示当前的类型
         *
         * @param option 类型
         */
        void showOption(int option);

        /**
         * 隐藏加载框
         */
        void hideLoading();
    }
}
