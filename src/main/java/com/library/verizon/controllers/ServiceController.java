/*
 * Runs one HTTP service call at a time and records its outcome in a shared ServiceModel.
 * sendRequest checks connectivity, copies the caller's request into the one reusable request
 * object, marks the operation SUBMITTED and calls submit. submit hands that object to the default
 * rest client along with the model's response class. Because init registers this controller as
 * both listeners, the client reports back through onResponse or onError, which set the operation
 * to SUCCESS or ERROR and write the data, a status string and, for server errors, a
 * SecurityExceptionModel into the model. setModelParams must run before sendRequest, since submit
 * reads the response class from the model.
 */
package com.library.verizon.controllers;

import com.android.volley.DefaultRetryPolicy;

import android.content.Context;

import com.library.verizon.base.ServiceResponse;
import com.library.verizon.controllers.errormanagement.ErrorManagerImpl;
import com.library.verizon.http.wrapper.RestClient;
import com.library.verizon.http.wrapper.RestClientFactory;
import com.library.verizon.http.wrapper.VerizonHttpRequest;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;
import com.library.verizon.models.SecurityExceptionModel;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.operations.ServiceOperation;
import com.library.verizon.request.VerizonServiceRequest;
import com.library.verizon.util.NetworkUtil;
import com.library.verizon.util.ServiceLibraryConst;

/**
 * This class acts as a controller for a service, sending its HTTP requests and updating the service model
 * with the received responses.
 *
 */
public class ServiceController implements RestClient.ErrorListener, RestClient.ResponseListener {
    /**
     * Static, so every controller instance logs through the same logger.
     */
    public static LibraryLogger mLogger = LibraryLoggerFactory.getInstance(ServiceController.class);
    /**
     * Holds the last response data, the status text, the service name and the response class; it
     * is set in init and cleared only by deleteModel.
     */
    public ServiceModel mModel = null;
    /**
     * Tracks the SUBMITTED, SUCCESS and ERROR states that sendRequest and the callbacks move
     * between.
     */
    public ServiceOperation mOperation = null;

    /**
     * Turns a server error body into an error code and a localized description, using the
     * descriptions in ServiceErrorController.
     */
    public ErrorManagerImpl mErrorManagerImpl = new ErrorManagerImpl(new ServiceErrorController());
    /**
     * One request object reused by every send; its fields are overwritten each time sendRequest
     * accepts a call.
     */
    public VerizonHttpRequest mHttpRequest = new VerizonHttpRequest();

    public Context mContext;

    public ServiceController(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mOperation = new ServiceOperation();
        mModel = new ServiceModel();
        // Registering this controller as both listeners is what routes the client's callbacks to
        // onError and onResponse.
        mHttpRequest.setErrorListener(this);
        mHttpRequest.setResponseListener(this);
    }

    /**
     * Only the state and the model change here; mHttpRequest is left alone, so a callback that
     * arrives later still overwrites both.
     */
    public void cancel() {
        mOperation.setOperation(ServiceOperation.ERROR);
        getModel().setData(null, mContext);
    }

    public void deleteModel() {
        mModel = null;
    }

    public ServiceModel getModel() {
        return mModel;
    }

    public int getOperationState() {
        return mOperation.getOperationState();
    }

    /**
     * A null response returns without touching the operation state or the model.
     */
    public void onError(RestClient.HttpRequest request, RestClient.HttpResponse response) {

        if (null != response) {
            // Removing CRLF pairs keeps a multi-line error body on one log line.
            mLogger.verbose("HTTP SERVICE RESPONSE ERROR STATUS   : " + request.getTag() + " : " +
                    response.getDataAsString().replaceAll("\\r\\n", ""));

            mOperation.setOperation(ServiceOperation.ERROR);

            ServiceModel serviceModel = getModel();
            serviceModel.setData(null, mContext);

            // SERVER_ERROR parses the body for a code and stores it as "Server error";
            // TIMEOUT_ERROR becomes "Timeout"; every other type becomes "Network Error".
            RestClient.ErrorTypes error = response.getErrorType();
            String errDescription;
            if (error == RestClient.ErrorTypes.SERVER_ERROR) {
                SecurityExceptionModel errorModel = mErrorManagerImpl.executeGetResponseDescription(mContext,
                        response.getDataAsString());
                serviceModel.setSecurityExceptionModel(errorModel);
                errDescription = "Server error";
            } else {
                if (error == RestClient.ErrorTypes.TIMEOUT_ERROR) {
                    errDescription = "Timeout";
                } else {
                    errDescription = "Network Error";
                }
            }
            serviceModel.setResponseStatus(errDescription);
        }
    }

