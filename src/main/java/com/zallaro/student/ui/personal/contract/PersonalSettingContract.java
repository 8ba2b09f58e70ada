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
         * 新手机号绑定成功
         *
         * @param newPhone 新手机号
         */
        void onPhoneBound(String newPhone);

        /**
         * 原手机号验证通过
         */
        void onOldPhoneVerified();

        /**
         * 验证码已发送
         *
         * @param expireSeconds 验证码有效秒数
         */
        void showCodeSent(int expireSeconds);
    }
}
