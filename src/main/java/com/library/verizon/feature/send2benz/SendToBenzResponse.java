/*
 * Holds the reply to a point-of-interest send request: echoed identifiers, a wider set of place
 * details, provider and target names, and a response code and description. All fields are public
 * and are filled from outside, either directly or through setters. validateResponse, overriding
 * the method from ServiceResponse, decides success from responseDescription alone, and toString
 * gives a one-line dump of the fields.
 */
package com.library.verizon.feature.send2benz;

import com.library.verizon.base.ServiceResponse;

public class SendToBenzResponse extends ServiceResponse {

    /**
     * Fields start as null and nothing in this class fills them, so each stays null unless set
     * from outside.
     */
    public String accountId;

    public String emailAddress;

    public String latitude;

    public String longitude;

    public String oem;

    public String poiAddress;

    /**
     * Category, district, house number, notes and phone number have no matching field in
     * Send2BenzRequest.
     */
    public String poiCategory;

    public String poiCity;

    public String poiCountry;

    public String poiDistrict;

    public String poiHouseNumber;

    public String poiName;

    public String poiNotes;

    public String poiPhoneNumber;

    public String poiState;

    public String poiZip;

    public String provider;

    /**
     * responseCode is stored and printed but not consulted by validateResponse.
     */
    public String responseCode;

    /**
     * This is the only field validateResponse reads to judge success.
     */
    public String responseDescription;

    public String targetName;

    public String transactionId;

    public String website;


    public String getAccountId() {
        return accountId;
    }

    public String getEmailAddress() {
        return emailAddress;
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

    public String getPoiAddress() {
        return poiAddress;
    }

    public String getPoiCategory() {
        return poiCategory;
    }

    public String getPoiCity() {
        return poiCity;
    }

    public String getPoiCountry() {
        return poiCountry;
    }

    public String getPoiDistrict() {
        return poiDistrict;
    }

    public String getPoiHouseNumber() {
        return poiHouseNumber;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiNotes() {
        return poiNotes;
    }

    public String getPoiPhoneNumber() {
        return poiPhoneNumber;
    }

    public String getPoiState() {
        return poiState;
    }

    public String getPoiZip() {
        return poiZip;
    }

    public String getProvider() {
        return provider;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getWebsite() {
        return website;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public void setPoiCategory(String poiCategory) {
        this.poiCategory = poiCategory;
    }

    public void setPoiCity(String poiCity) {
        this.poiCity = poiCity;
    }

    public void setPoiCountry(String poiCountry) {
        this.poiCountry = poiCountry;
    }

    public void setPoiDistrict(String poiDistrict) {
        this.poiDistrict = poiDistrict;
    }

    public void setPoiHouseNumber(String poiHouseNumber) {
        this.poiHouseNumber = poiHouseNumber;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setPoiNotes(String poiNotes) {
        this.poiNotes = poiNotes;
    }

    public void setPoiPhoneNumber(String poiPhoneNumber) {
        this.poiPhoneNumber = poiPhoneNumber;
    }

    public void setPoiState(String poiState) {
        this.poiState = poiState;
    }

    public void setPoiZip(String poiZip) {
        this.poiZip = poiZip;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String toString() {
        // Lists every field except targetName, in a fixed order that differs from declaration
        // order; null fields print as the text null, and the ClassPojo prefix is literal.
        return "ClassPojo [responseCode = " + responseCode + ", transactionId = " + transactionId + ", accountId = " + accountId + ", oem = " + oem + ", website = " + website + ", responseDescription = " + responseDescription + ", poiNotes = " + poiNotes + ", emailAddress = " + emailAddress + ", provider = " + provider + ", poiCity = " + poiCity + ", poiPhoneNumber = " + poiPhoneNumber + ", poiAddress = " + poiAddress + ", poiHouseNumber = " + poiHouseNumber + ", poiState = " + poiState + ", longitude = " + longitude + ", poiCountry = " + poiCountry + ", poiCategory = " + poiCategory + ", latitude = " + latitude + ", poiZip = " + poiZip + ", poiDistrict = " + poiDistrict + ", poiName = " + poiName + "]";
    }

    /**
     * Returns true only when responseDescription equals Success ignoring case, for example Success
     * or SUCCESS; a null or empty description, or a longer text such as Successful, gives false,
     * because equalsIgnoreCase needs the whole string to match.
     */
    @Override
    public boolean validateResponse() {

        String responseDesc = getResponseDescription();
      // The null check must come first, because calling equalsIgnoreCase on a null description
      // would throw NullPointerException instead of reporting failure.
      if (responseDesc != null && responseDesc.equalsIgnoreCase("Success")) return true;
      else return false;
    }
}
