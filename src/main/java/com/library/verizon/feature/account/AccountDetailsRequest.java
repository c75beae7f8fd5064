/*
 * A plain holder for one account-details request. Each setter assigns its public field exactly as
 * passed, with no check or conversion, so writing a field directly has the same effect.
 */
package com.library.verizon.feature.account;

/**
 * Account details request for one account. Unset fields stay null.
 */
public class AccountDetailsRequest {

    public String accountId;
    public String applicationName;
    public String organization;
    public String region;
    public String sourceName;
    /**
     * The timestamp is text supplied by the caller; this class neither fills it in nor checks its
     * format.
     */
    public String timeStamp;
    public String transactionId;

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
