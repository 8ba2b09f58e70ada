/*
 * Handles three steps of one leave flow. loadLeave fetches the leave information for a class time
 * and shows it or an error. handleLeaveCheckResult turns a check code into a toast or a
 * confirmation request whose boolean matches submitLeave's isSubmit flag. submitLeave chooses the
 * submit or cancel path and reports completion to the view. Only the API client is kept between
 * calls; the trainee and class time ids must be passed again to each method.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.bean.course.LeaveModel;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.contract.LeaveDetailContract;
import com.zallaro.student.utils.ToastUtils;

import rx.functions.Action0;

public class LeaveDetailPresenter extends BasePresenter<LeaveDetailContract.View2> implements LeaveDetailContract.Presenter {

    /**
     * API client set once in the constructor and shared by loadLeave and submitLeave.
     */
    private RetrofitClient apiService;

    /**
     * Package-private; LeaveDetailPresenterFactory constructs this presenter within the same
     * package.
     */
    LeaveDetailPresenter(RetrofitClient apiService){
        this.apiService = apiService;
    }

    /**
     * 请假信息
     */
    public void loadLeave(int traineeId, int classTimeId){
        // Loading is shown at subscription, before the response, through the doOnSubscribe action
        // below.
        addSubscription(apiService.getApiService().getLeaveInit(traineeId, classTimeId)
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
                        // The model is shown without a null check.
                        view.showLeave(leaveModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure code and message are not passed on; the view shows its
                        // generic load error.
                        view.showLoadError();
                    }
                }));
    }

    /**
     * 功能：处理请假校验结果
     * results: 请假状态
     */
    public void handleLeaveCheckResult(int results){
        // Results: 0 shows a toast, 1 asks to confirm submitting leave, 2 asks to confirm
        // cancelling it; any other value does nothing.
        if (view != null) {
            // The toast does not need the view, yet it still runs only inside the view check
            // above.
            if (results == 0) {
                ToastUtils.showToast("该课程已考勤,如有问题请联系机构");
            } else if (results == 1) {
                view.confirmLeaveAction(true);
            } else if (results == 2) {
                view.confirmLeaveAction(false);
            }
        }
    }

    /**
     * 功能：提交/撤销请假数据
     */
    public void submitLeave(final boolean isSubmit, int traineeId, int classTimeId){
        // With no view attached, no request is made and no progress is shown.
        if (view != null) {
            // The endpoint path is chosen by the flag: true goes to the submit path and false to
            // the cancel path, so the same ids serve both actions.
            String path = isSubmit ? "attend/leave/submit":"attend/leave/cancel";
            addSubscription(apiService.getApiService().submitTraineeClassTime(path, traineeId, classTimeId)
                    .compose(ResponseTransformer.applySchedulers())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Uses the BaseView progress indicator rather than the contract's
                            // loading state, so the current leave content stays on screen.
                            view.showProgress(true);
                        }
                    })
                    .compose(ResponseTransformers.handleLoginExpiry())
                    .subscribe(new ResultSubscriber<RequestInfo>() {
                        @Override
                        public void onSuccess(RequestInfo requestInfo) {
                            // Progress is dismissed before the code is checked, so it is hidden
                            // both on success and on a non-200 reply.
                            view.dismissProgress();
                            // Only a head code of 200 counts as done; for example, a reply with
                            // code 500 shows its head message as a toast, and onLeaveActionDone is
                            // not called.
                            if (requestInfo.head.getCode() == 200) {
                                view.onLeaveActionDone(isSubmit);
                            } else {
                                ToastUtils.showToast(requestInfo.head.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failed request only hides the progress; this presenter shows no
                            // message for it.
                            view.dismissProgress();
                        }
                    }));
        }
    }

}
