/*
 * Volley request that sends an optional JSON string body with caller-supplied headers and turns
 * the reply bytes into an instance of the given class via Gson. Parsed results reach the success
 * listener through deliverResponse, while decode and syntax failures become ParseError for the
 * error listener. For a target class whose name contains GetCertIDResponse, every key containing
 * "response" is rewritten before parsing. Retries are off unless the caller sets another policy
 * after construction.
 */
package com.library.verizon.http.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MbRequest<T> extends Request<T> {
	
	/**
	 * Evaluates to "Application"; setTag substitutes it for null or empty tags, so all such
	 * requests share this one tag.
	 */
	public static final String TAG = Application.class.getSimpleName();
	
	public static final String JSON_CONTENT = "application/json";
	
	public final Response.Listener<T> mListener;
	
	public String mRequestBody = null;
	
	public Map<String, String> mHeaders = null;
	
	public final Class<T> clazz;
	
	/**
	 * 30000 ms timeout, zero retries and a zero backoff multiplier, so a failed or timed-out
	 * request is reported once.
	 */
	public static final RetryPolicy NO_RETRY = new DefaultRetryPolicy(30000, 0, 0F);
	
	public final LibraryLogger mLogger = LibraryLoggerFactory.getInstance(MbRequest.class);
	

	public MbRequest(int method, String queryUrl, String jsonRequest, Class<T> clazz, 
			Response.Listener<T> listener, Response.ErrorListener errorListener){
		super(method, queryUrl, errorListener);
		this.clazz = clazz;
		this.mRequestBody = jsonRequest;
		this.mListener = listener;
		setRetryPolicy(NO_RETRY);
	}

	@Override
	public Response<T> parseNetworkResponse(NetworkResponse response) {
		// An empty body makes Gson return null, which is delivered as a success carrying null; the
		// client's success listener then reports it as NETWORK_ERROR.
		try {
			// Any charset in the response headers is ignored; the bytes are always decoded as
			// UTF-8.
			String jsonString = new String(response.data, "UTF-8");
			// GetCertIDResponse is parsed with its "response" keys capitalised
			if (clazz.getName().contains("GetCertIDResponse") && jsonString.contains("response")) {
				jsonString = capitaliseResponseKeys(jsonString);
			}
			// Malformed JSON goes to the catch below, is wrapped in ParseError, and the client reports it
			// as PARSE_ERROR.
			return Response.success(new Gson().fromJson(jsonString, clazz), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException ex) {
			return Response.error(new ParseError(ex));
		} catch (JsonSyntaxException ex) {
			return Response.error(new ParseError(ex));
		}
	}

	@Override
	public void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
	}

	@Override
	public byte[] getBody() {
		try {
			// A null body means Volley sends no request body.
			return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
		} catch(UnsupportedEncodingException ex) {
			mLogger.error(String.format("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8"));
            return null;
		}
	}

	@Override
	public String getBodyContentType() {
		return JSON_CONTENT;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Headers given to setHeaders replace Volley's defaults entirely; with none set, the
		// default empty map from Volley is used.
		return mHeaders == null ? super.getHeaders() : mHeaders;
	}

	@Override
	public Request<T> setTag(Object tag) {
		// Any other tag is stored as the object itself, so cancelAll(tag) finds it by identity.
		tag = (tag == null || TextUtils.isEmpty(tag.toString())) ? TAG : tag;
		super.setTag(tag);
		return this;
	}

	public void setHeaders(Map<String, String> headers) {
		mHeaders = headers;
	}

	/**
	 * Matches a quoted string, allowing escaped characters inside, only when optional whitespace
	 * and a colon follow, so object keys match and string values do not.
	 */
	private static final Pattern JSON_KEY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"(\\s*:)");

	/**
	 * Example: {"response":{"getresponse":"response"}} becomes
	 * {"Response":{"getResponse":"response"}}, and the value is left alone because no colon
	 * follows it. quoteReplacement keeps any $ or backslash in a key from being read as
	 * replacement syntax.
	 */
	private static String capitaliseResponseKeys(String json) {
		Matcher m = JSON_KEY.matcher(json);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(
					"\"" + m.group(1).replace("response", "Response") + "\"" + m.group(2)));
		}
		m.appendTail(sb);
		return sb.toString();
	}
	
}
