/*
 * A plain holder for the fields of one location hand-off. Every value is a String set
 * independently by its own setter, and nothing here derives one field from another or checks that
 * fields agree.
 */
package com.library.verizon.feature.assistance;

/**
 * Hands the phone's current position to the call centre before an assistance call. Coordinates
 * and times are sent as text.
 */
public class PassLocationRequest {

    public String accountId;
    public String applicationName;
    /**
     * The latitude and longitude are text, so the caller turns the numeric coordinates into
     * strings; neither their range nor their format is checked here.
     */
    public String currentLatitude;
    public String currentLongitude;
    /**
     * dataReceivedTime, messageCreationTime and timeStamp are three separate fields; setting one
     * leaves the others unchanged, and each stays null unless set.
     */
    public String dataReceivedTime;
    public String messageCreationTime;
    public String mobileNumber;
    public String organization;
    public String region;
    public String serviceType;
    public String sourceName;
    public String tcuId;
    public String timeStamp;
    public String transactionId;
    public String vin;

    /**
     * Each setter stores its argument as given, null included, so passing null clears a field that
     * was set before.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCurrentLatitude(String currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    public void setCurrentLongitude(String currentLongitude) {
        this.currentLongitude = currentLongitude;
    }

    public void setDataReceivedTime(String dataReceivedTime) {
        this.dataReceivedTime = dataReceivedTime;
    }

    public void setMessageCreationTime(String messageCreationTime) {
        this.messageCreationTime = messageCreationTime;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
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
