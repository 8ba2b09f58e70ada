/*
 * Area screen contract: the view shows one AreaModel or an empty state, and the presenter adds no
 * methods.
 */
package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.course.AreaModel;

public interface AreaContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends com.zallaro.student.base.BaseView{

        void showArea(AreaModel area);

        void showEmpty();
    }
}
