package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;

/**
 * 两个开关的契约
 */

public interface DualSwitchContract {

    /**
     * 两个开关的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 两个开关的 view
     */
    interface View2 extends BaseView {

        /**
         * 密码状态检查完成
         *
         * @param finish 会话是否重置成功
         * @param direct 是否已有密码
         */
        void onPasswordStatusChecked(boolean finish, boolean direct);

        /**
         * 密码设置成功
         */
        void onPasswordSet();
    }
}
