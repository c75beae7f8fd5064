/*
 * A plain holder for one dealer search. Every field is text assigned as given through its setter,
 * so nothing about the position or language is checked or converted here.
 */
package com.library.verizon.feature.searchdealer;

/**
 * Dealer search around a position. Coordinates are sent as text, like the other search requests,
 * and unset fields stay null.
 */
public class SearchDealerRequest {

    public String applicationName;
    /**
     * The coordinates are kept as strings exactly as passed; turning numbers into text and
     * choosing their precision is left to the caller.
     */
    public String latitude;
    public String longitude;
    public String organization;
    public String region;
    public String sourceName;
    public String timeStamp;
    public String transactionId;
    /**
     * The UI language is passed through unchanged; this class applies no default and no allowed
     * set of values, so it stays null unless set.
     */
    public String uiLanguage;

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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
}
