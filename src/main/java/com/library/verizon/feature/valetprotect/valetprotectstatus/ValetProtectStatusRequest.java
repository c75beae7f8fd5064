/*
 * Carries the fields of a request for valet-protect status, identifying the vehicle by vin and
 * tcuId alongside account, SMS alert number, application and transaction data. As with
 * Send2BenzRequest, callers set the public fields or use the setters, then call
 * getJsonRequestPayload, which passes the object to LibraryUtil.getStringFromObject.
 */
package com.library.verizon.feature.valetprotect.valetprotectstatus;

import com.library.verizon.util.LibraryUtil;

public class ValetProtectStatusRequest {

    public String accountId;

    /**
     * Named alertSmsNumber here, whereas the update request spells its field alertsmsNumber, so
     * code copying between the two must map the names by hand.
     */
    public String alertSmsNumber;

    public String applicationName;

    public String organization;

    public String region;

    public String sourceName;

    public String tcuId;

    public String timeStamp;

    public String transactionId;

    public String vin;

    public String getAccountId() {
        return accountId;
    }

    public String getAlertSmsNumber() {
        return alertSmsNumber;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Hands the whole object, as it stands at the call, to the utility, so set all fields first.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }

    public String getOrganization() {
        return organization;
    }

    public String getRegion() {
        return region;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTcuId() {
        return tcuId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVin() {
        return vin;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAlertSmsNumber(String alertSmsNumber) {
        this.alertSmsNumber = alertSmsNumber;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTcuId(String tcuId) {
        this.tcuId = tcuId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

}
