package com.library.verizon.feature.phev.departuretime;

import com.library.verizon.util.LibraryUtil;

/**
 * DTO class for Departure Time Request.
 */

public class DepartureTimeRequest {

    /**
     * Sub object that contains DTO information.
     */
    public DepartureTimeRequestData Data = new DepartureTimeRequestData();

    /**
     * Getter method to get subobject Data.
     *
     * @return DepartureTimeRequestData object.
     */
    public DepartureTimeRequestData getData() {
        // Data is created along with the request, so this returns a usable object unless setData
        // was given null.
        return Data;
    }

    /**
     * Setter method to set subobject Data.
     *
     * @param data DepartureTimeRequestData object.
     */
    public void setData(DepartureTimeRequestData data) {
        // This replaces the whole sub object, and any values set on the old one are dropped. A
        // null argument is stored as is.
        Data = data;
    }

    /**
     * DTO class for Data value in Departure Time Request.
     */
    public static class DepartureTimeRequestData {
        /**
         * Every field starts as an empty string, so an unset field reads "" rather than null.
         * Setters store what they are given, null included. The activation flag and departure time
         * are plain text too, so matching any expected format is up to the caller.
         */
        public String AccountID = "";
        public String VIN = "";
        public String ActivationFlag = "";
        public String DepartureTime = "";
        public String TraceID = "";
        public String TraceTimestamp = "";

        /**
         * Getter method to get AccountID value.
         *
         * @return string value
         */
        public String getAccountID() {
            return AccountID;
        }

        /**
         * Getter method to get ActivationFlag value.
         *
         * @return string value
         */
        public String getActivationFlag() {
            return ActivationFlag;
        }

        /**
         * Getter method to get DepartureTime value.
         *
         * @return string value
         */
        public String getDepartureTime() {
            return DepartureTime;
        }

        /**
         * Getter method to get TraceID value.
         *
         * @return string value
         */
        public String getTraceID() {
            return TraceID;
        }

        /**
         * Getter method to get TraceTimestamp value.
         *
         * @return string value
         */
        public String getTraceTimestamp() {
            return TraceTimestamp;
        }

        /**
         * Getter method to get VIN value.
         *
         * @return string value
         */
        public String getVIN() {
            return VIN;
        }

        /**
         * Setter method to set AccountID value.
         *
         * @param accountID string value.
         */
        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        /**
         * Setter method to set ActivationFlag value.
         *
         * @param activationFlag string value.
         */
        public void setActivationFlag(String activationFlag) {
            ActivationFlag = activationFlag;
        }

        /**
         * Setter method to set DepartureTime value.
         *
         * @param departureTime string value.
         */
        public void setDepartureTime(String departureTime) {
            DepartureTime = departureTime;
        }

        /**
         * Setter method to set TraceID value.
         *
         * @param traceID string value.
         */
        public void setTraceID(String traceID) {
            TraceID = traceID;
        }

        /**
         * Setter method to set TraceTimestamp value.
         *
         * @param traceTimestamp string value.
         */
        public void setTraceTimestamp(String traceTimestamp) {
            TraceTimestamp = traceTimestamp;
        }

        /**
         * Setter method to set VIN value.
         *
         * @param VIN string value.
         */
        public void setVIN(String VIN) {
            this.VIN = VIN;
        }

    }

    /**
     * Method to get Json Payload for request call of Departure Time
     *
     * @return string value.
     */
    public String getJsonRequestPayload() {
        // The whole request is converted, not just Data, so the Data wrapper is part of what gets
        // converted.
        return LibraryUtil.getStringFromObject(this);
    }
}
