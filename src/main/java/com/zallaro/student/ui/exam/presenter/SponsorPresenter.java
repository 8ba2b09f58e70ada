/*
 * Requests the sponsor list for an association and a city and passes it to a sponsor list view.
 * loadSponsors shows loading at subscription, then forwards the list to showSponsors or calls
 * showError on failure; the subscription is registered with the base presenter.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.SponsorModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.SponsorListContract;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * Presenter that loads the sponsors of an association in a city.
 */
public class SponsorPresenter extends BasePresenter<SponsorListContract.View2> implements SponsorListContract.Presenter {
    /**
     * Set once in the package-private constructor, which SponsorPresenterFactory calls.
     */
    private RetrofitClient apiService;

    SponsorPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * assocId and cityId are forwarded unchanged, with no range check.
     */
    public void loadSponsors(int assocId, int cityId) {
        addSubscription(apiService.getApiService()
                                   .getExamSponsorAssocs(assocId, cityId)
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           // No dismiss call follows in this chain; the view's
                                           // next state comes only from showSponsors or showError.
                                           view.showLoading();
                                       }
                                   })
                                   .compose(ResponseTransformers.<ArrayList<SponsorModel>>handleResponse())
                                   .lift(new SoftSubscriberOperator<ArrayList<SponsorModel>>())
                                   .subscribe(new ResultSubscriber<ArrayList<SponsorModel>>() {
                                       @Override public void onSuccess(ArrayList<SponsorModel> data) {
                                           // Passed without a null or empty check, so the view
                                           // must handle both cases.
                                           view.showSponsors(data);
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           // code and reason are not used.
                                           view.showError();
                                       }
                                   }));
    }
}
