/*
 * A request whose reply body is parsed into a JSONArray. Without a body array it relies on the
 * parent's body and content type; with one, the array is sent as UTF-8 JSON. Parsing decodes the
 * bytes with the charset named in the response headers, or UTF-8 if none is given, and attaches
 * cache metadata taken from the same headers. Decoding and JSON failures come back as a ParseError
 * response, not as a thrown exception.
 */
package com.zallaro.student.volley.toolbox;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

    private JSONArray requestBody;

    public JsonArrayRequest(Context ctx, String url,
            Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        // Leaves requestBody null, so getBody and getBodyContentType defer to the parent.
        super(ctx, Method.GET, url, listener, errorListener);
    }

    public JsonArrayRequest(Context ctx, int method, String url , JSONArray jsonRequest,
            Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(ctx, method, url, listener, errorListener);
        // A null array here behaves exactly like the first constructor.
        this.requestBody = jsonRequest;
    }

    /** A given array is sent as the JSON body. Without one, the form from getParams is sent. */
    @Override
    public String getBodyContentType() {
        return requestBody != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Serialized with toString, so the body is compact JSON; for example [1,2] becomes the 5
        // bytes of "[1,2]".
        return requestBody != null ? requestBody.toString().getBytes(StandardCharsets.UTF_8) : super.getBody();
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds are wrapped the same way, so the error listener sees a ParseError
            // either way.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
