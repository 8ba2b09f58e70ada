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
         * 退出登录
         */
        void logout();
    }

    /**
     * 带有开关的 View
     */
    interface View2 extends BaseView {
        /**
         * 已退出登录
         *
         * @param success 是否成功
         */
        void onLoggedOut(boolean success);

        /**
         * 密码修改成功
         */
        void onPasswordChanged();
    }
}
