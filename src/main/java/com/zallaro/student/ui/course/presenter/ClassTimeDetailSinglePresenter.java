/*
 * Drives a view through loading and then either a class time detail or a load error, using a
 * single class id per request. It uses the same request chain as ClassTimeDetailPresenter but
 * calls a different endpoint, and it keeps no state beyond the API client.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.bean.course.ClassTimeDetailModel;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.contract.ClassTimeDetailSingleContract;

import rx.functions.Action0;

/**
 * Loads a class time detail by class id alone and drives the view's loading, content and error
 * states.
 */
public class ClassTimeDetailSinglePresenter extends BasePresenter<ClassTimeDetailSingleContract.View2>
        implements ClassTimeDetailSingleContract.Presenter {

    private RetrofitClient apiService;

    /**
     * Package-private constructor; ClassTimeDetailSinglePresenterFactory in the same package
     * creates the instances.
     */
    ClassTimeDetailSinglePresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * 课程详情
     */
    public void loadClassTimeDetailById(int classId) {
        // The class id goes to the getClassNotice endpoint, and the result is typed as the same
        // ClassTimeDetailModel that the three-id presenter uses.
        addSubscription(apiService.getApiService().getClassNotice(classId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ClassTimeDetailModel>() {
                    @Override
                    public void onSuccess(ClassTimeDetailModel classTimeDetailModel) {
                        // The result is shown without any check, so a null model reaches the view
                        // as is.
                        view.showClassTimeDetail(classTimeDetailModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure code and message are dropped; the view shows only its
                        // generic load error.
                        view.showLoadError();
                    }
                }));
    }
}
