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
         * 显示消息结果
         *
         * @param str 提示消息
         */
        void showMessage(String str);

        /**
         * 显示数量
         *
         * @param count 数量
         */
        void showCount(int count);

    }
}
