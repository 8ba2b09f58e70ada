/*
 * Sends Volley requests to the student or teacher API and hands the replies to callbacks set on an
 * instance. Every reply is a JSON object whose h field is parsed into Msg and whose b field is
 * passed on as the body. request also checks connectivity, cancels earlier requests with the same
 * tag and reacts to session codes. setCallBack or setLoginCallBack must be called before a
 * request, because a null callback drops the result. The instance owns at most one loading dialog,
 * shared by showLoading and dismissLoading.
 */
package com.zallaro.student.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zallaro.student.utils.UserSession;
import com.zallaro.student.R;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.view.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.bean.main.Msg;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zallaro.student.volley.toolbox.JsonObjectRequest;
import com.zallaro.student.volley.toolbox.LoginRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class HttpConnect {

	/**
	 * Receives the results of request and its overloads; loginRequest reports to loginCallBack
	 * instead.
	 */
	private ConnectCallBack<String> callBack;
	/**
	 * At most one loading dialog per instance; null when none is showing.
	 */
	private Dialog dialog;
	private ConnectCallBack<JSONObject> loginCallBack;

	public ConnectCallBack<JSONObject> getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(ConnectCallBack<JSONObject> loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	/**
	 * 请求学生端服务器
	 */
	public void request(final Context ctx, final int requestCode, int method,
			String uri, final Map<String, String> params, Object tag) {
		// The shorter overloads all use https and differ only in whether the dialog is shown and
		// in the mode path segment, student or teacher.
		request(ctx, requestCode, method, "https://", uri, params, tag, true,"student");
	}

	/**
	 * 请求学生端服务器
	 */
	public void request(final Context ctx, final int requestCode, int method,
			String uri, final Map<String, String> params, Object tag,boolean ShowLoading) {
		request(ctx, requestCode, method, "https://", uri, params, tag, ShowLoading,"student");
	}
	
	/**
	 * 请求老师端服务器
	 */
	public void teacherRequest(final Context ctx, final int requestCode, int method,
			String uri, final Map<String, String> params, Object tag,boolean ShowLoading) {
		request(ctx, requestCode, method, "https://", uri, params, tag, ShowLoading,"teacher");
	}

	/**
	 * 请求学生端服务器
	 */
	public void httpsRequest(final Context ctx, final int requestCode,
			int method, String uri, final Map<String, String> params, Object tag) {
		request(ctx, requestCode, method, "https://", uri, params, tag, true,"student");
	}

	/**
	 * 请求服务器
	 */
	public void request(final Context ctx, final int requestCode, int method,
			String protocol, String uri, final Map<String, String> params,
			Object tag, final boolean ShowLoading,String mode) {
		// Without a network nothing is queued: the caller gets onFailure with an empty
		// VolleyError, and no dialog appears.
		if (!check(ctx)) {
			ToastUtils.showToast(ctx.getString(R.string.network_not_connected));
			if (callBack != null) {
				callBack.onFailure(requestCode, new VolleyError());
			}
		} else {
			// Cancelling by the same key that the request is tagged with below means a new request
			// replaces any still pending with that tag, or with that context when tag is null.
			RequestManager.cancel(tag == null ? ctx : tag);
			if (ShowLoading) {
				showLoading(ctx);
			}
			String url = getUrl(uri, protocol,mode);
			Log.e("URL", url);
			// Only GET puts params in the URL; other methods pass them through
			// getParams.
			if (params != null&&method == Request.Method.GET) {
				url = encodeParameters(url, params, "UTF-8");
			}
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(
					ctx,
					method,
					url,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							dismissLoading();
							String h = response.optString("h");
							// If h is missing or does not parse, msg is null and no callback is
							// made, so the caller hears neither success nor failure.
							Msg msg = JsonUtils.fromJson(h, Msg.class);
							if (msg != null) {
								switch (msg.getCode()) {
								case 10:
								case 11:
								case 12:
								case 13:
								case 14:
								case 15:
								case 16:
								case 17:
								case 18:
								case 19:
									// Codes 10 to 19 end the session: the token and student model
									// are cleared and the login screen is opened, yet the body is
									// still passed on below.
									UserSession.getInstance().clearToken();
									UserSession.getInstance().clearStudentModel();
									Intent intent = new Intent(ctx,
											LoginActivity.class);
									ctx.startActivity(intent);
									break;
								case 20:
									// Codes 20 and 21 are only logged.
									Logger.e(ctx
											.getString(R.string.app_params_error)
											+ "code:" + msg.getCode());
									break;
								case 21:
									Logger.e(ctx
											.getString(R.string.app_params_bind_error)
											+ "code:" + msg.getCode());
									break;
								default:
									break;
								}
								// Only the b field reaches the callback, as a string.
								String jobj = response.optString("b");
								if (callBack != null) {
									callBack.onSuccess(requestCode, jobj, msg);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.showToast(ctx.getString(R.string.http_exception_error));
							// Unlike onResponse, the error path dismisses the dialog only when
							// this request showed it.
							if (ShowLoading) {
								dismissLoading();
							}
							if (callBack != null) {
								callBack.onFailure(requestCode, error);
							}
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// For POST these are the form fields; for GET they were already appended to
					// the URL.
					return params;
				}
			};
			jsonObjReq.setTag(tag != null ? tag : ctx);
			// DefaultRetryPolicy adds timeout times multiplier on each retry, so with 1.0 the
			// timeouts run 2500, 5000, 10000 and 20000 ms across the first try and three retries.
			jsonObjReq.setRetryPolicy(
						new DefaultRetryPolicy(2500,
								3, 1.0f));
			RequestManager.addRequest(jsonObjReq, null);
		}
	}

	/**
	 * Unlike request, this skips the connectivity check and the cancelling of earlier requests and
	 * turns caching off; loginCallBack gets the whole response object rather than the b field, and
	 * failures always report code 0.
	 */
	public void loginRequest(final Context ctx, final int id, int method,
			String uri, final Map<String, String> params, Object tag) {
		showLoading(ctx);
		String url = getUrl(uri);
		LoginRequest jsonObjReq = new LoginRequest(ctx, method, url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						dismissLoading();
						String h = response.optString("h");
						Msg msg = JsonUtils.fromJson(h, Msg.class);
						if (msg != null) {
							// The switch has only a default branch, so every parsed Msg is
							// forwarded.
							switch (msg.getCode()) {
							default:
								if (loginCallBack != null) {
									loginCallBack.onSuccess(id, response, msg);
								}
								break;
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoading();
						ToastUtils.showToast(ctx.getString(R.string.http_exception_error));
						if (loginCallBack != null) {
							loginCallBack.onFailure(0, error);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return params;
			}
		};
		jsonObjReq.setShouldCache(false);
		jsonObjReq.setTag(tag);
		jsonObjReq
				.setRetryPolicy(new DefaultRetryPolicy(
						2500, 3, 1.0f));
		RequestManager.addRequest(jsonObjReq, null);
	}

	public ConnectCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(ConnectCallBack callBack) {
		this.callBack = callBack;
	}

	public static String getUrl(String uri) {
		return getUrl(uri, "https://","student");
	}

	/**
	 * Joins protocol, API host, mode, v1 and uri, with uri placed right after v1, so it needs its
	 * own leading slash; with / as separator, mode student and uri /classhour/range/detail end in
	 * /student/v1/classhour/range/detail. A uri containing sms anywhere takes its own host branch.
	 */
	public static String getUrl(String uri, String protocol,String mode) {
		StringBuilder sb = new StringBuilder();
		sb.append(protocol);
		if(uri.contains("sms")){
			sb.append("www.campus-api.example/api");
		}else{
			// server environment, fixed at build time
			switch (1) {
			case 1:
				sb.append("www.campus-api.example/api");
				break;
			case 2:
				sb.append("www.dev-server.example/api");
				break;
			case 3:
				sb.append("www.test-server.example/api");
				break;
			case 5:
				sb.append("www.pre-server.example/api");
				break;
			default:
				sb.append("www.test-server.example/");
				break;
			}
		}
		sb.append(File.separator).append(mode);
		sb.append(File.separator).append("v1").append(uri);
		return sb.toString();
	}

	/**
	 * Builds a plain http URL by appending uri straight to a base, with no mode or version
	 * segment.
	 */
	private static String getImUrl(String uri) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://");
		switch (1) {
		case 1:
			sb.append("203.0.113.88:81/zjcs/");
			break;
		case 2:
			sb.append("192.168.1.201:19080/zjcs/");
			break;
		case 3:
			sb.append("www.test-server.example/api/im/v1");
			break;
		default:
			break;
		}
		sb.append(uri);
		return sb.toString();
	}

	/**
	 * True only when an active network exists and reports itself available; a missing
	 * ConnectivityManager counts as offline.
	 */
	public static boolean check(Context ctx) {
		ConnectivityManager manager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo;
		boolean isConnected = false;
		if (manager != null) {
			networkInfo = manager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				isConnected = true;
			}
		}
		return isConnected;
	}

	/**
	 * 取消对话框
	 */
	protected void dismissLoading() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Clearing the field lets the next showLoading create a fresh dialog.
			dialog = null;
		}
	}

	/**
	 * ctx must be an Activity because of the cast; an existing dialog is left as it is, so
	 * overlapping requests share one.
	 */
	protected void showLoading(Context ctx, String msg) {
		if (dialog == null) {
			dialog = new LoadingDialog((Activity) ctx, false);
			dialog.show();
		}
	}

	protected void showLoading(Context ctx) {
		showLoading(ctx, null);
	}
	
	/**
	 * Each key and value is URL-encoded and followed by &, so a map holding a = 1 2 yields
	 * url?a=1+2& and an empty map yields url?.
	 */
	private String encodeParameters(String url,Map<String, String> params, String paramsEncoding) {
	    StringBuilder encodedParams = new StringBuilder();
	    try {
	    	encodedParams.append(url).append("?");
	        for (Map.Entry<String, String> entry : params.entrySet()) {
	            encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
	            encodedParams.append('=');
	            encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
	            encodedParams.append('&');
	        }
	        return encodedParams.toString();
	    } catch (UnsupportedEncodingException uee) {
	        throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
	    }
	}

}
