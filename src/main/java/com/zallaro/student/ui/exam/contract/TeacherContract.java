package com.zallaro.student.ui.exam.contract;

import com.zallaro.student.bean.exam.TeacherModel;

public interface TeacherContract {


    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

        void loadTeacher(int id);
    }

    /**
     * Single teacher view with data, loading and error states only.
     */
    interface View2 extends com.zallaro.student.base.BaseView {

        void showTeacher(TeacherModel model);

        void showError();

        void showLoading();
    }
}
