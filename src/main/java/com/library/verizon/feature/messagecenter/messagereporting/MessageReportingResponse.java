/*
 * Holds a response code, a description and a status; validateResponse decides success from the
 * code alone.
 */
package com.library.verizon.feature.messagecenter.messagereporting;

import com.library.verizon.base.ServiceResponse;

public class MessageReportingResponse  extends ServiceResponse {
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

    /**
     * True only when responseCode is exactly the text 2000. Ignoring case has no effect on digits,
     * so a padded value such as 02000 fails, as does null. Status and description are never
     * checked.
     */
    @Override
    public boolean validateResponse() {
        return responseCode != null && responseCode.equalsIgnoreCase("2000");
    }
}
