/*
 * Validates and submits user feedback. submitFeedback checks contact and content locally; at the
 * first rule that fails it shows a toast and sends nothing. Otherwise it posts both values as a
 * map to submitFeedback, with a progress dialog from subscription until a response or failure. The
 * response passes through handleLoginExpiry and SoftSubscriberOperator before the view is told the
 * outcome.
 */
package com.zallaro.student.ui.personal.account;

import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.RequestInfo;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.RefreshContract;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<RefreshContract.View2>
		implements RefreshContract.Presenter {
	private RetrofitClient api;

	FeedbackPresenter(RetrofitClient api) {
		this.api = api;
	}

	public void submitFeedback(String contact, String content) {
		if (TextUtils.isEmpty(contact)) {
			ToastUtils.showToast("手机号不能为空");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast("反馈内容不能为空");
			return;
		}
		// length() counts UTF-16 units, so each common Chinese character counts once: 4 or 121
		// units are refused, while 5 through 120 are accepted.
		if (content.length() < 5 || content.length() > 120) {
			ToastUtils.showToast("反馈内容范围长度在5~120个汉字");
			return;
		}
		// The map holds only the two validated values, under the keys contact and content.
		Map<String, String> map = new HashMap<>();
		map.put("contact", contact);
		map.put("content", content);
		addSubscription(api.getApiService().submitFeedback(map)
				.compose(ResponseTransformer.applySchedulers())
				.doOnSubscribe(() -> view.showProgress(true))
				.compose(ResponseTransformers.handleLoginExpiry())
				.lift(new SoftSubscriberOperator<>())
				.subscribe(new ResultSubscriber<RequestInfo>() {
					@Override
					public void onSuccess(RequestInfo data) {
						view.dismissProgress();
						// Progress closes first on every response. Code 200 reports the feedback as
						// submitted; any other code shows the server's message.
						if (data.head.getCode() == 200) {
							view.onFeedbackSubmitted();
						} else {
							ToastUtils.showToast(data.head.getMsg());
						}
					}

					@Override
					public void onFailure(int code, String msg) {
						view.dismissProgress();
					}
				}));
	}
}
