/*
 * Fetches a trainee's leave records for one class and sends the view into one of four states:
 * loading when the request starts, then the record list, an empty state or a load error. Only the
 * API client is kept between calls.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.bean.course.LeaveRecordModel;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.contract.LeaveRecordContract;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * Loads leave records for a trainee and class and chooses between list, empty and error states.
 */
public class LeaveRecordPresenter extends BasePresenter<LeaveRecordContract.View2> implements LeaveRecordContract.Presenter {

    /**
     * Client used for the leave record request and assigned only at construction.
     */
    private RetrofitClient apiService;

    /**
     * Package-private; LeaveRecordPresenterFactory in the same package builds it.
     */
    LeaveRecordPresenter(RetrofitClient apiService){
        this.apiService = apiService;
    }

    /**
     * 请假记录
     */
    public void  loadLeaveRecords(int traineeId, int classId){
        // Loading is shown at subscription, so a repeated call shows it again before each
        // response.
        addSubscription(apiService.getApiService().getLeaveRecords(traineeId, classId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<LeaveRecordModel>>() {
                    @Override
                    public void onSuccess(ArrayList<LeaveRecordModel> leaveRecordModelArrayList) {
                        // Both null and zero size go to showEmpty; for example, a response with 0
                        // records never reaches showLeaveRecords, while one with 3 records shows
                        // all 3.
                        if (leaveRecordModelArrayList != null && leaveRecordModelArrayList.size() != 0) {
                            view.showLeaveRecords(leaveRecordModelArrayList);
                        } else {
                            view.showEmpty();
                        }

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // An empty list and a failed request are kept apart: only failure shows
                        // the load error.
                        view.showLoadError();
                    }
                }));
    }
}
