/*
 * Fetches the user's exams filtered by a status value and drives the attached view through its
 * states. A loading state is shown when the request is subscribed. The result callbacks then
 * choose the list, the empty state or the error state.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.MyExamListContract;

import java.util.ArrayList;

import rx.functions.Action0;

public class ExamListPresenter extends BasePresenter<MyExamListContract.View2> implements MyExamListContract.Presenter {

    private RetrofitClient api;

    @Override
    public void loadExamList(int status) {
        addSubscription(api.getApiService().getMyExamsByType(status)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<MyExamListModel>>() {

                    @Override
                    public void onSuccess(ArrayList<MyExamListModel> myExamListModels) {
                        // The list is shown only when it is non-null and has at least one item. A
                        // null list and a size of 0 both fall to the empty state.
                        if (myExamListModels != null && myExamListModels.size() > 0) {
                            view.showMyExamList(myExamListModels);
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        // Every failure maps to the same error state, and status and msg are not
                        // read.
                        view.showError();
                    }

                }));
    }

    ExamListPresenter(RetrofitClient api) {
        this.api = api;
    }
}
