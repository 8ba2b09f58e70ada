/*
 * A JSONObject request that also copies the auth token response header into the parsed object
 * under the same name. The success listener therefore gets the body and the token together; the
 * charset and error handling are the same as the parent's.
 */
package com.zallaro.student.volley.toolbox;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends JsonObjectRequest {
	/**
	 * Used both as the response header name to read and as the key written into the result.
	 */
	public static final String TOKEN_KEY = "x-auth-token";

	public LoginRequest(Context ctx, int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(ctx, method, url, listener, errorListener);
	}

	/**
	 * Parsing response to json and adding the auth token header to it
	 *
	 * @param response
	 * @return
	 */
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			JSONObject result = new JSONObject(jsonString);
			// If the header is absent, get returns null, and JSONObject.put with a null value
			// removes the key rather than adding it.
			result.put(TOKEN_KEY, response.headers.get(TOKEN_KEY));
			return Response.success(result,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
