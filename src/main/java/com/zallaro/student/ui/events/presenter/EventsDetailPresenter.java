/*
 * Runs the four network actions of the event detail screen (registering, cancelling a
 * registration, loading the details and toggling a favourite) and reports each outcome to the
 * view. Every method builds the same chain: a call from the API service, the shared scheduler
 * transformer, a progress or loading indicator on subscribe, a response transformer, the
 * SoftSubscriberOperator and a ResultSubscriber whose onSuccess and onFailure drive the view. Each
 * chain is handed to addSubscription. The callbacks call the inherited view field directly, so a
 * view has to be attached while a request runs.
 */
package com.zallaro.student.ui.events.presenter;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.events.EventsDetailInfo;
import com.zallaro.student.bean.main.FocusCoupon;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.events.contract.EventsDetailContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动详情p层
 */
public class EventsDetailPresenter extends BasePresenter<EventsDetailContract.View2> implements EventsDetailContract.Presenter {

    /**
     * Supplies the API service, which each request fetches anew through getApiService.
     */
    private RetrofitClient httpService;

    public EventsDetailPresenter(RetrofitClient httpService) {
        this.httpService = httpService;
    }

    public void submitForm(Map<String, String> map) {
        // The form map is sent as given; on success the response head reaches the view with
        // isSubmit true, while failure only hides the progress dialog.
        addSubscription(httpService.getApiService().addEventSignup(map)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(() -> {
                    view.showProgress(true);
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<RequestInfo>() {

                    @Override
                    public void onSuccess(RequestInfo requestInfo) {
                        view.dismissProgress();
                        // Registration and cancellation use handleLoginExpiry instead of
                        // handleResponse, and their subscriber receives a RequestInfo whose head
                        // is passed on.
                        view.showSignUpResult(requestInfo.head, true);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.dismissProgress();
                    }
                }));
    }

    public void cancelRegistration(String id) {
        addSubscription(httpService.getApiService().cancelEventSignup(id)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(() -> {
                    view.showProgress(true);
                })
                .compose(ResponseTransformers.handleLoginExpiry())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<RequestInfo>() {

                    @Override
                    public void onSuccess(RequestInfo requestInfo) {
                        view.dismissProgress();
                        view.showSignUpResult(requestInfo.head, false);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // As with submitForm, a failure hides the progress dialog and changes
                        // nothing else in the view.
                        view.dismissProgress();
                    }
                }));
    }

    /**
     * Uses showLoading rather than the progress dialog. On success the view gets the data, and
     * showLoadError runs only on failure.
     */
    public void loadEventsDetail(String eventsId) {
        addSubscription(httpService.getApiService().getEventInfo(eventsId)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(() -> {
                    // No dismiss call follows, so showEventsDetail or showLoadError has to replace
                    // the loading state.
                    view.showLoading();
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<EventsDetailInfo>() {

                    @Override
                    public void onSuccess(EventsDetailInfo data) {
                        view.showEventsDetail(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showLoadError();
                    }
                }));
    }

    /**
     * 当前状态是已关注，则取消关注；反之，加入关注
     */
    public void toggleFavorite(String id, boolean isFavorite) {

        // Both endpoints receive the same single-entry body, {"id": id}.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        // The endpoint is chosen from the current state: with isFavorite true the request posts to
        // favorite/activity/cancel, with false to favorite/activity.
        addSubscription((isFavorite
                ? httpService.getApiService().postFocusCoupon("favorite/activity/cancel", map)
                : httpService.getApiService().postFocusCoupon("favorite/activity", map))
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(() -> {
                    view.showProgress(true);
                })
                .compose(ResponseTransformers.handleResponse())
                .lift(new SoftSubscriberOperator<>())
                .subscribe(new ResultSubscriber<FocusCoupon>() {
                    @Override
                    public void onSuccess(FocusCoupon focusCoupon) {
                        view.dismissProgress();
                        // showFavoriteState gets the isFavorite value that was passed in, not its
                        // inverse, so after a successful cancel with isFavorite true it is called
                        // with true.
                        view.showFavoriteState(isFavorite);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure only hides the progress dialog, so the view keeps its previous
                        // favourite state.
                        view.dismissProgress();
                    }
                }));

    }
}
