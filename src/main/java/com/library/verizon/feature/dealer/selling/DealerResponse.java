/*
 * Holds a dealer lookup reply: contact, location and naming fields for one dealer, a list of
 * AddressCol entries, and responseCode, responseDescription and responseStatus. Every string field
 * except responseCode starts as an empty string, and the list starts as an empty ArrayList. A
 * reply that never sets a value therefore reads as "" or an empty list rather than null, unless a
 * setter stores null. validateResponse depends on responseStatus alone.
 */
package com.library.verizon.feature.dealer.selling;

import com.library.verizon.base.ServiceResponse;

import java.util.ArrayList;

public class DealerResponse extends ServiceResponse {

    /**
     * Unlike the other strings it has no initialiser, so it stays null until it is set.
     */
    public String responseCode;
    public String dealerLegalName="";
    public String responseDescription="";
    public String dealerName="";
    public String salesDealerName="";
    /**
     * Defaults to "", which fails validateResponse, so a reply counts as successful only once a
     * SUCCESS status is stored.
     */
    public String responseStatus="";
    public String dealerHomePage="";
    public String dealerCode="";
    /**
     * Latitude and longitude are kept as text; nothing here parses them, checks their range or
     * requires both to be present.
     */
    public String longitude="";
    public String latitude="";
    public String language="";
    /**
     * No link between preferredDealerName, dealerName, salesDealerName and dealerLegalName is kept
     * here; each is set and read independently.
     */
    public String preferredDealerName="";
    public String targetName="";
    /**
     * Phone, email and fax are stored as text with no format check.
     */
    public String mainPhoneNumber="";
    public String mainEmailAddress="";
    public String mainFaxNumber="";
    /**
     * Starts empty and is handed out by reference through getAddressCol, so a caller who adds to
     * the returned list changes this response. setAddressCol replaces the list and may store null.
     */
    public ArrayList<AddressCol> addressCol=new ArrayList<>();

    public String getDealerLegalName() {
        return dealerLegalName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMainEmailAddress() {
        return mainEmailAddress;
    }

    public String getMainFaxNumber() {
        return mainFaxNumber;
    }

    public String getMainPhoneNumber() {
        return mainPhoneNumber;
    }

    public String getPreferredDealerName() {
        return preferredDealerName;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getSalesDealerName() {
        return salesDealerName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setDealerLegalName(String dealerLegalName) {
        this.dealerLegalName = dealerLegalName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMainEmailAddress(String mainEmailAddress) {
        this.mainEmailAddress = mainEmailAddress;
    }

    public void setMainFaxNumber(String mainFaxNumber) {
        this.mainFaxNumber = mainFaxNumber;
    }

    public void setMainPhoneNumber(String mainPhoneNumber) {
        this.mainPhoneNumber = mainPhoneNumber;
    }

    public void setPreferredDealerName(String preferredDealerName) {
        this.preferredDealerName = preferredDealerName;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }

    public void setSalesDealerName(String salesDealerName) {
        this.salesDealerName = salesDealerName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerHomePage() {
        return dealerHomePage;
    }


    public String getLanguage() {
        return language;
    }


    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerHomePage(String dealerHomePage) {
        this.dealerHomePage = dealerHomePage;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public ArrayList<AddressCol> getAddressCol() {
        return addressCol;
    }

    public void setAddressCol(ArrayList<AddressCol> addressCol) {
        this.addressCol = addressCol;
    }

    @Override
    public boolean validateResponse() {
        // The null guard is needed because setResponseStatus accepts null. "SUCCESS" in any letter
        // case passes; "" and every other value fail. No dealer or address field is checked.
        return responseStatus != null && responseStatus.equalsIgnoreCase("SUCCESS");
    }

    /**
     * One address of the dealer. Each of its seven strings starts as "", so an entry built without
     * data has no null parts. addressType is free text with no fixed set of values.
     */
    public static class AddressCol {
        public String address1="";
        public String address2="";
        public String addressType="";
        public String city="";
        public String countryCode="";
        public String stateProvince="";
        /**
         * Kept as a string, so codes with leading zeros or letters are stored unaltered.
         */
        public String zipcode="";

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddressType() {
            return addressType;
        }

        public String getCity() {
            return city;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getStateProvince() {
            return stateProvince;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setAddressType(String addressType) {
            this.addressType = addressType;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setStateProvince(String stateProvince) {
            this.stateProvince = stateProvince;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }
    }
}
