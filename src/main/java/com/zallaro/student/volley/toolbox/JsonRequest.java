package com.zallaro.student.volley.toolbox;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.zallaro.student.http.HeaderInterceptor;

import java.util.Map;

/**
 * Base of the app's JSON requests on the served volley library: the body is the form built from
 * getParams, and the headers are those HeaderInterceptor adds to the current client's calls. The
 * context the callers pass is not needed: the headers come from the application.
 */
public abstract class JsonRequest<T> extends Request<T> {

	private final Response.Listener<T> listener;

	public JsonRequest(Context ctx, int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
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
		return HeaderInterceptor.headers();
	}
}
