/*
 * Holds the reply to a curfew status lookup. It carries the alert number, date range, status and
 * alert id, plus responseCode, responseDescription and responseStatus, which report how the call
 * went.
 */
package com.library.verizon.feature.curfewminder.curfewminderstatus;

import com.library.verizon.base.ServiceResponse;

public class CurfewMinderStatusResponse extends ServiceResponse {

    public String alertSmsNumber;
    /**
     * Returned as text; nothing here parses it or compares it with startDate.
     */
    public String endDate;
    public String responseCode;
    public String responseDescription;
    public String responseStatus;
    public String startDate;
    /**
     * Distinct from responseStatus. validateResponse never reads it, so a SUCCESS reply may carry
     * any value here, including null.
     */
    public String status;
    public String vehicleAlertId;

    public String getAlertSmsNumber() {
        return alertSmsNumber;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStatus() {
        return status;
    }

    public String getVehicleAlertId() {
        return vehicleAlertId;
    }

    public void setAlertSmsNumber(String alertSmsNumber) {
        this.alertSmsNumber = alertSmsNumber;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVehicleAlertId(String vehicleAlertId) {
        this.vehicleAlertId = vehicleAlertId;
    }

    @Override
    public boolean validateResponse() {
        // Case-insensitive and null-guarded: "Success" passes and null fails. The date, number and
        // alert id fields are not checked, so a valid reply may still leave them null.
        return responseStatus != null && responseStatus.equalsIgnoreCase("SUCCESS");
    }
}
