/*
 * Holds a response code, status and description as strings that start empty; the getters only read
 * them, so values are written through the public fields.
 */
package com.library.verizon.feature.remotestart;

/**
 * Base response class for Remote start.
 */

public class BaseResponse {
    public String ResponseCode = "";
    public String ResponseStatus = "";
    public String ResponseDescription = "";

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseDescription() {
        return ResponseDescription;
    }

    public String getResponseStatus() {
        return ResponseStatus;
    }

}
