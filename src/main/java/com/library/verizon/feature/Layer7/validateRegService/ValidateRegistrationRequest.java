/*
 * Request for validating a registration: a Data block with a CSR, user ID, registration code and
 * device name, plus a Context. The constructor creates both objects, so getData and getContext
 * return non-null values on a new request. Every String inside them starts null until set, unlike
 * MobileDevicePairingRequest, which starts its strings empty.
 */
package com.library.verizon.feature.Layer7.validateRegService;

import com.library.verizon.feature.Layer7.commonLayer7.Context;

/**
 * handles the validate registration request
 */

public class ValidateRegistrationRequest {

    public ValidateRegistrationRequestData Data;
    public Context context;

    public ValidateRegistrationRequest() {
        this.Data = new ValidateRegistrationRequestData();
        this.context = new Context();
    }

    public Context getContext () {
        return context;
    }

    public ValidateRegistrationRequestData getData () {
        return Data;
    }

    public void setContext (Context context) {
        this.context = context;
    }

    public void setData (ValidateRegistrationRequestData Data) {
        this.Data = Data;
    }

    /**
     * Non-static inner class: create it through an existing ValidateRegistrationRequest, as the
     * constructor does, or reuse the one returned by getData.
     */
    public class ValidateRegistrationRequestData {
        public String CSR;

        public String UserID;

        public String RegistrationCode;

        public String DeviceName;

        public String getCSR() {
            return CSR;
        }

        public void setCSR(String CSR) {
            this.CSR = CSR;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getRegistrationCode() {
            return RegistrationCode;
        }

        public void setRegistrationCode(String registrationCode) {
            RegistrationCode = registrationCode;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }
    }
}
