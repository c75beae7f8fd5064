package com.library.verizon.feature.searchpoi;

import com.library.verizon.base.ServiceResponse;

import java.util.ArrayList;

/**
 * Holds the reply to a point-of-interest search: echo fields, response code, status and
 * description, a total count and a list of matching places. Success is judged from the status
 * text, not the code. Results are added one at a time or replaced as a whole list, and the getter
 * hands back that same list.
 */
public class SearchPOIResponse extends ServiceResponse {

    public String searchTerm;

    /**
     * The code is stored and exposed but plays no part in validateResponse.
     */
    public String responseCode;
    public String responseStatus;
    public String responseDescription;
    /**
     * The total is kept as a string; an unset value reads as "".
     */
    public String totalSearch;

    /**
     * Created at declaration, so addPOIAddressColList works right after construction without a
     * setter.
     */
    public ArrayList<POIAddressCol> poiaddressCol = new ArrayList<>();

    public SearchPOIResponse() {
        searchTerm = "";
        responseCode = "";
        responseStatus = "";
        responseDescription = "";
        totalSearch = "";
    }

    /**
     * Appends to whatever list is current; after setPOIAddressColList this is the caller's list,
     * which therefore sees the new entry too, and a null list set earlier makes this throw
     * NullPointerException.
     */
    public void addPOIAddressColList(POIAddressCol poiAddressCol) {
        poiaddressCol.add(poiAddressCol);
    }

    /**
     * Returns the live list, so callers that add or remove entries change this response.
     */
    public ArrayList<POIAddressCol> getPOIAddressColList() {
        return poiaddressCol;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getTotalSearch() {
        return totalSearch;
    }

    /**
     * Replaces the list reference without copying; later changes to the passed list show up here.
     */
    public void setPOIAddressColList(ArrayList<POIAddressCol> poiaddressCol) {
        this.poiaddressCol = poiaddressCol;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setTotalSearch(String totalSearch) {
        this.totalSearch = totalSearch;
    }

    @Override
    public boolean validateResponse() {
        // Success when the status equals "SUCCESS" ignoring case, so "success" passes while "",
        // null or "FAILED" fail; responseCode is not consulted.
        return (responseStatus != null && responseStatus.equalsIgnoreCase("SUCCESS"));
    }

    /**
     * One result entry; every value, including latitude, longitude and distance, is a string.
     */
    public static class POIAddressCol {

        public String address;
        public String business;
        public String businessURL;
        public String city;
        public String countryRegion;
        public String districtName;
        public String latitude;
        public String longitude;
        public String phoneNumber;
        public String postalCode;
        public String stateProvince;
        public String title;
        public String uniqueId;

        /**
         * Distance is a string with no unit shown; a missing value reads as "".
         */
        public String distance;

        /**
         * All fourteen fields start as "", so an entry missing a value from the reply shows an
         * empty string rather than null.
         */
        public POIAddressCol() {
            address = "";
            business = "";
            businessURL = "";
            city = "";
            countryRegion = "";
            districtName = "";
            latitude = "";
            longitude = "";
            phoneNumber = "";
            postalCode = "";
            stateProvince = "";
            title = "";
            uniqueId = "";
            distance = "";
        }

        public String getAddress() {
            return address;
        }

        public String getBusiness() {
            return business;
        }

        public String getBusinessURL() {
            return businessURL;
        }

        public String getCity() {
            return city;
        }

        public String getCountryRegion() {
            return countryRegion;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getStateProvince() {
            return stateProvince;
        }

        public String getTitle() {
            return title;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setBusinessURL(String businessURL) {
            this.businessURL = businessURL;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryRegion(String countryRegion) {
            this.countryRegion = countryRegion;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public void setStateProvince(String stateProvince) {
            this.stateProvince = stateProvince;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }
}
