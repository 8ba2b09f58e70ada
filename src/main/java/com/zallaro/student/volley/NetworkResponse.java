package com.zallaro.student.volley;

import java.util.Map;

/**
 * Raw body and headers of a server response.
 */
public class NetworkResponse {
	public final byte[] data;
	public final Map<String, String> headers;

	public NetworkResponse(byte[] data, Map<String, String> headers) {
		this.data = data;
		this.headers = headers;
	}
}
