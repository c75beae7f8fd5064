/*
 * Holds three string fields of a service reply and decides success in validateResponse, which
 * looks only at the status field.
 */
package com.library.verizon.feature.hornlights;

import com.library.verizon.base.ServiceResponse;

public class HornLightsResponse extends ServiceResponse {

    /**
     * The empty-string defaults mean an untouched response is not null, yet it still fails
     * validateResponse.
     */
    public String responseCode = "";
    public String responseDescription = "";
    public String responseStatus = "";

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * True only when the status equals TOS Received, ignoring case: tos received passes and TOS
     * Sent fails. The null check covers a status set to null.
     */
    @Override
    public boolean validateResponse() {
        return getResponseStatus() != null && getResponseStatus().equalsIgnoreCase("TOS Received");
    }
}
