/*
 * Holds the reply to a valet-protect update: a response code, a description and a status, with
 * validateResponse judging success from the status field.
 */
package com.library.verizon.feature.valetprotect.valetprotectupdate;

import com.library.verizon.base.ServiceResponse;

public class ValetProtectUpdateResponse extends ServiceResponse {

    public String responseCode;

    public String responseDescription;

    public String responseStatus;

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

    @Override
    public boolean validateResponse() {
        // Unlike the other responses, success is read from responseStatus, which must equal
        // opSuccess ignoring case, for example OPSUCCESS; null or any other text gives false, and
        // the description is ignored.
        String responseStaus = getResponseStatus();
        if (responseStaus != null && responseStaus.equalsIgnoreCase("opSuccess")) return true;
        else return false;
    }
}
