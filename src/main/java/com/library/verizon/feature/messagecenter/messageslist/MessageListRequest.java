/*
 * Carries seven string fields for a list request, each with a getter and a setter, and renders the
 * object through LibraryUtil into a payload string.
 */
package com.library.verizon.feature.messagecenter.messageslist;

import com.library.verizon.util.LibraryUtil;

public class MessageListRequest {


    /**
     * All fields default to empty strings, so an unset field reads as empty rather than null
     * through its getter.
     */
    public String accountId = "";
    public String applicationName = "";
    public String organization = "";
    public String region = "";
    public String sourceName = "";
    public String timeStamp = "";
    public String transactionId = "";

    public String getAccountId() {
        return accountId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Passes this object to LibraryUtil.getStringFromObject. Set accountId and the rest first,
     * because the returned String is not updated by later setter calls.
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getTransactionId() {
        return transactionId;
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

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
