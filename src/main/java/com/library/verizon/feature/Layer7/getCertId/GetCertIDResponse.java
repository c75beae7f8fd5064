/*
 * Response carrying a cert ID and application name alongside the inherited Response block.
 * validateResponse accepts only the code 2000 after trimming, so 2010 counts as failure here,
 * unlike in the delivery-method responses.
 */
package com.library.verizon.feature.Layer7.getCertId;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;

public class GetCertIDResponse extends BaseResponse {
    public String CertId;

    public String ApplicationName;

    public String getApplicationName() {
        return ApplicationName;
    }

    public String getCertId() {
        return CertId;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public void setCertId(String certId) {
        this.CertId = certId;
    }

    @Override
    public boolean validateResponse () {
        return Response != null && Response.getResponseCode() != null &&
                Response.getResponseCode().trim().equalsIgnoreCase("2000");
    }

}
