/*
 * Edits single fields of the student profile. Each field is an int code from 1 to 5: age, name,
 * school, grade and nickName. loadInputLimits uses the code to configure the view's input.
 * saveStudentField uses it to send one key to editStudentInfo. On success, saveStudentField
 * returns the saved value and the server's isComplete flag to the view in a Bundle.
 */
package com.zallaro.student.ui.personal.account;

import android.os.Bundle;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.ui.personal.contract.PersonalPageContract;
import com.zallaro.student.utils.StringValidator;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class StudentInfoPresenter extends BasePresenter<PersonalPageContract.View2>
		implements PersonalPageContract.Presenter {
	private RetrofitClient api;

	StudentInfoPresenter(RetrofitClient api) {
		this.api = api;
	}

	/**
	 * Codes 1 to 5 map to fixed applyInputLimits arguments: 1 gives (true, 0), 2 gives (false, 0),
	 * 3 gives (false, 20), 4 gives (false, 10) and 5 gives (false, 15). Any other code does nothing.
	 */
	public void loadInputLimits(int field) {
		if(field == 1){
			view.applyInputLimits(true, 0);
		} else if (field == 2) {
			view.applyInputLimits(false, 0);
		} else if (field == 3){
			view.applyInputLimits(false, 20);
		} else if (field == 4){
			view.applyInputLimits(false, 10);
		} else if (field == 5){
			view.applyInputLimits(false, 15);
		}
	}

	/**
	 * A code outside 1 to 5 adds no key, and the request is still sent with an empty map. Only
	 * nickName (code 5) is validated here: a one-character nickname shows a toast and sends
	 * nothing.
	 */
	public void saveStudentField(int field, String value) {
		Map<String, String> map = new HashMap<>();
		if (field == 1){
			map.put("age", value);
		} else if (field == 2) {
			map.put("name", value);
		} else if (field == 3){
			map.put("school", value);
		} else if (field == 4){
			map.put("grade", value);
		} else if (field == 5){
			if (!StringValidator.isLengthBetween2And15(value)) {
				ToastUtils.showToast("昵称长度为:2-15个字长");
				return;
			}
			map.put("nickName", value);
		}
		addSubscription(api.getApiService().editStudentInfo(map)
				.compose(ResponseTransformer.applySchedulers())
				.doOnSubscribe(() -> view.showProgress(true))
				.compose(ResponseTransformers.<StudentModel>handleResponse())
				.lift(new SoftSubscriberOperator<>())
				.subscribe(new ResultSubscriber<StudentModel>() {
					@Override
					public void onSuccess(StudentModel studentModel) {
						view.dismissProgress();
						// The bundle uses the same key names as the request map, so the view reads
						// back the key that was sent. isComplete comes from the returned
						// StudentModel, not from the input.
						Bundle bundle = new Bundle();
						bundle.putBoolean("isComplete", studentModel.isComplete());
						// field and value are captured from the enclosing call, so the bundle
						// carries the submitted value rather than one echoed by the server.
						if (field == 1){
							bundle.putString("age", value);
						} else if (field == 2) {
							bundle.putString("name", value);
						} else if (field == 3){
							bundle.putString("school", value);
						} else if (field == 4){
							bundle.putString("grade", value);
						} else if (field == 5){
							bundle.putString("nickName", value);
						}
						view.onFieldSaved(bundle);
					}

					@Override
					public void onFailure(int code, String msg) {
						view.dismissProgress();
					}
				}));
	}
}
