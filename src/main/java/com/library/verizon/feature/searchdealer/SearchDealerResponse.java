package com.library.verizon.feature.searchdealer;

import com.library.verizon.base.ServiceResponse;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.ArrayList;

/**
 * Dealer search result: the dealers found, nearest first as the server sends them.
 */
public class SearchDealerResponse extends ServiceResponse {

    public String responseDescription = "";

    /**
     * Starts as an empty list, so a reply without dealers reads as no dealers.
     */
    public ArrayList<DealerLocation> dealerLocationCol = new ArrayList<>();

    /**
     * Returns the list held by this response, not a copy.
     */
    public ArrayList<DealerLocation> getDealerLocationCol() {
        return dealerLocationCol;
    }

    /**
     * Success is the description "DEALER INFORMATION FOUND.", case ignored.
     */
    @Override
    public boolean validateResponse() {
        return responseDescription != null && responseDescription.trim()
                .equalsIgnoreCase(ServiceLibraryConst.ResponseDescription.DEALER_INFORMATION_FOUND);
    }

    /**
     * One dealer. Every value, coordinates and distance included, is text and null when the
     * reply leaves it out.
     */
    public static class DealerLocation {

        public String internalDivision;
        public String locationName;
        public String address1;
        public String city;
        public String state;
        public String country;
        public String zipcode;
        public String phoneNumber;
        public String website;
        public String latitude;
        public String longitude;
        public String distance;

        public String getInternalDivision() {
            return internalDivision;
        }

        public String getLocationName() {
            return locationName;
        }

        public String getAddress1() {
            return address1;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountry() {
            return country;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getWebsite() {
            return website;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getDistance() {
            return distance;
        }
    }
}
