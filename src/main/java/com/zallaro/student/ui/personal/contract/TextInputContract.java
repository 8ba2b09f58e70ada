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
         * 登录成功
         *
         * @param studentId 学生id
         */
        void onLoginSuccess(String studentId);

        /**
         * 手机号尚未注册
         */
        void showPhoneNotRegistered();
    }
}
