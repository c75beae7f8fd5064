/*
 * Holds the reply to a driving journal update and treats it as valid only when the remotestart
 * BaseResponse it carries reports a status of "Success", ignoring case but not surrounding spaces.
 * A null Response or status returns false.
 */
package com.library.verizon.feature.drivingjournal.update;

import com.library.verizon.base.MbContext;
import com.library.verizon.base.ServiceResponse;
import com.library.verizon.feature.remotestart.BaseResponse;

public class DjUpdateResponse extends ServiceResponse {

    public MbContext context;
    public BaseResponse Response;

    @Override
    public boolean validateResponse() {
        if (Response != null && Response.getResponseStatus() != null && Response.getResponseStatus().equalsIgnoreCase("Success"))
            return true;
        return false;
    }
}
