package com.library.verizon.feature.phev.departuretime;

import com.library.verizon.base.ServiceResponse;

/**
 * DTO class for Departure Time Response.
 */

public class DepartureTimeResponse extends ServiceResponse {
    /**
     * Both fields start as null here and are replaced in the constructor, so a new instance has
     * non-null sub objects. They are public, though, and can still be set to null later.
     */
    public ResponseObject Response = null;
    public DataObject Data = null;

    /**
     * Constructor method to initialize the member variables.
     */
    public DepartureTimeResponse() {
        Response = new ResponseObject();
        Data = new DataObject();
    }

    /**
     * Getter method to get subobject Data.
     *
     * @return DataObject object.
     */
    public DataObject getData() {
        return Data;
    }

    /**
     * Getter method to get subobject Response.
     *
     * @return ResponseObject object.
     */
    public ResponseObject getResponse() {
        return Response;
    }

    @Override
    public boolean validateResponse() {
        // The null checks come first because the public fields can hold null. The match ignores
        // case, so "Success" also passes. An empty status, which is the default, fails. Data is
        // not examined.
        return getResponse() != null &&
                getResponse().getResponseStatus() != null &&
                getResponse().getResponseStatus().equalsIgnoreCase("SUCCESS");
    }

    /**
     * DTO class for Data value in Departure Time
     * Response.
     */
    public static class DataObject {
        /**
         * This starts empty so that an unset flag reads "" rather than null.
         */
        public String ActivationFlag = "";

        /**
         * Getter method to get ActivationFlag value.
         *
         * @return string value
         */
        public String getActivationFlag() {
            return ActivationFlag;
        }
    }

    /**
     * DTO class for Response value in Departure Time
     * Response.
     */
    public static class ResponseObject {
        public String ResponseCode = "";
        public String ResponseStatus = "";
        public String ResponseDescription = "";
        public String TraceID = "";
        public String TraceTimestamp = "";

        /**
         * Getter method to get ResponseCode value.
         *
         * @return string value
         */
        public String getResponseCode() {
            return ResponseCode;
        }

        /**
         * Getter method to get ResponseDescription value.
         *
         * @return string value
         */
        public String getResponseDescription() {
            return ResponseDescription;
        }

        /**
         * Getter method to get ResponseStatus value.
         *
         * @return string value
         */
        public String getResponseStatus() {
            return ResponseStatus;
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
    }
}
