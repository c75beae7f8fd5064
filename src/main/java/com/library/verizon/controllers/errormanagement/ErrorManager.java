package com.library.verizon.controllers.errormanagement;

import android.content.Context;

public interface ErrorManager {

    public static int FAILURE_RESPONSE_CODE = 1002;
    public static int SUCCESS_RESPONSE_CODE = 2000;

    /** 4130001 - MISSING USER NAME */
    public static int MISSING_USER_NAME = 4130001;
    /** 4130002 - Missing Password */
    public static int MISSING_PASSWORD = 4130002;
    /** 4130003 - Missing Certificate */
    public static int MISSING_CERTIFICATE = 4130003;
    /** 4130004 - Missing API Key */
    public static int MISSING_API_KEY = 4130004;
    /** 4130005 - Missing Token */
    public static int MISSING_TOKEN = 4130005;

    /** 4230001 - Invalid User name or Password */
    public static int INVALID_USER_NAME_OR_PASSWORD = 4230001;
    /** 4230002 - Invalid Certificate */
    public static int INVALID_CERTIFICATE = 4230002;
    /** 4230003 - Invalid API Key */
    public static int INVALID_API_KEY = 4230003;
    /** 4230004 - Invalid Token */
    public static int INVALID_TOKEN = 4230004;
    /** 4230005 - Expired Certificate */
    public static int EXPIRED_CERTIFICATE = 4230005;
    /** 4230006 - restricted token */
    public static int RESTRICTED_TOKEN = 4230006;
    /** 4230007 - Mismatch certificate */
    public static int MISMATCH_CERTIFICATE = 4230007;

    /** 4330001 - Authorization denied: no service */
    public static int AUTHORIZATION_DENIED_NO_SERVICE = 4330001;
    /** 4330002 - Authorization denied: not authorized */
    public static int AUTHORIZATION_DENIED_NOT_AUTHORIZED = 4330002;
    /** 4330003 - Authorization denied: IP */
    public static int AUTHORIZATION_DENIED_IP = 4330003;
    /** 4330004 - Authorization denied: rate limit */
    public static int AUTHORIZATION_DENIED_RATE_LIMIT = 4330004;
    /** 4330005 - Authorization denied: Quota exceed */
    public static int AUTHORIZATION_DENIED_QUOTA_EXCEED = 4330005;
    /** 4330006 - Authorization denied: message replay */
    public static int AUTHORIZATION_DENIED_MESSAGE_REPLAY = 4330006;
    /** 4330007 - Authorization denied: invalid CSR */
    public static int AUTHORIZATION_DENIED_INVALID_CSR = 4330007;
    /** 4330008 - Authorization denied: registration already exists */
    public static int AUTHORIZATION_DENIED_REG_ALREADY_EXISTS = 4330008;
    /** 4330009 - Authorization denied: invalid registration Message */
    public static int AUTHORIZATION_DENIED_INVALID_REG = 4330009;
    /** 4330010 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_1 = 4330010;
    /** 4330011 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_2 = 4330011;
    /** 4330012 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_3 = 4330012;
    /** 4330013 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_4 = 4330013;
    /** 4330014 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_5 = 4330014;
    /** 4330015 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_6 = 4330015;
    /** 4330016 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_7 = 4330016;
    /** 4330017 - Authorization denied: User not authorized */
    public static int AUTHORIZATION_DENIED_USER_NOT_AUTH_CODE_8 = 4330017;

    /** 5130001 - General Failure */
    public static int GENERAL_FAILURE_1 = 5130001;
    /** 5130002 - General Failure */
    public static int GENERAL_FAILURE_2 = 5130002;
    /** 5230001 - General Failure */
    public static int GENERAL_FAILURE_3 = 5230001;
    /** 5330001 - General Failure */
    public static int GENERAL_FAILURE_4 = 5330001;

    /** 6130001 - Bad Request */
    public static int BAD_REQUEST = 6130001;
    /** 6330001 - Invalid Timestamp */
    public static int INVALID_TIMESTAMP = 6330001;

    public String getResponseDescription(Context context, int errorCode);
}
