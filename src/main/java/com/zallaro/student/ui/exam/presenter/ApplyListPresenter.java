/*
 * Requests an exam's apply list from the API service and routes the result to the attached view. A
 * non-empty list is always shown. The hidden-content, empty and error states appear only when
 * showStatus is true. The RetrofitClient arrives through the package-private constructor, which
 * ApplyListPresenterFactory calls.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.MyApplyListModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.MyApplyListContract;

import java.util.ArrayList;

import rx.functions.Action0;

/**
 * Loads the user's apply list for one exam.
 */
public class ApplyListPresenter extends BasePresenter<MyApplyListContract.View2> implements MyApplyListContract.Presenter {

    private RetrofitClient api;

    @Override
    public void loadApplyList(int examId, final boolean showStatus) {
        addSubscription(api.getApiService().getMyApplyList(examId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs when the request is subscribed, so the content is
                        // hidden before any result arrives.
                        if (showStatus) {
                            view.hideContent();
                        }
                    }
                })
                .compose(ResponseTransformers.handleResponse())
                .subscribe(new ResultSubscriber<ArrayList<MyApplyListModel>>() {

                    @Override
                    public void onSuccess(ArrayList<MyApplyListModel> myExamListModels) {
                        // Null and a zero-size list both count as empty. For example, size 0 with
                        // showStatus true shows the empty state, and with showStatus false nothing
                        // is shown.
                        if (myExamListModels == null || myExamListModels.size() == 0) {
                            if (showStatus) {
                                view.showEmpty();
                            }
                        } else {
                            view.showApplyList(myExamListModels);
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        if (showStatus) {
                            // Status and msg are ignored, so every failure code leads to the same
                            // error state.
                            view.showError();
                        }
                    }

                }));
    }

    ApplyListPresenter(RetrofitClient api) {
        this.api = api;
    }
}
