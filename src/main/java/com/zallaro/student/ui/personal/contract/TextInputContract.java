package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 文本输入的契约
 */

public interface TextInputContract {

    /**
     * 文本输入的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 文本输入的view
     */
    interface View2 extends BaseView {
        /**
         * 显示原始的内容
         *
         * @param text 文本内容
         */
        void showText(String text);

        /**
         * 隐藏加载框
         */
        void hideLoading();
    }
}
