package com.library.verizon.feature.phev.rcsdata;

import com.library.verizon.util.LibraryUtil;

/**
 * DTO class for RCS Request.
 */

public class RcsRequest {
    /**
     * Data is created along with the request, so getData is non-null until setData stores null.
     */
    public RCSRequestData Data = new RCSRequestData();

    /**
     * Getter method to get member variable Data
     *
     * @return RCSRequestData data
     */
    public RCSRequestData getData() {
        return Data;
    }

    /**
     * Setter method to set RCSRequestData into Data
     *
     * @param Data RCSRequestData object
     */
    public void setData(RCSRequestData Data) {
        this.Data = Data;
    }

    /**
     * Method to get Json Payload for request call of Rcs
     *
     * @return string value.
     */
    public String getJsonRequestPayload() {
        // The whole request is converted, not just Data, so the Data wrapper is included.
        return LibraryUtil.getStringFromObject(this);
    }

    /**
     * DTO class for Data value in RCS Request.
     */
    public static class RCSRequestData {
        /**
         * All three fields start empty, so an unset value reads "" rather than null. The
         * constructor assigns the same values again.
         */
        public String VIN = "";
        public String TraceID = "";
        public String TraceTimestamp = "";

        public RCSRequestData() {
            VIN = "";
            TraceID = "";
            TraceTimestamp = "";
        }

        /*
         * Getter method to get RCSRequestData member variable properties
         */
        public String getTraceID() {
            return TraceID;
        }

        public String getTraceTimestamp() {
            return TraceTimestamp;
        }

        public String getVIN() {
            return VIN;
        }

        /*
         * Setter method to set RCSRequestData member variable properties
         */
        public void setTraceID(String traceId) {
            this.TraceID = traceId;
        }

        public void setTraceTimestamp(String traceTimestamp) {
            this.TraceTimestamp = traceTimestamp;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }
    }
}
