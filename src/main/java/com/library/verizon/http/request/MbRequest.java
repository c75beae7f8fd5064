package com.library.verizon.http.request;

import a.a.a.d;
import a.a.a.i;
import a.a.a.k;
import a.a.a.l;
import a.a.a.n;
import a.a.a.p;
import a.a.a.s;
import a.a.a.u.e;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends mRequestBody as a JSON text body and parses the response body into clazz with Gson.
 */
public class MbRequest<T> extends l<T> {
	
	/**
	 * Fallback tag used by setTag for null or empty tags; its value is the simple name of
	 * Application.
	 */
	public static final String TAG = Application.class.getSimpleName();
	
	public static final String JSON_CONTENT = "application/json";
	
	public final n.b_2<T> mListener;
	
	public String mRequestBody = null;
	
	public Map<String, String> mHeaders = null;
	
	public final Class<T> clazz;
	
	/**
	 * Set in every constructor; addRequest then replaces it with the caller's retry object.
	 */
	public static final p NO_RETRY = new d(30000, 0, 0F);
	
	public final LibraryLogger mLogger = LibraryLoggerFactory.getInstance(MbRequest.class);
	

	public MbRequest(int method, String queryUrl, String jsonRequest, Class<T> clazz, 
			n.b_2<T> listener, n.a_2 errorListener){
		super(method, queryUrl, errorListener);
		this.clazz = clazz;
		this.mRequestBody = jsonRequest;
		this.mListener = listener;
		setRetryPolicy(NO_RETRY);
	}

	@Override
	public n<T> parseNetworkResponse(i response) {
		try {
			// Always decoded as UTF-8, whatever charset the response declares.
			String jsonString = new String(response.a, "UTF-8");
			// GetCertIDResponse is parsed with its "response" keys capitalised
			if (clazz.getName().contains("GetCertIDResponse") && jsonString.contains("response")) {
				jsonString = jsonString.replace("response", "Response");
			}
			// Malformed JSON goes to the catch below, is wrapped in k, and the client reports it
			// as PARSE_ERROR.
			return n.a(new Gson().fromJson(jsonString, clazz), e.a(response));
		} catch (UnsupportedEncodingException ex) {
			return n.a(new k(ex));
		} catch (JsonSyntaxException ex) {
			return n.a(new k(ex));
		}
	}

	@Override
	public void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public void deliverError(s error) {
		super.deliverError(error);
	}

	@Override
	public byte[] getBody() {
		try {
			// A null body yields null; otherwise the text is sent as UTF-8 bytes.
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
	public Map<String, String> getHeaders() {
		// Headers from setHeaders replace the parent's wholesale; a null map falls back to
		// super.getHeaders().
		return mHeaders == null ? super.getHeaders() : mHeaders;
	}

	@Override
	public l<T> setTag(Object tag) {
		// Any other tag is stored as its toString() text, not as the object itself.
		tag = (tag == null || TextUtils.isEmpty(tag.toString())) ? TAG : tag.toString();
		super.setTag(tag);
		return this;
	}

	public void setHeaders(Map<String, String> headers) {
		mHeaders = headers;
	}
	
}
