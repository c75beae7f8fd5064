package com.library.verizon.feature.assistance;

import com.library.verizon.base.ServiceResponse;
import com.library.verizon.util.ServiceLibraryConst;

/**
 * Acknowledgement of a passed location.
 */
public class PassLocationResponse extends ServiceResponse {

    public String responseCode = "";
    public String responseDescription = "";
    public String responseStatus = "";

    /**
     * Success is the status "Successfully received", case ignored.
     */
    @Override
    public boolean validateResponse() {
        return responseStatus != null && responseStatus.trim()
                .equalsIgnoreCase(ServiceLibraryConst.ResponseStatus.SUCCESSFULLY_RECEIVED);
    }
}
