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
         * 已退出登录
         *
         * @param success 是否成功
         */
        void onLoggedOut(boolean success);

        /**
         * 显示当前的版本更新
         *
         * @param versionUpdate 版本更新
         */
        void showVersionUpdate(VersionUpdate versionUpdate);

        /**
         * 缓存已清除
         */
        void onCacheCleared();
    }
}
