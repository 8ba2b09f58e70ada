/*
 * Makes one request per call for a single leave record, showing loading first and then either the
 * record or a load error. It follows the same chain as the other course presenters and holds no
 * state beyond the API client.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.contract.LeaveInfoContract;

import rx.functions.Action0;

/**
 * Loads one leave record by trainee id and leave id for display.
 */
public class LeaveInfoPresenter extends BasePresenter<LeaveInfoContract.View2> implements LeaveInfoContract.Presenter {

    /**
     * Client used for the leave detail request; it is assigned only in the constructor.
     */
    private RetrofitClient apiService;

    /**
     * Package-private, so LeaveInfoPresenterFactory in this package is the one that creates it.
     */
    LeaveInfoPresenter(RetrofitClient apiService){
        this.apiService = apiService;
    }

    /**
     * 请假详情
     */
    public void  loadLeaveInfo(int traineeId, int leaveId){
        // Both ids are sent to getLeaveDetail unchanged.
        addSubscription(apiService.getApiService().getLeaveDetail(traineeId, leaveId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<LeaveModel>() {
                    @Override
                    public void onSuccess(LeaveModel leaveModel) {
                        // Shown as received; unlike the list presenters, there is no null or empty
                        // branch.
                        view.showLeaveInfo(leaveModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any failure, whatever its code, maps to the same load error state.
                        view.showLoadError();
                    }
                }));
    }
}
