package com.library.verizon.http.wrapper;

import java.util.Map;

import org.json.JSONObject;

/**
 * The Interface for the REST based Clients.
 *
 */

public interface RestClient {
	
	public static enum RestMethods {
		
		GET, POST, PUT, DELETE;
	
	}
	
	public static enum ErrorTypes {
		
		/**
		 * TIMEOUT_ERROR, PARSE_ERROR and NETWORK_ERROR responses carry the constant's name as
		 * their string data. SERVER_ERROR carries the server's response body.
		 */
		TIMEOUT_ERROR, SERVER_ERROR, NETWORK_ERROR, PARSE_ERROR;
		
	}
	
	/**
	 * The Interface for holding the HttpResponse.
	 */
	interface HttpResponse {
		
		/**
		 * Gets the error type for this response.
		 *
		 * @return the error type
		 */
		public ErrorTypes getErrorType();
		
		/**
		 * Gets the raw data.
		 *
		 * @return the data
		 */
		public byte[] getRawData();
		
		/**
		 * Gets the data as string.
		 *
		 * @return the data
		 */
		public String getDataAsString();
		
		/**
		 * Gets the data as object.
		 *
		 * @return the data
		 */
		public Object getDataAsObject();
		
		/**
		 * Gets the data as json object.
		 *
		 * @return the data
		 */
		public JSONObject getDataAsJsonObject();
		
	}
	
	/**
	 * The Listener interface for receiving error responses.
	 * The class that is interested in processing a error event implements this interface.
	 */
	interface ErrorListener {
		
		/**
		 * On error.
		 *
		 * @param request : The HttpRequest which caused the Error.
		 * @param response : The HttpResponse for the error
		 */
		public void onError(HttpRequest request, HttpResponse response);
	}
	
	/**
	 * The Listener interface for receiving response responses.
	 * The class that is interested in processing a response event implements this interface.
	 */
	interface ResponseListener {
		
		/**
		 * On response.
		 *
		 * @param request : The HttpRequest which produced the response.
		 * @param response : The HttpResponse for the request
		 */
		public void onResponse(HttpRequest request, HttpResponse response);
		
	}
	
	/**
	 * The Interface for the HttpRequest.
	 */
	interface HttpRequest {
		
		/**
		 * Gets the error listener.
		 *
		 * @return the error listener
		 */
		public ErrorListener getErrorListener();
		
		/**
		 * Gets the response listener.
		 *
		 * @return the response listener
		 */
		public ResponseListener getResponseListener();
		
		/**
		 * Gets the request data.
		 *
		 * @return the request data
		 */
		public Object getRequestData();
		
		/**
		 * Gets the headers.
		 *
		 * @return the headers
		 */
		public Map<String, String> getHeaders();
		
		/**
		 * Gets the retry object.
		 *
		 * @return the retry object
		 */
		public Object getRetryObject();
		
		/**
		 * Gets the data.
		 *
		 * @return the data
		 */
		public String getData();
		
		/**
		 * Gets the url.
		 *
		 * @return the url
		 */
		public String getUrl();
		
		/**
		 * Gets the tag.
		 *
		 * @return the tag
		 */
		public Object getTag();
		
		/**
		 * Gets the method.
		 *
		 * @return the method
		 */
		public int getMethod();
		
		/**
		 * Gets the body.
		 *
		 * @return the body
		 */
		public String getBody();
		
	}
	
	<T> void addRequest(final HttpRequest httpRequest, Class<T> clazz);
	
	/**
	 * Implementations cancel by the request's tag, so other requests with an equal tag are
	 * cancelled as well.
	 */
	void cancel(HttpRequest request);
	
	/**
	 * Cancels every queued request, whatever its tag.
	 */
	void cancelAll();
	
}
