package com.library.verizon.feature.b2c;

import com.library.verizon.base.ServiceResponse;
import com.library.verizon.util.ServiceLibraryConst;

/**
 * Same envelope as AcceptLicenseActionResponse: code, data and message. data carries the
 * description type of the account.
 */
public class CheckDescriptionTypeResponse extends ServiceResponse {

    public String code;
    public String data;
    public String message;

    /**
     * Success is the message "Success", case ignored, with a description type present.
     */
    @Override
    public boolean validateResponse() {
        return data != null && message != null
                && message.trim().equalsIgnoreCase(ServiceLibraryConst.ResponseStatus.SUCCESS);
    }
}