    /**
     * This method will be called on response received from HttpClient.
     *
     * @param request  HttpRequest object.
     * @param response HttpResponse object.
     */

    public void onResponse(RestClient.HttpRequest request, RestClient.HttpResponse response) {
        // The tag is the service name that sendRequest set, so the cast depends on that.
        ServiceLibraryConst.serviceName serviceName = (ServiceLibraryConst.serviceName) request.getTag();
        ServiceResponse serviceResponse;
        ServiceModel serviceModel = getModel();

        // The parsed object is of the response class passed in submit; null means the body could
        // not be parsed.
        serviceResponse = (ServiceResponse) response.getDataAsObject();

        if (serviceResponse != null) {
            serviceResponse.setServiceName(serviceName);
            serviceResponse.setResponseAsString(response.getDataAsString());
            // The data is stored before validation, so a response that fails validation stays in
            // the model.
            serviceModel.setData(serviceResponse, mContext);
            if (serviceResponse.validateResponse()) {
                mLogger.verbose("HTTP SERVICE RESPONSE STATUS   :" + request.getTag() + ": SUCCESS");
                mOperation.setOperation(ServiceOperation.SUCCESS);
                serviceModel.setResponseStatus("Response Success");
                // The early return skips the shared failure status set at the end.
                return;
            } else {
                mLogger.verbose("HTTP SERVICE RESPONSE STATUS   :" + request.getTag() + ": Failed");
                mOperation.setOperation(ServiceOperation.ERROR);
            }
        } else {
            mLogger.verbose("HTTP SERVICE RESPONSE STATUS   :" + request.getTag() + ": Parse Error");
            mOperation.setOperation(ServiceOperation.ERROR);
            serviceModel.setData(null, mContext);
        }
        // Both the failed-validation path and the parse-error path end here.
        serviceModel.setResponseStatus("Response Failure");
    }

    public void sendRequest(VerizonServiceRequest request) {
        // With no network the call fails at once without reaching the client, using the same
        // status text as a non-timeout transport error.
        if (NetworkUtil.isNetworkAvailable(mContext) == false) {
            mOperation.setOperation(ServiceOperation.ERROR);
            getModel().setData(null, mContext);
            getModel().setResponseStatus("Network Error");
        } else {
            // While a call is SUBMITTED a new one is dropped silently, so each controller has at
            // most one request in flight.
            if (getOperationState() != ServiceOperation.SUBMITTED) {
                if (mHttpRequest != null && mOperation != null) {
                    // The ordinal of the method enum is sent, so the enum's declaration order
                    // decides the int the wrapper receives.
                    mHttpRequest.setMethod(request.getMethod().ordinal());
                    mHttpRequest.setUrl(request.getUrl());
                    mHttpRequest.setHeaders(request.getHttpReqHeader());
                    mHttpRequest.setBody(request.getReqBody());
                    // Volley's DefaultRetryPolicy adds timeout × multiplier to the timeout on each
                    // retry, so 1.0 doubles it: 5000 ms, then 10000, then 20000 with two retries.
                    mHttpRequest.setRetryObject(new DefaultRetryPolicy(request.getConnectionTimerOut(), request.getRetryCount(), 1.0f));
                    mHttpRequest.setTag(request.getServiceName());
                    // The state is set before submit, so any send made meanwhile already sees
                    // SUBMITTED.
                    mOperation.setOperation(ServiceOperation.SUBMITTED);
                    submit();
                }
            }
        }
    }

    /**
     * Must run before sendRequest, because submit passes the model's response class to the client.
     */
    public void setModelParams(ServiceLibraryConst.serviceName serviceName, Class<? extends ServiceResponse> responseClass) {
        mModel.setServiceName(serviceName);
        mModel.setResponseClass(responseClass);
    }

    /**
     * Lets a caller move the state directly, for example out of SUBMITTED so that sendRequest
     * accepts a new call.
     */
    public void setOperationState(int state) {
        mOperation.setOperation(state);
    }

    public void submit() {
        RestClientFactory.getDefaultRestClient().addRequest(mHttpRequest, getModel().getResponseClass());
    }
}
