/*
 * Carries nine string fields for a dealer lookup, among them the account, dealer type and
 * interface language, with a getter and setter for each field. The whole object is turned into its
 * request payload through LibraryUtil.getStringFromObject. Fields start null and setters store
 * input unchanged, so any field left unset reaches the utility as null.
 */
package com.library.verizon.feature.dealer.selling;

import com.library.verizon.util.LibraryUtil;

public class DealerRequest {

    public String accountId;
    public String applicationName;
    /**
     * Free text; no allowed dealer types are listed or checked here.
     */
    public String dealerType;
    public String organization;
    public String region;
    public String sourceName;
    public String timeStamp;
    public String transactionId;
    /**
     * Stored as given; no language code format is enforced.
     */
    public String uiLanguage;

    public String getAccountId() {
        return accountId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getDealerType() {
        return dealerType;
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

    public String getUiLanguage() {
        return uiLanguage;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setDealerType(String dealerType) {
        this.dealerType = dealerType;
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

    public void setUiLanguage(String uiLanguage) {
        this.uiLanguage = uiLanguage;
    }

    /**
     * Reads the fields at call time, so the request must be fully populated before this is called.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }

}
