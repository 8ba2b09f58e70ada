/*
 * Submits an exam group application and loads the area list for an area-selection view. Both
 * methods build an Rx chain that shows progress at subscription, hides it in every callback, and
 * registers the subscription with the base presenter. submitApply runs the reply through
 * handleLoginExpiry and then checks the head code itself, so a delivered reply can still end in a
 * toast instead of success. loadAreas wraps the list in an AreaModel and reports failure through
 * its own view callback.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.SelectAreaContract;
import com.zallaro.student.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action0;

public class ExamSubmitPresenter extends BasePresenter<SelectAreaContract.View2> implements SelectAreaContract.Presenter {
    private RetrofitClient apiService;

    ExamSubmitPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * The map is sent as given; no fields are added or checked here.
     */
    public void submitApply(Map<String, String> map) {
        addSubscription(apiService.getApiService()
                                   .submitExamGroupApply(map)
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           view.showProgress(true);
                                       }
                                   })
                                   .compose(ResponseTransformers.<RequestInfo>handleLoginExpiry())
                                   .lift(new SoftSubscriberOperator<RequestInfo>())
                                   .subscribe(new ResultSubscriber<RequestInfo>() {
                                       @Override public void onSuccess(RequestInfo data) {
                                           view.dismissProgress();
                                           // Reaching onSuccess is not enough: only a head code of
                                           // 200 counts as a successful submit.
                                           if (data.head.getCode() == 200) {
                                               view.showSubmitSuccess();
                                           } else {
                                               // Any other code shows the message from the reply
                                               // head and calls neither showSubmitSuccess nor
                                               // showSubmitFailure, so the view gets no submit
                                               // callback.
                                               ToastUtils.showToast(data.head.getMsg());
                                           }
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           view.dismissProgress();
                                           // Failures delivered to the subscriber give only
                                           // showSubmitFailure; code and reason are dropped.
                                           view.showSubmitFailure();
                                       }
                                   }));
    }

    public void loadAreas() {
        addSubscription(apiService.getApiService()
                                   .getAreas()
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           view.showProgress(true);
                                       }
                                   })
                                   .compose(ResponseTransformers.<ArrayList<AreaModel>>handleResponse())
                                   .lift(new SoftSubscriberOperator<ArrayList<AreaModel>>())
                                   .subscribe(new ResultSubscriber<ArrayList<AreaModel>>() {
                                       @Override public void onSuccess(ArrayList<AreaModel> data) {
                                           view.dismissProgress();
                                           // The list becomes the areas of a new AreaModel,
                                           // because showArea takes the wrapper type.
                                           AreaModel model = new AreaModel();
                                           model.setAreas(data);
                                           view.showArea(model);
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           view.dismissProgress();
                                           // This view gets a dedicated area-load failure callback
                                           // rather than an empty state.
                                           view.showAreasLoadFailed();
                                       }
                                   }));
    }
}
