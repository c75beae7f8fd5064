/*
 * Carries thirteen string fields describing a curfew alert setting for one vehicle and account,
 * with a getter and setter for each. The whole object is turned into the request payload through
 * LibraryUtil.getStringFromObject. Every field starts null, and no setter checks or converts its
 * input. Callers must therefore fill in each value they need before asking for the payload.
 */
package com.library.verizon.feature.curfewminder.curfewmindersettings;

import com.library.verizon.util.LibraryUtil;

public class CurfewMinderSettingsRequest {
    public String accountId;
    /**
     * Free text; no set of allowed actions is enforced here.
     */
    public String action;
    public String alertSmsNumber;
    public String applicationName;
    /**
     * Kept as plain text, like startDate. Neither date is parsed here, so their format and which
     * one comes first are left to the caller.
     */
    public String endDate;
    public String organization;
    public String region;
    public String sourceName;
    public String startDate;
    /**
     * Stored beside vin with no check that the two belong together.
     */
    public String tcuId;
    public String timeStamp;
    public String transactionId;
    public String vin;

    public String getAccountId() {
        return accountId;
    }

    public String getAction() {
        return action;
    }

    public String getAlertSmsNumber() {
        return alertSmsNumber;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getEndDate() {
        return endDate;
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

    public String getStartDate() {
        return startDate;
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

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlertSmsNumber(String alertSmsNumber) {
        this.alertSmsNumber = alertSmsNumber;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setStartDate(String startDate) {
        this.startDate = startDate;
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

    /**
     * Reads the fields at call time, so setters used after this call do not alter a payload that
     * was already produced.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }
}
