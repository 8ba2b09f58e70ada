/*
 * A VolleyError subtype that can carry the NetworkResponse it arose from.
 */
package com.zallaro.student.volley;

@SuppressWarnings("serial")
public class ServerError extends VolleyError {

	public ServerError() {
		super();
	}

	public ServerError(NetworkResponse response) {
		super(response);
	}
}
