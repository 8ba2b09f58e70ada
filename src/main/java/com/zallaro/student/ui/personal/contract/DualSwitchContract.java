package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 两个开关的契约
 */

public interface DualSwitchContract {

    /**
     * 两个开关的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 两个开关的 view
     */
    interface View2 extends BaseView {

        /**
         * 显示两个开关的状态
         *
         * @param isEvent  是否是活动
         * @param isCourse 是否是课程
         */
        void showSwitchStates(boolean isEvent, boolean isCourse);

        /**
         * 隐藏加载框
         */
        void hideLoading();
    }
}
