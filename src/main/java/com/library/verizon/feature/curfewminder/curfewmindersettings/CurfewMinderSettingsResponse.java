/*
 * Holds the code, description and status returned after a curfew settings change, and judges
 * success by the status alone.
 */
package com.library.verizon.feature.curfewminder.curfewmindersettings;

import com.library.verizon.base.ServiceResponse;

public class CurfewMinderSettingsResponse extends ServiceResponse {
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
        // Checks for null first, then compares ignoring case. "success" passes, while null or any
        // other status such as "FAILURE" fails, whatever responseCode holds.
        return responseStatus != null && responseStatus.equalsIgnoreCase("SUCCESS");
    }
}
