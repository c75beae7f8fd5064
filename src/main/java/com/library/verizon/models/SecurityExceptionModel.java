package com.library.verizon.models;

/**
 * The error code of a server error reply and the message ErrorManager maps it to.
 */
public class SecurityExceptionModel {

    public int mErrorCode;

    public String mErrorDescription;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.mErrorDescription = errorDescription;
    }
}
