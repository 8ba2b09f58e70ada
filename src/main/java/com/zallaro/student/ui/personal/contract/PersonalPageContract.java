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
         * 设置输入限制
         *
         * @param numbersOnly 是否只能输入数字
         * @param maxLength   最大长度
         */
        void applyInputLimits(boolean numbersOnly, int maxLength);

        /**
         * 字段保存成功
         *
         * @param result 保存结果
         */
        void onFieldSaved(Bundle result);
    }

}
