/*
 * A request that decodes the reply body as text, using the charset named in the headers or UTF-8
 * by default. It parses that text into a JSONObject and attaches cache metadata read from the same
 * headers.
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

public class JsonObjectRequest extends JsonRequest<JSONObject> {

	public JsonObjectRequest(Context ctx, int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(ctx, method, url, listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Decode and parse failures both return a ParseError response, so the error listener
			// reports them instead of an exception reaching the caller.
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
