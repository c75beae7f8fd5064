/*
 * Holds the fields for a point-of-interest search request, covering location, paging, sorting and
 * language settings, with setters for each. Every value, even ones that read like numbers such as
 * latitude, radius, count and offset, is a string. getJsonRequestPayload turns the current state
 * into the string that is sent, so all setters must run before it is called.
 */
package com.library.verizon.feature.searchpoi;

import com.library.verizon.util.LibraryUtil;

/**
 * There is no constructor, so unlike SearchAddressRequest every field starts as null until set.
 */
public class SearchPOIRequest {

    public String sourceName;
    public String transactionId;
    public String searchAddressParameter;
    public String timeStamp;
    public String organization;
    public String region;
    public String applicationName;
    public String city;
    public String category;
    public String state;
    public String locId;
    public String market;
    public String searchTerm;
    /**
     * Paging values are strings; for example offset "0" with count "10" are passed through as
     * text, and nothing here checks that they parse as numbers.
     */
    public String offset;
    public String zipCode;
    public String longitude;
    public String latitude;
    public String sortBy;
    public String fileType;
    public String totalSearch;
    public String count;
    public String radius;
    public String searchOption;

    /**
     * Left null unless setUiLanguage is called.
     */
    public String uiLanguage;

    /**
     * Passes this whole object to LibraryUtil.getStringFromObject and returns the resulting
     * string; any field still null is handed over as null.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSearchAddressParameter(String searchAddressParameter) {
        this.searchAddressParameter = searchAddressParameter;
    }

    public void setSearchOption(String searchOption) {
        this.searchOption = searchOption;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTotalSearch(String totalSearch) {
        this.totalSearch = totalSearch;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUiLanguage(String uiLanguage) {
        this.uiLanguage = uiLanguage;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
