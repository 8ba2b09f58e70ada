/*
 * Requests one exam's outline and routes the result to the bound OutlineContract view: showLoading
 * at subscription, then showOutline, showEmpty or showError. The request passes through the same
 * scheduler and response-handling transformers as ExamApplyPresenter and is registered with
 * addSubscription.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.OutlineModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.OutlineContract;

import rx.functions.Action0;

public class ExamOutlinePresenter extends BasePresenter<OutlineContract.View2> implements OutlineContract.Presenter {

    private RetrofitClient api;


    ExamOutlinePresenter(RetrofitClient api) {
        this.api = api;
    }

    /**
     * examId is passed to getExamOutline unchanged. Each call starts a new request, and an earlier
     * request still in flight is not cancelled by this method.
     */
    @Override
    public void loadOutline(int examId) {
        // The view shows its loading state from the moment the request is subscribed.
        this.addSubscription(api.getApiService()
                .getExamOutline(examId).compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.<OutlineModel>handleResponse())
                .subscribe(new ResultSubscriber<OutlineModel>() {
                    @Override
                    public void onSuccess(OutlineModel outlineModel) {
                        // A successful response with a null body shows the empty state.
                        if (outlineModel != null) {
                            view.showOutline(outlineModel);
                        } else {
                            view.showEmpty();
                        }
                    }

                    // Both the code and the message are ignored, so every failure reaches the view
                    // as the same argument-less showError.
                    @Override
                    public void onFailure(int code, String msg) {
                        view.showError();
                    }
                }));

    }
}
