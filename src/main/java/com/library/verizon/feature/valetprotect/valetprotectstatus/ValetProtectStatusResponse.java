/*
 * Holds the reply to a valet-protect status request: a response code, a description and the status
 * value, with validateResponse deciding success from the description.
 */
package com.library.verizon.feature.valetprotect.valetprotectstatus;

import com.library.verizon.base.ServiceResponse;

public class ValetProtectStatusResponse extends ServiceResponse {

    public String responseCode;

    public String responseDescription;

    public String valetProtectStatus;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getValetProtectStatus() {
        return valetProtectStatus;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setValetProtectStatus(String valetProtectStatus) {
        this.valetProtectStatus = valetProtectStatus;
    }

    @Override
    public boolean validateResponse() {

        // Success needs the description to equal SUCCESSFUL ignoring case, so Successful passes
        // but Success, which SendToBenzResponse accepts, gives false here; null also gives false.
        String responseDesc = getResponseDescription();
        if (responseDesc != null && responseDesc.equalsIgnoreCase("SUCCESSFUL")) return true;
        else return false;
    }
}
