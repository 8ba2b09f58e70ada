package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 带有开关的契约
 */
public interface SwitchContract {

    /**
     * 带有开关的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        /**
         * 修改密码
         */
        void changePassword(String currentPassword, String newPassword);

        /**
         * 检查登录状态
         */
        void checkLoggedIn();
    }

    /**
     * 带有开关的 View
     */
    interface View2 extends BaseView {
        /**
         * 显示当前的开关状态
         *
         * @param isOpen 开关状态
         */
        void showSwitchState(boolean isOpen);

        /**
         * 隐藏加载状态
         */
        void hideLoading();
    }
}
