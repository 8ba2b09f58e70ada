/*
 * Contract for handing a request's parsed response or its error back, with an optional extra
 * Runnable.
 */
package com.zallaro.student.volley;

public interface ResponseDelivery {

	public void postResponse(Request<?> request, Response<?> response);

	public void postResponse(Request<?> request, Response<?> response, Runnable runnable);

	public void postError(Request<?> request, VolleyError error);
}
