/*
 * Holds the latest result of one service call and tells registered java.util.Observer instances
 * when it changes. setResponseStatus and clearData call setChanged and then notifyObservers, so
 * observers receive either the new status string or null; setData stores and persists the data
 * without notifying anyone. getData reads the persisted copy through ServicePreference when
 * nothing is cached, using the service name's enum name as the key and mClass as the type, so
 * mServiceName and mClass must be set before getData or setData is used. parseJson turns raw
 * response text into T with Gson.
 */
package com.library.verizon.models;

import android.content.Context;

import com.google.gson.Gson;
import com.library.verizon.preference.ServicePreference;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;

/**
 * server response model- this class will hold the response and notify the
 * registered observers
 *
 */
public class ServiceModel<T> extends Observable {

    public ServiceLibraryConst.serviceName mServiceName;

    public SecurityExceptionModel mSecurityExceptionModel;

    /**
     * Cached response object; null means not loaded yet, and getData then reloads it from
     * preferences.
     */
    public Object mData;

    public String mResponseStatus;

    public Class<?> mClass;

    public void clearData() {
        mData = null;
        // Observable only delivers notifyObservers after setChanged, so without this call
        // observers would never hear that the data was cleared.
        setChanged();
        notifyObservers(mData);
    }

    public Object getData(Context context) {

        if (null == mData) {
            // Only the in-memory copy is dropped by clearData, so a getData after clearData
            // returns whatever setData last persisted under this service's name.
            mData = ServicePreference.getObject(mServiceName.name(),
                    mClass);
        }
        return mData;

    }

    @SuppressWarnings("rawtypes")
    public Class getResponseClass() {
        return mClass;
    }

    public String getResponseStatus() {
        return mResponseStatus;
    }

    public SecurityExceptionModel getSecurityExceptionModel() {
        return mSecurityExceptionModel;
    }

    public ServiceLibraryConst.serviceName getServiceName() {
        return mServiceName;
    }

    /**
     * Parses a JSON response into the given class, or returns null on failure.
     */
    public T parseJson(String response, Class<T> mClass) {
        if (response != null) {
            try {
                String parseString = response;
                // Only GETCERTID responses are rewritten; String.replace changes every occurrence
                // of the substring, e.g. {"response":{...}} becomes {"Response":{...}} before
                // binding.
                if (ServiceLibraryConst.serviceName.GETCERTID == mServiceName &&
                        response.contains("response")) {
                    /*
                     * GETCERTID responses use a lowercase "response" key
                     */
                    parseString = response.replace("response",
                            "Response");
                }
                // Any parse error is caught below, so malformed text yields null, just as a null
                // response does.
                return new Gson().fromJson(parseString, mClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void setData(Object data, Context context) {
        this.mData = data;
        // Saved under the same key that getData reads, so the value outlives this model instance.
        ServicePreference.setObject(mServiceName.name(), data);
    }

    public void setResponseClass(Class<?> mClass) {
        this.mClass = mClass;
    }

    public void setResponseStatus(String responseStatus) {
        this.mResponseStatus = responseStatus;
        // Observers get the status string itself as the update argument.
        setChanged();
        notifyObservers(this.mResponseStatus);

    }

    public void setSecurityExceptionModel(SecurityExceptionModel securityExceptionModel) {
        this.mSecurityExceptionModel = securityExceptionModel;
    }

    public void setServiceName(ServiceLibraryConst.serviceName mServiceName) {
        this.mServiceName = mServiceName;
    }


}
