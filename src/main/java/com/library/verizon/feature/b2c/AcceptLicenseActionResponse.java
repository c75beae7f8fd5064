/*
 * Holds a reply's code, boolean data flag and message; its validateResponse answers false without
 * reading any of them.
 */
package com.library.verizon.feature.b2c;

import com.library.verizon.base.ServiceResponse;

public class AcceptLicenseActionResponse extends ServiceResponse {

    public String code;
    /**
     * This is a primitive, so it reads false until it is set and can never be null.
     */
    public boolean data;
    public String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean validateResponse() {
        return false;
    }
}
