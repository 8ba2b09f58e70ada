package com.zallaro.student.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zallaro.student.MyApp;

/**
 * Holds the one volley queue that HttpConnect's requests go through.
 */
public class RequestManager {

	private static RequestQueue requestQueue;

	/** The queue starts with the first request. A non-null tag replaces the request's own tag. */
	public static synchronized void addRequest(Request<?> request, Object tag) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(MyApp.getInstance());
		}
		if (tag != null) {
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

	public static void cancel(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}
}
