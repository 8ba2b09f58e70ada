package com.zallaro.student.ui.group.contract;

import com.zallaro.student.base.BaseView;
import com.zallaro.student.base.Presenter;
import com.zallaro.student.bean.group.Teacher;

/**
 * Contract for one teacher's profile loaded by id. TeacherView is what the presenter implements.
 */
public interface TeacherContract {
    interface View extends BaseView {
        void showTeacher(Teacher teacher);

        void showLoading();

        void showLoadError();
    }

    interface TeacherView extends Presenter<View> {
        void loadTeacher(int teacherId);
    }
}
