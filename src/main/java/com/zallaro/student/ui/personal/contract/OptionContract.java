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
         * 验证码已发送
         *
         * @param expireSeconds 验证码有效秒数
         */
        void showCodeSent(int expireSeconds);

        /**
         * 重置密码成功
         */
        void onPasswordReset();
    }
}
