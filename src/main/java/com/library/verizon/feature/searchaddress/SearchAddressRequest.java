/*
 * Holds the fields for an address search request, with a no-argument constructor that starts every
 * field as "", plus getters and setters for each one. getJsonRequestPayload turns the current
 * state into the string that is sent, so all setters must run before it is called.
 */
package com.library.verizon.feature.searchaddress;

import com.library.verizon.util.LibraryUtil;

public class SearchAddressRequest {

    public String sourceName;
    public String transactionId;
    public String searchAddressParameter;
    public String timeStamp;
    public String organization;
    public String region;
    public String applicationName;

    /**
     * Empty-string defaults mean any field the caller never sets is "" rather than null in the
     * payload.
     */
    public SearchAddressRequest() {
        sourceName = "";
        transactionId = "";
        searchAddressParameter = "";
        timeStamp = "";
        organization = "";
        region = "";
        applicationName = "";
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Passes this whole object to LibraryUtil.getStringFromObject and returns the resulting
     * string; values changed after this call are not in the string already returned.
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

    public String getSearchAddressParameter() {
        return searchAddressParameter;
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

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSearchAddressParameter(String searchAddressParameter) {
        this.searchAddressParameter = searchAddressParameter;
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
