/*
 * Carries the fields of a request that sends a point of interest (its name, address parts and
 * coordinates) together with account, application, region and transaction identifiers, and turns
 * itself into a payload string. Callers fill it through the setters or the public fields, then
 * call getJsonRequestPayload, which passes the object as it stands to
 * LibraryUtil.getStringFromObject. No field is checked or defaulted, so each starts as null.
 */
package com.library.verizon.feature.send2benz;

import com.library.verizon.util.LibraryUtil;

public class Send2BenzRequest {

    /**
     * Every field is public as well as having a getter and setter, so code can read or write it
     * without the accessors; all values are plain strings with no format check.
     */
    public String accountId;

    public String applicationName;

    /**
     * Coordinates are held as text, so nothing here parses them or enforces a numeric range;
     * whatever string the caller sets is what goes into the payload.
     */
    public String latitude;

    public String longitude;

    public String oem;

    public String organization;

    public String poiAddress;

    public String poiCity;

    public String poiCountry;

    public String poiName;

    public String poiState;

    public String poiZip;

    public String region;

    public String sourceName;

    /**
     * The timestamp is a free string that this class neither generates nor checks, so the caller
     * must supply it.
     */
    public String timeStamp;

    public String transactionId;

    public String uiLanguage;

    public String website;

    public String getAccountId() {
        return accountId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    /**
     * Builds the payload from the whole object at the moment of the call, so set every field
     * first; a setter called afterwards cannot change a string already returned.
     */
    public String getJsonRequestPayload() {

        return LibraryUtil.getStringFromObject(this);
    }


    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOem() {
        return oem;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public String getPoiCity() {
        return poiCity;
    }

    public String getPoiCountry() {
        return poiCountry;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiState() {
        return poiState;
    }

    public String getPoiZip() {
        return poiZip;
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

    public String getWebsite() {
        return website;
    }

    /**
     * Setters only store the given value; null or empty input is kept as is and not rejected.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public void setPoiCity(String poiCity) {
        this.poiCity = poiCity;
    }

    public void setPoiCountry(String poiCountry) {
        this.poiCountry = poiCountry;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setPoiState(String poiState) {
        this.poiState = poiState;
    }

    public void setPoiZip(String poiZip) {
        this.poiZip = poiZip;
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

    public void setWebsite(String website) {
        this.website = website;
    }

}
