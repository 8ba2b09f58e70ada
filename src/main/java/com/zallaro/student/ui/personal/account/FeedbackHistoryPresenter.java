/*
 * Loads the feedback history list for a FeedbackContract view. loadFeedbackList sends the option
 * map as the request parameters to getFeedbackList. The response then goes through the shared
 * scheduler step, the list-unwrapping step and SoftSubscriberOperator. The resulting list is
 * handed to view.showFeedbacks, and a failure only hides the loading indicator.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.personal.FeedbackModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.FeedbackContract;

import java.util.ArrayList;
import java.util.Map;

public class FeedbackHistoryPresenter extends BasePresenter<FeedbackContract.View2>
		implements FeedbackContract.Presenter {

	private RetrofitClient api;

	public FeedbackHistoryPresenter(RetrofitClient api) {
		this.api = api;
	}

	/**
	 * isRefresh is never read, so the request depends only on option and both flag values produce
	 * the same call and the same showFeedbacks delivery.
	 */
	public void loadFeedbackList(boolean isRefresh, Map<String, String> option) {
		addSubscription(api.getApiService().getFeedbackList(option)
						.compose(ResponseTransformer.applySchedulers())
						.compose(ResponseTransformers.<FeedbackModel>handleListResponse())
						.lift(new SoftSubscriberOperator<>())
						.subscribe(new ResultSubscriber<ArrayList<FeedbackModel>>() {
								@Override
								public void onSuccess(ArrayList<FeedbackModel> data) {
										view.showFeedbacks(data);
								}

								@Override
								public void onFailure(int code, String msg) {
									view.hideLoading();
								}
						}));
	}
}
