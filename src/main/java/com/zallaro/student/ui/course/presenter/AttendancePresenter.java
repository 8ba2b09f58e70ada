/*
 * Issues four independent requests against the API service and routes each result to its own group
 * of view callbacks. Every load uses the same chain: apply the shared schedulers, optionally show
 * a loading state when the subscription starts, pass through the shared response handling, then
 * split on success or failure in a ResultSubscriber. Each chain is handed to addSubscription. No
 * state is kept between calls beyond the API client and the inherited view, so the list, calendar,
 * detail and recommendation loads can be issued in any order and any number of times.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.bean.course.AttendanceModel;
import com.zallaro.student.bean.course.AttendancesListModel;
import com.zallaro.student.bean.course.CalendarModel;
import com.zallaro.student.bean.course.RecmCourseModel;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.contract.AttendanceContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

/**
 * Drives the attendance screen: list, calendar, current detail and recommended courses, each
 * through its own view states.
 */
public class AttendancePresenter extends BasePresenter<AttendanceContract.View2> implements AttendanceContract.Presenter {

    /**
     * Source of every request; it is set once by the constructor and never reassigned.
     */
    private RetrofitClient apiService;

    /**
     * The constructor is package-private, so code outside this package cannot call it;
     * AttendancePresenterFactory builds instances here.
     */
    AttendancePresenter(RetrofitClient apiService){
        this.apiService = apiService;
    }

    /**
     * 考勤列表
     */
    public void  loadAttendanceList(String traineeSeq, String time, final boolean showLoading){
        // The list loading state shows only when showLoading is true; a load without that flag
        // subscribes with no loading state.
        addSubscription(apiService.getApiService().getTraineeSwitchTime(traineeSeq, time)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showListLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<AttendancesListModel>>() {
                    @Override
                    public void onSuccess(ArrayList<AttendancesListModel> attendancesListModelArrayList) {
                        // A null list and a zero-size list both lead to showListEmpty, so the view
                        // never receives an empty list through showAttendanceList.
                        if (attendancesListModelArrayList != null && attendancesListModelArrayList.size() != 0) {
                            view.showAttendanceList(attendancesListModelArrayList);
                        } else {
                            view.showListEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showListError();
                    }
                }));
    }

    /**
     * 日历
     */
    public void loadCalendar(String traineeSeq, String month) {
        // Unlike the other loads, this chain shows no loading state when it starts.
        addSubscription(apiService.getApiService().getTraineeSwitchMonth(traineeSeq, month)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<CalendarModel>>() {
                    @Override
                    public void onSuccess(ArrayList<CalendarModel> calendarModelArrayList) {
                        // A null result calls no view method, so the calendar keeps whatever it
                        // showed before.
                        if (calendarModelArrayList != null) {
                            view.showCalendar(calendarModelArrayList);
                        }
                    }

                    // A failed calendar request calls no view method.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));
    }


    /**
     * 考勤详情
     */
    public void  loadAttendanceDetail(String traineeSeq){
        // The detail loading state is shown on every call; there is no flag here, unlike
        // loadAttendanceList.
        addSubscription(apiService.getApiService().getTraineeCurrent(traineeSeq)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showDetailLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<AttendanceModel>() {
                    @Override
                    public void onSuccess(AttendanceModel attendanceModel) {
                        // Detail is shown only when the model and its attendances are non-null and
                        // hold at least one entry; for example, a model with zero attendances goes
                        // to showEmptyAttendanceDetail.
                        if (attendanceModel != null &&  attendanceModel.getAttendances() != null && attendanceModel.getAttendances().size() > 0) {
                            view.showAttendanceDetail(attendanceModel);
                        } else {
                            // The empty view still receives the model, which may be null here
                            // because the null case also takes this branch.
                            view.showEmptyAttendanceDetail(attendanceModel);
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showDetailError();
                    }
                }));
    }
    /**
     * 功能：加载为用户推荐的课程数据
     */
    public void loadRecommendCourses(){
        // Takes no parameters and shows no loading state; its results use the same recommendation
        // callbacks as loadRecommendCoursesByLocation.
        addSubscription(apiService.getApiService().getHotCourses()
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<RecmCourseModel>>() {
                    @Override
                    public void onSuccess(ArrayList<RecmCourseModel> recmCourseModelArrayList) {
                        if (recmCourseModelArrayList != null && recmCourseModelArrayList.size() != 0) {
                            view.showRecommendCourses(recmCourseModelArrayList);
                        } else {
                            // true separates a successful but empty result from the false passed
                            // on failure.
                            view.setRecommendEmptyState(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.setRecommendEmptyState(false);
                    }
                }));


    }

    /**
     * 功能：加载为用户推荐的课程数据
     */
    public void loadRecommendCoursesByLocation(String traineeSeq, double lat, double lon){
        // Query parameters for the recommendation request; traineeSeq is always sent.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("traineeSeq", traineeSeq);
        // Coordinates are added only when both are non-zero; for example, lat 0 with lon 116.4
        // sends neither, so the request carries traineeSeq alone.
        if (lat != 0 && lon != 0) {
            paramsMap.put("lat", lat);
            paramsMap.put("lon", lon);
        }
        // Success and failure handling is the same as in loadRecommendCourses, so the view cannot
        // tell which of the two requests produced a result.
        addSubscription(apiService.getApiService().getRecommendedCourses(paramsMap)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<RecmCourseModel>>() {
                    @Override
                    public void onSuccess(ArrayList<RecmCourseModel> recmCourseModelArrayList) {
                        if (recmCourseModelArrayList != null && recmCourseModelArrayList.size() != 0) {
                            view.showRecommendCourses(recmCourseModelArrayList);
                        } else {
                            view.setRecommendEmptyState(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.setRecommendEmptyState(false);
                    }
                }));


    }
}
