/*
 * Callback pair that HttpConnect uses to report a parsed reply or a failure.
 */
package com.zallaro.student.http;

import com.zallaro.student.bean.main.Msg;
import com.android.volley.VolleyError;

public interface ConnectCallBack<T> {

	void onSuccess(int requestCode, T response,Msg msg);

	void onFailure(int requestCode, VolleyError error);
}
