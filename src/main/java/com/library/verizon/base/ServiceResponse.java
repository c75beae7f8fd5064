package com.library.verizon.base;

import com.library.verizon.util.ServiceLibraryConst;

/**
 * Base of every service reply. ServiceController stamps the service name and the reply text on
 * it, then asks the reply itself whether it reports success.
 */
public abstract class ServiceResponse {

    /**
     * Set by the controller, not read from the reply; transient, so neither is written into the
     * JSON that ServiceModel stores for the service.
     */
    public transient ServiceLibraryConst.serviceName mServiceName;

    public transient String mResponseAsString;

    public void setServiceName(ServiceLibraryConst.serviceName serviceName) {
        this.mServiceName = serviceName;
    }

    public void setResponseAsString(String responseAsString) {
        this.mResponseAsString = responseAsString;
    }

    /**
     * True when the reply's own status fields report success.
     */
    public abstract boolean validateResponse();
}
