package com.library.verizon.feature.remotestart;

/**
 * Base Data Handler class for Remote start.
 */

public class BaseRSDataHandler {

    /**
     * Base response  class for Remote start.
     */
    public static class Response extends BaseResponse {

    }

    /**
     * Base class for Header.
     */
    public static class RSHeader extends BaseHeader {

        public RSHeader(String sourceName, String targetName, String transactionId, String timestamp, String organization, String region, String applicationName) {

            // The arguments are forwarded in the same order BaseHeader expects.
            super(sourceName, targetName, transactionId, timestamp, organization, region, applicationName);
        }

        public RSHeader() {
            super();
        }
    }

    /**
     * Account identifier class for Remote start.
     */
    public static class IdentifierType extends BaseAccountInformation {
        /**
         * There is no no-argument constructor, so all three values must be supplied, in the order
         * account id, vin, tcuid.
         */
        public IdentifierType(String accountID, String vin, String tcuid) {
            super(accountID, vin, tcuid);
        }
    }

    /**
     * Base location class for Remote start.
     */

    public static class Location {
        public String latitude = "";
        public String longitude = "";

        /**
         * This is the only constructor, so both coordinates are always set together. They are
         * strings and are stored unchecked.
         */
        public Location(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
