/*
 * Holds the reply to a driving journal status request: a context, a status block of type
 * BaseResponse from the remotestart package, and a Data block with tracking mode and interval.
 * Success is judged from the status block alone.
 */
package com.library.verizon.feature.drivingjournal.status;

import com.library.verizon.base.MbContext;
import com.library.verizon.base.ServiceResponse;
import com.library.verizon.feature.remotestart.BaseResponse;

/**
 * The no-argument constructor leaves all three fields null. The other constructor sets them in a
 * single step.
 */
public class DjStatusResponse extends ServiceResponse{

    public MbContext context;

    public com.library.verizon.feature.remotestart.BaseResponse Response;
    public DrivingJournalStatusResponseData Data;

    public DjStatusResponse(){}

    public DjStatusResponse(DrivingJournalStatusResponseData data, BaseResponse response, MbContext context) {

        Data = data;
        Response = response;
        this.context = context;
    }

    @Override
    public boolean validateResponse() {
        // The check is a case-insensitive match on "Success", with no trimming, so " Success"
        // fails. A null Response or status also returns false.
        if (Response != null && Response.getResponseStatus() != null && Response.getResponseStatus().equalsIgnoreCase("Success"))
            return true;

        return false;
    }

    // ---------------- INNER CLASSES ------------------ //

    public static class DrivingJournalStatusResponseData{
        /**
         * These default to empty strings, so a Data built here never starts with null tracking
         * values.
         */
        public String trackingMode = "";
        public String trackingInterval = "";

    }
}
