/*
 * Flat holder for the fields of a delivery-method request's Data block: delivery location, account
 * ID, type, source name, trace ID and trace timestamp. AddDeliveryMethodRequest and
 * GetDeliveryMethodRequest each create one at construction, so callers fill it through the setters
 * rather than building it.
 */
package com.library.verizon.feature.Layer7.commonLayer7;

public class RequestData {

    public String DeliveryLocation;

    public String AccountID;

    public String Type;

    public String SourceName;

    public String TraceID;

    public String TraceTimestamp;

    public String getDeliveryLocation () {
        return DeliveryLocation;
    }


    public String getAccountID () {
        return AccountID;
    }

    public String getType () {
        return Type;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getTraceID() {
        return TraceID;
    }

    public String getTraceTimestamp() {
        return TraceTimestamp;
    }

    public void setDeliveryLocation (String DeliveryLocation) {
        this.DeliveryLocation = DeliveryLocation;
    }

    /**
     * Whatever is passed is stored in AccountID and read back by getAccountID.
     */
    public void setAccountID (String ServiceId) {
        this.AccountID = ServiceId;
    }

    public void setType (String Type) {
        this.Type = Type;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public void setTraceID(String traceID) {
        TraceID = traceID;
    }

    public void setTraceTimestamp(String traceTimestamp) {
        TraceTimestamp = traceTimestamp;
    }

}
