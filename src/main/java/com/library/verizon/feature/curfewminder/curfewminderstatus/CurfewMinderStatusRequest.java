/*
 * Carries nine string fields that identify the vehicle, account and caller for a curfew status
 * lookup. The whole object is turned into its request payload through
 * LibraryUtil.getStringFromObject. It shares the settings request's identifying fields but has
 * none of action, alertSmsNumber, startDate or endDate. Fields start null, and setters store their
 * input unchecked.
 */
package com.library.verizon.feature.curfewminder.curfewminderstatus;

import com.library.verizon.util.LibraryUtil;

public class CurfewMinderStatusRequest {

    public String accountId;
    public String applicationName;
    public String organization;
    public String region;
    public String sourceName;
    public String tcuId;
    /**
     * A plain string; no clock is read here, so the caller supplies the value.
     */
    public String timeStamp;
    public String transactionId;
    public String vin;

    public String getAccountId() {
        return accountId;
    }

    public String getApplicationName() {
        return applicationName;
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

    /**
     * Built from whatever the fields hold at call time; any unset field is still null when it is
     * handed to the utility.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }
}
