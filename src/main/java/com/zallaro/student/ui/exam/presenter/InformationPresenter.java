/*
 * Fetches one notice by id and shows it on the view. A loading state appears at subscribe time,
 * and an error state appears on failure. As in the notice list loader, the stream passes through
 * SoftSubscriberOperator after handleResponse.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.InformationModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.ExamInformationContract;

import rx.functions.Action0;

public class InformationPresenter extends BasePresenter<ExamInformationContract.View2> implements ExamInformationContract.Presenter {

    private RetrofitClient api;

    @Override
    public void loadInformation(int id) {
        // The id is forwarded to getNoticeInfo unchanged, with no range check here.
        addSubscription(api.getApiService().getNoticeInfo(id)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<InformationModel>() {

                    @Override
                    public void onSuccess(InformationModel informationModel) {
                        // The model is passed to the view without a null check.
                        view.showInformation(informationModel);
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // Every failure leads to the same error state, and status and msg are not
                        // read.
                        view.showError();
                    }

                }));
    }

    InformationPresenter(RetrofitClient api) {
        this.api = api;
    }
}
