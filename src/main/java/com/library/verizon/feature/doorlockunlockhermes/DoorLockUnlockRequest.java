/*
 * Wraps a door lock or unlock request in a single nested Data object holding account, TCU, trace
 * and vehicle fields. The constructor creates that object, so callers can fill it through
 * getData() straight away. setData can later swap it out.
 */
package com.library.verizon.feature.doorlockunlockhermes;

public class DoorLockUnlockRequest {

    /**
     * The field is named Data, like its type. The null initializer is replaced at once by the
     * constructor.
     */
    public Data Data = null;

    public DoorLockUnlockRequest() {
        // Data is an inner, non-static class, so each instance is tied to the enclosing request.
        // Creating it here means getData() is non-null unless setData(null) is called.
        Data = new Data();
    }

    public DoorLockUnlockRequest.Data getData() {
        return Data;
    }

    public void setData(DoorLockUnlockRequest.Data data) {
        Data = data;
    }

    /**
     * Field names start with capitals, and a serializer that works from field names would emit
     * them as written.
     */
    public class Data{

        public String AccountID;
        public String TCUID;
        public String TCUType;
        public String TraceID;
        public String TraceTimestamp;
        public String VIN;

        public String getAccountID() {
            return AccountID;
        }

        public String getTCUID() {
            return TCUID;
        }

        public String getTCUType() {
            return TCUType;
        }

        public String getTraceID() {
            return TraceID;
        }

        public String getTraceTimestamp() {
            return TraceTimestamp;
        }

        public String getVIN() {
            return VIN;
        }

        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        public void setTCUID(String TCUID) {
            this.TCUID = TCUID;
        }

        public void setTCUType(String TCUType) {
            this.TCUType = TCUType;
        }

        public void setTraceID(String traceID) {
            TraceID = traceID;
        }

        public void setTraceTimestamp(String traceTimestamp) {
            TraceTimestamp = traceTimestamp;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }


    }
}
