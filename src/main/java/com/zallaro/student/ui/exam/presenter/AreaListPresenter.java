/*
 * Fetches the area list through the API client and hands it to an area view wrapped in one
 * AreaModel. loadAreas builds a single Rx chain: the request, the shared scheduler and response
 * transformers, a progress indicator shown at subscription, and a ResultSubscriber whose two
 * callbacks both hide that indicator. The subscription is registered with the base presenter
 * through addSubscription, and the view it calls is the one held by BasePresenter.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.AreaContract;

import java.util.ArrayList;

import rx.functions.Action0;

public class AreaListPresenter extends BasePresenter<AreaContract.View2> implements AreaContract.Presenter {
    /**
     * Set once by the package-private constructor, which the Dagger factory calls; each load asks
     * it for the API service.
     */
    private RetrofitClient apiService;

    AreaListPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    public void loadAreas() {
        addSubscription(apiService.getApiService()
                                   .getAreas()
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           // Runs when the chain is subscribed, before any
                                           // response arrives, so the indicator is up even when
                                           // the request later fails.
                                           view.showProgress(true);
                                       }
                                   })
                                   .compose(ResponseTransformers.<ArrayList<AreaModel>>handleResponse())
                                   .lift(new SoftSubscriberOperator<ArrayList<AreaModel>>())
                                   .subscribe(new ResultSubscriber<ArrayList<AreaModel>>() {
                                       @Override public void onSuccess(ArrayList<AreaModel> data) {
                                           view.dismissProgress();
                                           // The list is not passed on directly: a fresh AreaModel
                                           // carries it as its areas, because showArea takes the
                                           // wrapper type.
                                           AreaModel model = new AreaModel();
                                           model.setAreas(data);
                                           view.showArea(model);
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           // Every failure ends in the empty state; code and
                                           // reason are not shown to the user.
                                           view.dismissProgress();
                                           view.showEmpty();
                                       }
                                   }));
    }
}
