package com.zallaro.student.ui.personal.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.bean.personal.FocusCourseModel;

import java.util.ArrayList;

/**
 * 关注的课程的契约
 */

public interface FocusCourseContract {

    /**
     * 关注的课程的Presenter
     */
    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    /**
     * 关注的课程的view
     */
    interface View2 extends BaseView {

        /**
         * 显示关注的课程列表
         *
         * @param groups 关注的课程列表
         */
        void showFocusCourses(ArrayList<FocusCourseModel> groups);

        /**
         * 隐藏加载数据
         */
        void hideLoading();
    }
}
