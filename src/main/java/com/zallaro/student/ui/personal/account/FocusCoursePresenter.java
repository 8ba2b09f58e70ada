/*
 * Loads the focus course list for a FocusCourseContract view. loadFocusCourses sends option as the
 * request parameters to getFocusCourses and applies the shared scheduler and list-unwrapping
 * steps. The list is then shown on the view. Unlike the feedback presenters, this chain does not
 * lift SoftSubscriberOperator.
 */
package com.zallaro.student.ui.personal.account;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.personal.FocusCourseModel;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.personal.contract.FocusCourseContract;

import java.util.ArrayList;
import java.util.Map;

public class FocusCoursePresenter extends BasePresenter<FocusCourseContract.View2>
        implements FocusCourseContract.Presenter {
	private RetrofitClient api;

	FocusCoursePresenter(RetrofitClient api) {
		this.api = api;
	}

	public void loadFocusCourses(Map<String, String> option) {
		addSubscription(api.getApiService().getFocusCourses(option)
				.compose(ResponseTransformer.applySchedulers())
				.compose(ResponseTransformers.<FocusCourseModel>handleListResponse())
				.subscribe(new ResultSubscriber<ArrayList<FocusCourseModel>>() {
					@Override
					public void onSuccess(ArrayList<FocusCourseModel> data) {
						// A null list is treated like a failure: only the loading indicator is
						// hidden, so showFocusCourses never receives null.
						if (data == null) {
							view.hideLoading();
						} else {
							view.showFocusCourses(data);
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						view.hideLoading();
					}
				}));
	}
}
