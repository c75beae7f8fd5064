/*
 * Holds an error code, an error description and a response code from a reply; validateResponse
 * reports success from the response code alone.
 */
package com.library.verizon.feature.messagecenter.deletemessage;

import com.library.verizon.base.ServiceResponse;

public class DeleteMessageResponse extends ServiceResponse {


    public String errorCode;
    public String errorDesc;
    public String responseCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * True only when responseCode equals SUCCESS, ignoring case, so success passes. A null code
     * fails, and errorCode or errorDesc never change the result.
     */
    @Override
    public boolean validateResponse() {
        return responseCode != null && responseCode.equalsIgnoreCase("SUCCESS");
    }
}
