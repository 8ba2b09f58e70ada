/*
 * Loads the trainee list with no parameters and moves the view from loading to the list, an empty
 * state or an error. It uses the same chain as the other course presenters and keeps only the API
 * client between calls.
 */
package com.zallaro.student.ui.course.presenter;

import com.zallaro.student.bean.course.TraineesModel;
import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.course.contract.TraineesContract;

import java.util.ArrayList;

import rx.functions.Action0;

public class TraineesPresenter extends BasePresenter<TraineesContract.View2> implements TraineesContract.Presenter {

    /**
     * Client for the trainee request; it is assigned only in the constructor.
     */
    private RetrofitClient apiService;

    /**
     * Package-private, so TraineesPresenterFactory in this package creates the instances.
     */
    TraineesPresenter(RetrofitClient apiService){
        this.apiService = apiService;
    }

    /**
     * 学员列表
     */
    public void  loadTrainees(){
        // The request takes no arguments, so every call asks for the same list again and shows
        // loading again.
        addSubscription(apiService.getApiService().getTrainees()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<TraineesModel>>() {
                    @Override
                    public void onSuccess(ArrayList<TraineesModel> traineesList) {
                        // A null list and an empty list both show the empty state; only a list
                        // with at least one trainee reaches showTrainees.
                        if (traineesList != null && traineesList.size() != 0) {
                            view.showTrainees(traineesList);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The failure code and message are not forwarded; the view gets only the
                        // generic error.
                        view.showError();
                    }
                }));
    }
}
