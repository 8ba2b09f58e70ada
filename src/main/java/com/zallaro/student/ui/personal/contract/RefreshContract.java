package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 刷新的契约
 */
public interface RefreshContract {

    /**
     * 刷新结果的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 刷新结果的view
     */
    interface View2 extends BaseView {

        /**
         * 反馈提交成功
         */
        void onFeedbackSubmitted();
    }
}
