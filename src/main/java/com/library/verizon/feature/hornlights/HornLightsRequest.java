/*
 * Carries ten string fields for one request, each with a getter and a setter, and turns the whole
 * object into a payload string through LibraryUtil. Fill the fields first and call
 * getJsonRequestPayload last, because the string only reflects the fields as they stand at that
 * call.
 */
package com.library.verizon.feature.hornlights;

import com.library.verizon.util.LibraryUtil;

public class HornLightsRequest {

    /**
     * Every field starts as null and stays null until it is set. Because the fields are public,
     * they can be set through the setters or assigned directly.
     */
    public String applicationName;
    public String emailId;
    /**
     * Kept as a String, so no format or range is checked here; whatever text is set passes through
     * unchanged.
     */
    public String flashTime;
    public String organization;
    public String region;
    public String sourceName;
    public String targetName;
    public String tcuId;
    public String timeStamp;
    public String transactionId;

    public String getApplicationName() {
        return applicationName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFlashTime() {
        return flashTime;
    }

    /**
     * Passes this whole object to LibraryUtil.getStringFromObject. The returned String does not
     * change if a setter is called afterwards, so build it after all fields are set.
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

    public String getTargetName() {
        return targetName;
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

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setFlashTime(String flashTime) {
        this.flashTime = flashTime;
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

    public void setTargetName(String targetName) {
        this.targetName = targetName;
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
}
