package com.zallaro.student.volley.toolbox;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's JSON requests on the served volley library: the body is the form built from
 * getParams, and the headers are those HeaderInterceptor adds to the current client's calls.
 */
public abstract class JsonRequest<T> extends Request<T> {

	private final Context ctx;
	private final Response.Listener<T> listener;

	public JsonRequest(Context ctx, int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.ctx = ctx;
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("UA", AppUtils.getUserAgent(ctx));
		headers.put("IMEI", AppUtils.getPhoneUuid(ctx));
		headers.put("x-auth-c", "android");
		String token = UserSession.getInstance().getToken();
		if (!TextUtils.isEmpty(token)) {
			headers.put("x-auth-token", token);
		}
		return headers;
	}
}
