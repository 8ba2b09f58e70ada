/*
 * Requests a page of exam sponsors through getExamSponsors. The resulting ExamPointModel list goes
 * to the view, and on failure the failure status goes to the view's load-error handler. No loading
 * state is shown here, and the list is passed on without an empty check.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.ExamPointModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.ExamPointContract;

import java.util.ArrayList;

/**
 * Loads one page of exam points.
 */
public class ExamPointPresenter extends BasePresenter<ExamPointContract.View2> implements ExamPointContract.Presenter {

    private RetrofitClient api;

    @Override
    public void loadExamPoints(int page, int pageSize) {
        addSubscription(api.getApiService().getExamSponsors(page, pageSize)
                .compose(ResponseTransformer.applySchedulers())
                .compose(ResponseTransformers.<ExamPointModel>handleListResponse())
                .subscribe(new ResultSubscriber<ArrayList<ExamPointModel>>() {

                    @Override
                    public void onSuccess(ArrayList<ExamPointModel> examPointModels) {
                        view.showExamPoints(examPointModels);
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // Only the numeric status reaches the view, and msg is dropped.
                        view.showLoadError(status);
                    }

                }));
    }

    ExamPointPresenter(RetrofitClient api) {
        this.api = api;
    }
}
