/*
 * A mutable holder for one outgoing HTTP call: service name, URL, method, headers, body, retry
 * count and connection timeout, filled through setters and read through getters. The header map is
 * created in the constructor and never replaced, so setHttpReqHeader merges into it instead of
 * swapping it. Calling it twice keeps keys from both maps, and the later value wins for a repeated
 * key. Numeric fields stay 0 until they are set.
 */
package com.library.verizon.request;

import com.library.verizon.http.wrapper.RestClient;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.HashMap;
import java.util.Map;

public class VerizonServiceRequest {

    /**
     * The service locator uses this to pick the controller that sends the request.
     */
    public ServiceLibraryConst.serviceName mServiceName;

    public String mUrl;
    public RestClient.RestMethods mMethod;
    public Map<String, String> mHttpReqHeader = null;
    public String mReqBody;
    public int mRetryCount;
    public int mConnectionTimerOut;


    public VerizonServiceRequest() {
        this.mHttpReqHeader = new HashMap<String, String>();
    }

    public int getConnectionTimerOut() {
        return this.mConnectionTimerOut;
    }

    /**
     * Returns the live map, so edits made by the caller change this request's headers.
     */
    public Map<String, String> getHttpReqHeader() {
        return this.mHttpReqHeader;
    }

    public RestClient.RestMethods getMethod() {
        return this.mMethod;
    }

    public String getReqBody() {
        return this.mReqBody;
    }

    public int getRetryCount() {
        return this.mRetryCount;
    }

    public ServiceLibraryConst.serviceName getServiceName() {
        return this.mServiceName;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setConnectionTimerOut(int connectionTimerOut) {
        this.mConnectionTimerOut = connectionTimerOut;
    }

    public void setHttpReqHeader(Map<String, String> httpReqHeader) {
        // putAll throws NullPointerException when given null.
        this.mHttpReqHeader.putAll(httpReqHeader);
    }

    public void setMethod(RestClient.RestMethods method) {
        this.mMethod = method;
    }

    public void setReqBody(String reqBody) {
        this.mReqBody = reqBody;
    }

    public void setRetryCount(int retryCount) {
        this.mRetryCount = retryCount;
    }

    public void setServiceName(ServiceLibraryConst.serviceName servicename) {
        this.mServiceName = servicename;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

}
