package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 个人信息编辑的契约
 */

public interface PersonalEditContract {

    /**
     * 个人信息编辑的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 个人信息编辑的view
     */
    interface View2 extends BaseView {

        /**
         * 登录成功
         *
         * @param studentId 学生id
         */
        void onLoginSuccess(String studentId);

        /**
         * 验证码已发送
         *
         * @param expireSeconds 验证码有效秒数
         */
        void showCodeSent(int expireSeconds);

    }
}
