/*
 * Adds no fields to the base envelope; validateResponse treats the pairing as successful only when
 * the trimmed response code is 2000.
 */
package com.library.verizon.feature.Layer7.mdpService;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;

/**
 * Handles the mdp response
 */
public class MobileDevicePairingResponse extends BaseResponse {
    @Override
    public boolean validateResponse () {
        return Response != null && Response.getResponseCode() != null &&
                Response.getResponseCode().trim().equalsIgnoreCase("2000");
    }
}
