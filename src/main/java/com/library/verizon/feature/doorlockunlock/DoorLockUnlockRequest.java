/*
 * Holds a door lock or unlock request as eleven public string fields with a getter and setter for
 * each, and turns the whole object into a request body through getJsonRequestPayload. Callers fill
 * the fields through the setters or directly, then ask for the payload. Every field starts null,
 * and nothing here checks or defaults any of them.
 */
package com.library.verizon.feature.doorlockunlock;

import com.library.verizon.util.LibraryUtil;

public class DoorLockUnlockRequest {
    /**
     * The fields are public as well as exposed through accessors, so a value can be set either
     * way; both routes write the same field.
     */
    public String vin;
    public String pin;
    public String tcuId;
    public String tcuType;
    public String accountNum;
    public String transactionId;
    public String timeStamp;
    public String sourceName;
    public String organization;
    public String region;
    public String applicationName;


    public String getAccountNum() {
        return accountNum;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Hands this object to LibraryUtil.getStringFromObject at call time, so the result reflects
     * only the fields set before the call. Changing a field afterwards needs a fresh call. How
     * null fields show up in the string is decided by LibraryUtil.
     */
    public String getJsonRequestPayload(){
        return LibraryUtil.getStringFromObject(this);
    }

    public String getOrganization() {
        return organization;
    }

    public String getPin() {
        return pin;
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

    public String getTcuType() {
        return tcuType;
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

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPin(String pin) {
        this.pin = pin;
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

    public void setTcuType(String tcuType) {
        this.tcuType = tcuType;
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
