package com.zallaro.student.volley;

/**
 * Authentication failed or no credentials could be had for a request.
 */
@SuppressWarnings("serial")
public class AuthFailureError extends VolleyError {

	public AuthFailureError() {
		super();
	}
}
