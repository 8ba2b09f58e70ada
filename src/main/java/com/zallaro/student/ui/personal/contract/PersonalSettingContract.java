package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 设置界面的契约
 */
public interface PersonalSettingContract {

    /**
     * 设置界面的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {
        /**
         * 发送验证码
         */
        void sendSmsCode(int smsType, String phone);

        /**
         * 验证原手机号
         */
        void verifyOldPhone(String smsCode);

        /**
         * 验证新手机号
         */
        void verifyNewPhone(String newPhone, String smsCode);
    }

    /**
     * 设置界面的view
     */
    interface View2 extends BaseView {

        /**
         * 显示消息
         *
         * @param str 显示消息
         */
        void showMessage(String str);

        /**
         * 隐藏加载框
         */
        void hideLoading();

        /**
         * 显示state
         *
         * @param state 状态
         */
        void showStatus(int state);
    }
}
