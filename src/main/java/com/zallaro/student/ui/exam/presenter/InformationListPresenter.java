/*
 * Queries exam notices with caller-supplied parameters and shows the returned InformationModel
 * list on the view, or an error state on failure. A loading state appears at subscribe time only
 * when showStatus is true. Before reaching the ResultSubscriber, the stream goes through
 * handleListResponse and then SoftSubscriberOperator.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.InformationModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.ExamInformationListContract;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action0;

public class InformationListPresenter extends BasePresenter<ExamInformationListContract.View2> implements ExamInformationListContract.Presenter {

    private RetrofitClient api;

    @Override
    public void loadInformationList(final boolean showStatus, Map<String, String> map) {
        addSubscription(api.getApiService().getExamNotices(map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showStatus) {
                            view.showLoading();
                        }
                    }
                })
                .compose(ResponseTransformers.handleListResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<ArrayList<InformationModel>>() {

                    @Override
                    public void onSuccess(ArrayList<InformationModel> informationModels) {
                        // The list is handed over without a null or size check, so the view
                        // receives it even when it is empty.
                        view.showInformationList(informationModels);
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // A failure shows the error state even when showStatus was false and no
                        // loading state was shown.
                        view.showError();
                    }

                }));
    }

    InformationListPresenter(RetrofitClient api) {
        this.api = api;
    }
}
