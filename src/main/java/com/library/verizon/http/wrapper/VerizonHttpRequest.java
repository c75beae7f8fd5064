package com.library.verizon.http.wrapper;

import java.util.Map;

/**
 * The Class VerizonHttpRequest.
 *
 */
public class VerizonHttpRequest implements RestClient.HttpRequest {
	
	/**
	 * Request body text. getBody returns this field, and the client sends it as the request body.
	 */
	public String params;
	
	/**
	 * Cast to DefaultRetryPolicy before being passed to the request, so it must be a DefaultRetryPolicy instance or null.
	 */
	public Object policy;
	
	/**
	 * Both listeners must be set before addRequest, because the client calls them without null
	 * checks.
	 */
	public RestClient.ErrorListener mErrorListener;
	
	public RestClient.ResponseListener mResponseListener;
	
	public Object mRequestData;
	
	public Map<String, String> mHeaders;
	
	public String mUrl;
	
	/**
	 * getBody, not getData, supplies the body that VerizonNewRestClient sends.
	 */
	public String mData;
	
	/**
	 * Used as the queue tag and as the cancel key. A null tag or one with empty text is replaced
	 * by MbRequest.TAG.
	 */
	public Object mTag;
	
	/**
	 * Passed through unchanged as the int method of the request.
	 */
	public int mRestMethod;
	
	@Override
	public RestClient.ErrorListener getErrorListener() {
		return mErrorListener;
	}
	
	@Override
	public Map<String, String> getHeaders() {
		return mHeaders;
	}
	
	@Override
	public Object getRequestData() {
		return mRequestData;
	}
	
	@Override
	public RestClient.ResponseListener getResponseListener() {
		return mResponseListener;
	}
	
	/**
	 * Sets the error listener.
	 *
	 * @param errorListener the new error listener
	 */
	public void setErrorListener(RestClient.ErrorListener errorListener) {
		this.mErrorListener = errorListener;
	}
	
	/**
	 * Sets the headers.
	 *
	 * @param headers the headers
	 */
	public void setHeaders(Map<String, String> headers) {
		this.mHeaders = headers;
	}
	
	/**
	 * Sets the request data.
	 *
	 * @param requestData the new request data
	 */
	public void setRequestData(Object requestData) {
		this.mRequestData = requestData;
	}
	
	/**
	 * Sets the response listener.
	 *
	 * @param responseListener the new response listener
	 */
	public void setResponseListener(RestClient.ResponseListener responseListener) {
		this.mResponseListener = responseListener;
	}
	
	/**
	 * Gets the url.
	 *
	 * @return the url
	 */
	public String getUrl() {
		return mUrl;
	}
	
	/**
	 * Sets the url.
	 *
	 * @param url the new url
	 */
	public void setUrl(String url) {
		this.mUrl = url;
	}

	/**
	 * Sets the tag.
	 *
	 * @param tag the new tag
	 */
	public void setTag(Object tag) {
		this.mTag = tag;
	}

	/**
	 * Gets the tag.
	 *
	 * @return the tag
	 */
	public Object getTag() {
		return mTag;
	}

	/**
	 * Gets the data.
	 *
	 * @return the data
	 */
	public String getData() {
		return mData;
	}

	/**
	 * Sets the data.
	 *
	 * @param data the new data
	 */
	public void setData(String data) {
		this.mData = data;
	}

	/**
	 * Gets the retry object.
	 *
	 * @return the retry object
	 */
	public Object getRetryObject() {
		return policy;
	}

	/**
	 * Sets the retry object.
	 *
	 * @param policy the new retry object
	 */
	public void setRetryObject(Object policy) {
		this.policy = policy;
	}

	/**
	 * Gets the method.
	 *
	 * @return the method
	 */
	public int getMethod() {
		return mRestMethod;
	}
	
	/**
	 * Sets the method.
	 *
	 * @param method the new method
	 */
	public void setMethod(int method) {
		this.mRestMethod = method;
	}
	
	/**
	 * Gets the body.
	 *
	 * @return the body
	 */
	public String getBody() {
		return params;
	}
	
	/**
	 * Sets the body.
	 *
	 * @param body the new body
	 */
	public void setBody(String body) {
		this.params = body;
	}
}
