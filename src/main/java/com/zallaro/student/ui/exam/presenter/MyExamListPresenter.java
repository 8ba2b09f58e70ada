/*
 * Fetches the exam list for one group and routes the result to a list, empty or error state on the
 * view. loadMyExams puts the group id into a request map, shows loading at subscription, and
 * registers the subscription with the base presenter. Unlike several presenters in this package,
 * this chain has no SoftSubscriberOperator lift.
 */
package com.zallaro.student.ui.exam.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.exam.MyExamListModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.exam.contract.ExamListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class MyExamListPresenter extends BasePresenter<ExamListContract.View2> implements ExamListContract.Presenter {

    private RetrofitClient apiService;

    /**
     * Package-private; instances come from MyExamListPresenterFactory.
     */
    MyExamListPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    public void loadMyExams(int groupId) {
        // The map is Object-valued, so groupId goes in as a boxed Integer under the "groupId" key;
        // no range check is made.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        addSubscription(apiService.getApiService()
                                   .getMyExamList(map)
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           // Shown at subscription, before the request completes;
                                           // no dismiss call follows in this chain.
                                           view.showLoading();
                                       }
                                   })
                                   .compose(ResponseTransformers.<ArrayList<MyExamListModel>>handleResponse())
                                   .subscribe(new ResultSubscriber<ArrayList<MyExamListModel>>() {
                                       @Override public void onSuccess(ArrayList<MyExamListModel> data) {
                                           // Only a non-empty list reaches showExamList; null or
                                           // empty goes to showEmpty.
                                           if (data != null && data.size() != 0) {
                                               view.showExamList(data);
                                           } else {
                                               view.showEmpty();
                                           }
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           // Failure discards code and reason and shows the
                                           // generic error state.
                                           view.showError();
                                       }
                                   }));
    }
}
