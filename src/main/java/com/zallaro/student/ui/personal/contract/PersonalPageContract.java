package com.zallaro.student.ui.personal.contract;

import android.os.Bundle;

import com.zallaro.student.base.BaseView;

/**
 * 个人中心主页的契约
 */
public interface PersonalPageContract {

    /**
     * 个人中心主页的 Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 个人中心的View 接口
     */
    interface View2 extends BaseView {

        /**
         * 显示结果
         *
         * @param state 状态
         * @param mark  标记
         */
        void showResult(boolean state, int mark);

        /**
         * 恢复 Bundle 中的状态
         *
         * @param bundle   Bundle 状态
         */
        void restoreState(Bundle bundle);
    }

}
