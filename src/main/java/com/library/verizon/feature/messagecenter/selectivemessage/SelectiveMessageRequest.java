/*
 * Carries seven string fields naming one message plus caller and tracing details, each with a
 * getter and a setter, and renders the object into a payload string through LibraryUtil.
 */
package com.library.verizon.feature.messagecenter.selectivemessage;

import com.library.verizon.util.LibraryUtil;

public class SelectiveMessageRequest {

    /**
     * Fields start as null until a setter or a direct assignment fills them.
     */
    public String applicationName;
    public String messageId;
    public String organization;
    public String region;
    public String sourceName;
    public String timeStamp;
    public String transactionId;


    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Hands this object to LibraryUtil.getStringFromObject. The returned String is fixed at the
     * call, so set messageId and the other fields first.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }

    public String getMessageId() {
        return messageId;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
