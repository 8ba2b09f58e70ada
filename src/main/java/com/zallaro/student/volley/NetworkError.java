package com.zallaro.student.volley;

/**
 * The request could not reach the server.
 */
@SuppressWarnings("serial")
public class NetworkError extends VolleyError {

	public NetworkError() {
		super();
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}
}
