/*
 * Treats an authorization reply as valid only when the inherited response object exists and its
 * status reads SUCCESS, in any letter case.
 */
package com.library.verizon.feature.authorization;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;

public class AuthorizationServiceResponse extends BaseResponse {

    @Override
    public boolean validateResponse() {
        return getResponse() != null && "SUCCESS".equalsIgnoreCase(getResponse().getResponseStatus());
    }
}
