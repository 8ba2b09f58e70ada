/*
 * Performs one request per call: the view's loading state is shown when the subscription starts,
 * then either the returned detail or a load error is shown. The presenter keeps only the API
 * client between calls, and each request is registered through addSubscription.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.contract.ClassTimeDetailContract;

import rx.functions.Action0;

/**
 * Loads one class time detail by trainee, class and class time ids and drives the view's
 * loading, content and error states.
 */
public class ClassTimeDetailPresenter extends BasePresenter<ClassTimeDetailContract.View2> implements ClassTimeDetailContract.Presenter {

    /**
     * API client supplied once at construction and used for every detail request.
     */
    private RetrofitClient apiService;

    /**
     * Package-private, so instances outside this package come only from
     * ClassTimeDetailPresenterFactory, which shares this package.
     */
    ClassTimeDetailPresenter(RetrofitClient apiService){
        this.apiService = apiService;
    }

    /**
     * 课程详情
     */
    public void loadClassTimeDetail(int traineeId, int classId, int classTimeId){
        // All three ids are passed to the endpoint unchanged; there is no range or zero check
        // before the request.
        addSubscription(apiService.getApiService().getClassTimeDetail(traineeId, classId, classTimeId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the chain is subscribed, so loading is shown before any
                        // response arrives.
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ClassTimeDetailModel>() {
                    @Override
                    public void onSuccess(ClassTimeDetailModel classTimeDetailModel) {
                        // The model goes to the view without a null or empty check, unlike the
                        // list presenters, which send empty results to a separate state.
                        view.showClassTimeDetail(classTimeDetailModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any failure shows the same error state; the code and message are not
                        // passed to the view.
                        view.showLoadError();
                    }
                }));
    }
}
