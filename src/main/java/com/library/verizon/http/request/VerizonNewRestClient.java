/*
 * Process-wide client that adapts the library's HttpRequest objects to Volley: addRequest builds
 * an MbRequest from the request's method, URL, body, headers, tag and retry policy, then queues
 * it. Volley's callbacks are turned into VerizonHttpResponse objects and handed to the listeners
 * carried by that HttpRequest, with failures sorted into ErrorTypes. One of the init overloads
 * must run before addRequest or either cancel method, because they all use the queue it creates.
 * Cancelling works by tag, so requests sharing a tag are cancelled together.
 */
package com.library.verizon.http.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import android.content.Context;

import com.google.gson.Gson;
import com.library.verizon.common.VztHttpStack;
import com.library.verizon.http.wrapper.RestClient;
import com.library.verizon.http.wrapper.VerizonHttpResponse;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

public class VerizonNewRestClient implements RestClient{

public RequestQueue mRequestQueue;
	
	public static LibraryLogger mLogger = LibraryLoggerFactory.getInstance(VerizonNewRestClient.class);
	
	public static VerizonNewRestClient instance = null;
	
	/**
	 * Lazy creation with no locking here; only calls made through RestClientFactory are
	 * serialized.
	 */
	public static VerizonNewRestClient getInstance() {
		if (instance == null) {
			instance = new VerizonNewRestClient();
		}
		return instance;
	}
	
	/**
	 * Each init call builds a new queue and replaces the field.
	 */
	public void init(final Context context) {
		mRequestQueue = Volley.newRequestQueue(context, new VztHttpStack(context));
	}
	
	/**
	 * Same as the other overload, except that the certificate bytes and password are passed to the
	 * HTTP stack.
	 */
	public void init(final Context context, byte[] caCertData, char[] certPassword) {
		mRequestQueue = Volley.newRequestQueue(context, new VztHttpStack(context, caCertData, certPassword));
	}
	
	
	@Override
	public <ResponseClass> void addRequest(final HttpRequest httpRequest, Class<ResponseClass> clazz) {
		
		// The listeners close over httpRequest, so each Volley callback is routed back to that
		// request's own listeners.
		MbRequest<ResponseClass> r = new MbRequest<ResponseClass>(httpRequest.getMethod(), httpRequest.getUrl(), httpRequest.getBody(), clazz, 
				getSuccessListener(httpRequest, clazz), getErrorListener(httpRequest));
		
		r.setHeaders(httpRequest.getHeaders());
		r.setTag(httpRequest.getTag());
		// A non-null retry object replaces the NO_RETRY policy set by the constructor. It must be a
		// DefaultRetryPolicy, or the cast throws ClassCastException.
		if (httpRequest.getRetryObject() != null) {
			r.setRetryPolicy((DefaultRetryPolicy) httpRequest.getRetryObject());
		}
		
		mRequestQueue.add(r);
	}
	
	private Response.ErrorListener getErrorListener (final HttpRequest httpRequest) {
		
		return new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
				// A null error produces no callback at all.
				if(error != null){
					VerizonHttpResponse response = new VerizonHttpResponse();
					
					// TimeoutError gives TIMEOUT_ERROR, ServerError gives SERVER_ERROR, ParseError
					// (including JSON syntax failures from MbRequest) gives PARSE_ERROR, and any
					// other VolleyError gives NETWORK_ERROR. Except for server errors, the string
					// data is just the enum name, for example "TIMEOUT_ERROR".
					if (error instanceof TimeoutError) {
						
						response.setErrorType(ErrorTypes.TIMEOUT_ERROR);
						response.setDataAsString(response.getErrorType().toString());
						
					} else if (error instanceof ServerError) {
						
						NetworkResponse networkresponse = ((ServerError) error).networkResponse;
						// The server's error body is decoded with the platform default charset and
						// passed on as the string data.
						response.setDataAsString(new String(networkresponse.data));
						response.setErrorType(ErrorTypes.SERVER_ERROR);
						
					} else if (error instanceof ParseError) {
						
						response.setErrorType(ErrorTypes.PARSE_ERROR);
						response.setDataAsString(response.getErrorType().toString());
						
					} else {
						
						response.setErrorType(ErrorTypes.NETWORK_ERROR);
						response.setDataAsString(response.getErrorType().toString());
						
					}
					
					httpRequest.getErrorListener().onError(httpRequest, response);
				}
			}
			
		};
	}
	
	private <ResponseClass> Response.Listener<ResponseClass> getSuccessListener(final HttpRequest httpRequest, Class<ResponseClass> clazz) {
		return new Response.Listener<ResponseClass>() {
	          
			@Override
			public void onResponse(ResponseClass response) {
				
				if(response != null){
					VerizonHttpResponse httpHesponse = new VerizonHttpResponse();
					// The parsed object is re-serialized with Gson, so the string form is Gson's
					// rendering of the object rather than the raw reply.
					httpHesponse.setDataAsString(new Gson().toJson(response));
					httpHesponse.setDataAsObject(response);
					httpRequest.getResponseListener().onResponse(httpRequest, httpHesponse);
				}else{
					VerizonHttpResponse httpHesponse = new VerizonHttpResponse();
					httpHesponse.setErrorType(ErrorTypes.NETWORK_ERROR);
					httpHesponse.setDataAsString(ErrorTypes.NETWORK_ERROR.name());
					httpRequest.getErrorListener().onError(httpRequest, httpHesponse);
				}
			}
			
		};
	}
	
	@Override
	public void cancel(HttpRequest request) {
		// Cancels every queued request carrying the same tag object, not only this one.
		mRequestQueue.cancelAll(request.getTag());
	}
	
	public void cancel(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	@Override
    public void cancelAll() {
        // The filter accepts every request, so everything in the queue is cancelled whatever its
        // tag.
        mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
