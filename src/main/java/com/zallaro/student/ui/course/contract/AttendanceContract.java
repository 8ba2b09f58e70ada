/*
 * Declares the callbacks the attendance presenter drives on its view: separate loading, content,
 * empty and error states for the attendance list and for the current attendance detail, plus
 * calendar results and a recommended-course list with its own empty state.
 */
package com.zallaro.student.ui.course.contract;

import com.zallaro.student.bean.course.AttendanceModel;
import com.zallaro.student.bean.course.AttendancesListModel;
import com.zallaro.student.bean.course.CalendarModel;
import com.zallaro.student.bean.course.RecmCourseModel;
import com.zallaro.student.base.BaseView;

import java.util.ArrayList;

public interface AttendanceContract {

    interface Presenter extends com.zallaro.student.base.Presenter<View2> {

    }

    interface View2 extends BaseView{
        void showAttendanceList(ArrayList<AttendancesListModel> attendanceList);
        void showAttendanceDetail(AttendanceModel attendanceModel);
        /**
         * AttendancePresenter passes true when a recommendation request succeeds with a null or
         * empty list, and false when the request fails.
         */
        void setRecommendEmptyState(boolean isEmpty);
        void showCalendar(ArrayList<CalendarModel> modelArrayList);
        void showEmptyAttendanceDetail(AttendanceModel model);
        void showRecommendCourses(ArrayList<RecmCourseModel> courseModels);
        void showDetailError();
        /**
         * Shown only for list loads flagged to show loading.
         */
        void showListLoading();
        void showListEmpty();
        void showListError();
        void showDetailLoading();
    }
}
