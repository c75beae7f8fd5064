/*
 * Treats a reply as valid only when its inherited Response has a response code that, after
 * trimming, is "2000" or "2010". Any other code, a null code or a null Response fails.
 */
package com.library.verizon.feature.doorlockunlockhermes;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;

public class DoorLockUnlockResponse extends BaseResponse{

    @Override
    public boolean validateResponse() {
        if (Response != null &&
                Response.getResponseCode() != null &&
                ((Response.getResponseCode().trim().equalsIgnoreCase("2000") )||
                        (Response.getResponseCode().trim().equalsIgnoreCase("2010") ))) return true;

        return false;
    }
}
