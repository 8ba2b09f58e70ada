/*
 * A NetworkError subtype that can optionally wrap the underlying cause.
 */
package com.zallaro.student.volley;

@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {

	public NoConnectionError() {
		super();
	}

	public NoConnectionError(Throwable exception) {
		super(exception);
	}
}
