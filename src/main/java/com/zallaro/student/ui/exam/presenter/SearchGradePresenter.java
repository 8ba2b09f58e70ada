/*
 * Searches exam groups page by page with optional filters and loads the area list. searchGrades
 * builds the query map, shows a searching state at subscription, and subscribes with two plain
 * Action1 callbacks rather than a ResultSubscriber: one for the list, one for any error. loadAreas
 * shows progress, passes a non-empty area list to the view and otherwise only hides the progress.
 * Both methods register their subscriptions with the base presenter.
 */
package com.zallaro.student.ui.exam.presenter;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.course.AreaModel;
import com.zallaro.student.bean.exam.SearchGradeModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.exam.contract.SearchGradeContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;

public class SearchGradePresenter extends BasePresenter<SearchGradeContract.View2> implements SearchGradeContract.Presenter {
    private RetrofitClient apiService;

    /**
     * Package-private; instances are built by SearchGradePresenterFactory.
     */
    SearchGradePresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    /**
     * page is sent unchanged as pageNo; the page size is fixed at 50 for every call.
     */
    public void searchGrades(int page, String keyword, int cityId, int districtId, int sponsorId, int assocId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", page);
        map.put("pageSize", 50);
        // Optional filters are added only when set: keyword when non-empty, cityId and districtId
        // when above zero; e.g. cityId 0 leaves the city key out entirely.
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (cityId > 0) {
            map.put("cityId", cityId);
        }
        if (districtId > 0) {
            map.put("districtId", districtId);
        }
        // assocId and sponsorId are always sent, even when zero or negative.
        map.put("assocId", assocId);
        map.put("sponsorId", sponsorId);
        addSubscription(apiService.getApiService()
                                   .queryExamGroups(map)
                                   .compose(ResponseTransformer.applySchedulers())
                                   .doOnSubscribe(new Action0() {
                                       @Override public void call() {
                                           view.showSearching();
                                       }
                                   })
                                   .compose(ResponseTransformers.<SearchGradeModel>handleListResponse())
                                   .subscribe(new Action1<ArrayList<SearchGradeModel>>() {
                                       // handleListResponse turns the reply into an ArrayList of
                                       // SearchGradeModel, which this onNext action receives and
                                       // routes through handleGrades.
                                       @Override public void call(ArrayList<SearchGradeModel> searchGradeModels) {
                                           handleGrades(searchGradeModels);
                                       }

                                       public void handleGrades(ArrayList<SearchGradeModel> searchGradeModels) {
                                           // A null or empty page goes to showEmpty, not
                                           // showGrades.
                                           if (searchGradeModels != null && searchGradeModels.size() > 0) {
                                               view.showGrades(searchGradeModels);
                                           } else {
                                               view.showEmpty();
                                           }
                                       }
                                   }, new Action1<Throwable>() {
                                       // Any Throwable reaching onError ends in showError; its
                                       // type and message are not used. No onCompleted action is
                                       // supplied.
                                       @Override public void call(Throwable throwable) {
                                           handleError(throwable);
                                       }

                                       public void handleError(Throwable throwable) {
                                           view.showError();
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
                                           // A null or empty area list leaves the view unchanged
                                           // apart from hiding progress.
                                           if (data != null && data.size() > 0) {
                                               view.showAreas(data);
                                           }
                                       }

                                       @Override public void onFailure(int code, String reason) {
                                           // Failure only hides progress; the view is not told
                                           // that the load failed.
                                           view.dismissProgress();
                                       }
                                   }));
    }
}
