package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.main.VersionUpdate;

/**
 * 版本更新的契约
 */
public interface VersionUpdateContract {

    /**
     * 版本更新的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 版本更新的View
     */
    interface View2 extends BaseView {

        /**
         * 显示检查的状态
         *
         * @param isChecking 检查的状态
         */
        void showCheckingState(boolean isChecking);

        /**
         * 显示当前的版本更新
         *
         * @param versionUpdate 版本更新
         */
        void showVersionUpdate(VersionUpdate versionUpdate);

        /**
         * 隐藏加载状态
         */
        void hideLoading();
    }
}
