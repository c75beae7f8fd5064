/*
 * Implements ErrorManager by mapping a numeric service error code to a localized string resource.
 * ErrorManagerImpl calls it with the code it reads from a server error body, and the string
 * becomes the error description stored in the SecurityExceptionModel.
 */
package com.library.verizon.controllers;

import com.lanmetor.mb.R;

import android.content.Context;

import com.library.verizon.controllers.errormanagement.ErrorManager;

public class ServiceErrorController implements ErrorManager {
    /**
     * Several codes share one message, and request_unsuccess is returned from two separate case
     * groups.
     */
    public String getResponseDescription(Context context, int errorCode) {
        switch (errorCode) {
            // The missing-credential codes, the authorization-denied codes other than rate limit
            // and quota, and the first two general failures all use the generic
            // unsuccessful-request text.
            case ErrorManager.MISSING_USER_NAME:
            case ErrorManager.MISSING_PASSWORD:
            case ErrorManager.MISSING_CERTIFICATE:
            case ErrorManager.MISSING_API_KEY:
            case ErrorManager.MISSING_TOKEN:
            case ErrorManager.INVALID_API_KEY:
            case ErrorManager.RESTRICTED_TOKEN:
            case ErrorManager.AUTHORIZATION_DENIED_IP:
            case ErrorManager.AUTHORIZATION_DENIED_NOT_AUTHORIZED:
            case ErrorManager.AUTHORIZATION_DENIED_NO_SERVICE:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_1:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_2:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_3:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_4:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_5:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_6:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_7:
            case ErrorManager.AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_8:
            case ErrorManager.AUTHORIZATION_DENIED_MESSAGE_REPLAY:
            case ErrorManager.AUTHORIZATION_DENIED_INVALID_CSR:
            case ErrorManager.AUTHORIZATION_DENIED_REG_ALREADY_EXISTS:
            case ErrorManager.AUTHORIZATION_DENIED_INVALID_REG:
            case ErrorManager.GENERAL_FAILURE_1:
            case ErrorManager.GENERAL_FAILURE_2:
                return context.getResources().getString(R.string.request_unsuccess);
            case ErrorManager.INVALID_USER_NAME_OR_PASSWORD:
                return context.getResources().getString(R.string.invalid_user);
            // Invalid and expired certificates share the certificate-expired text.
            case ErrorManager.INVALID_CERTIFICATE:
            case ErrorManager.EXPIRED_CERTIFICATE:
                return context.getResources().getString(R.string.certificate_expired);
            // An invalid token is shown to the user as an expired session.
            case ErrorManager.INVALID_TOKEN:
                return context.getResources().getString(R.string.session_expired);
            case ErrorManager.AUTHORIZATION_DENIED_RATE_LIMIT:
                return context.getResources().getString(R.string.rate_limit);
            case ErrorManager.AUTHORIZATION_DENIED_QUOTA_EXCEED:
                return context.getResources().getString(R.string.quota_exceed);
            case ErrorManager.MISMATCH_CERTIFICATE:
                return context.getResources().getString(R.string.certificate_mismatch);
            // The last two general failures, bad request and invalid timestamp, get the same
            // generic text as the first group.
            case ErrorManager.GENERAL_FAILURE_3:
            case ErrorManager.GENERAL_FAILURE_4:
            case ErrorManager.BAD_REQUEST:
            case ErrorManager.INVALID_TIMESTAMP:
                return context.getResources().getString(R.string.request_unsuccess);
            // Any unlisted code lands here, including 0, which ErrorManagerImpl returns when the
            // body has no usable ErrorCode; FAILURE_RESPONSE_CODE and SUCCESS_RESPONSE_CODE also
            // fall here.
            default:
                return context.getResources().getString(R.string.connection_unavailable);
        }
    }
}
