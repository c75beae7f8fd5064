/*
 * Response for registration validation: the inherited Response block plus a Data block with a
 * unique device ID, a Cert string and a device name. Data is not created here and stays null until
 * set. validateResponse accepts only the trimmed code 2000 and returns false for a missing
 * Response or code.
 */
package com.library.verizon.feature.Layer7.validateRegService;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;

public class ValidateRegistrationResponse extends BaseResponse {
    public ValidateRegistrationResponseData Data;
    public ValidateRegistrationResponseData getData () {
        return Data;
    }

    public void setData (ValidateRegistrationResponseData data) {
        this.Data = data;
    }

    public class ValidateRegistrationResponseData {
        public String UniqueDeviceID;
        public String Cert;
        public String DeviceName;


        /**
         * getCsr and setCsr read and write the Cert field, and getUserId and setUserId below read
         * and write UniqueDeviceID; callers must use these accessor names to reach those fields.
         */
        public String getCsr() {
            return Cert;
        }

        public void setCsr(String trustCertificateList) {
            Cert = trustCertificateList;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getUserId() {
            return UniqueDeviceID;
        }

        public void setUserId(String userId) {
            UniqueDeviceID = userId;
        }
    }

    @Override
    public boolean validateResponse () {
        return Response != null && Response.getResponseCode() != null &&
                Response.getResponseCode().trim().equalsIgnoreCase("2000");
    }
}
