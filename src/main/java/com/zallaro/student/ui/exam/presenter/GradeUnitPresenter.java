/*
 * Loads the grade units and passes them to a view. loadGradeUnits shows a loading state at
 * subscription, then hands the list to showGradeUnits or calls showError on failure; the
 * subscription is registered with the base presenter.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.GradeUnit;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.GradeUnitContract;

import java.util.ArrayList;

import rx.functions.Action0;

public class GradeUnitPresenter extends BasePresenter<GradeUnitContract.View2> implements GradeUnitContract.Presenter {
    private RetrofitClient apiService;

    /**
     * Package-private; instances are built by GradeUnitPresenterFactory.
     */
    GradeUnitPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    public void loadGradeUnits() {
        addSubscription(apiService.getApiService()
                                   .getAssocGradeUnits()
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           // No dismiss call is made in this chain; the result and
                                           // error callbacks are the only follow-up the view
                                           // receives.
                                           view.showLoading();
                                       }
                                   })
                                   .compose(ResponseTransformers.<ArrayList<GradeUnit>>handleResponse())
                                   .lift(new SoftSubscriberOperator<ArrayList<GradeUnit>>())
                                   .subscribe(new ResultSubscriber<ArrayList<GradeUnit>>() {
                                       @Override public void onSuccess(ArrayList<GradeUnit> data) {
                                           // The list is passed as received, with no null or empty
                                           // check, so the view must handle both cases.
                                           view.showGradeUnits(data);
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           // code and reason are discarded; the view only learns
                                           // that the load failed.
                                           view.showError();
                                       }
                                   }));
    }
}
