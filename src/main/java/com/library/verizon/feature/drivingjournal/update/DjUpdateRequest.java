/*
 * Builds a driving journal update request from a context and a Data object, and turns the whole
 * request into a string through getJsonRequestPayload. Data starts with empty strings for mode,
 * type and TCU type, and with an AccountInformation holding three empty strings. Retry count,
 * tracking interval, retry interval and tracking duration start null. The nested TrackingDuration
 * and RetryInterval classes are identical unit-and-value pairs, each set through its constructor.
 * Callers set context and Data first; neither has a default.
 */
package com.library.verizon.feature.drivingjournal.update;

import com.library.verizon.base.MbContext;
import com.library.verizon.util.LibraryUtil;

public class DjUpdateRequest {
    public MbContext context;
    public Data Data;

    public MbContext getContext() {
        return context;
    }

    public Data getData() {
        return Data;
    }

    /**
     * Serializes this object, both context and Data, at call time, so all setters must run first.
     */
    public String getJsonRequestPayload() {
        return LibraryUtil.getStringFromObject(this);
    }

    public void setContext(MbContext context) {
        this.context = context;
    }

    public void setData(Data data) {
        Data = data;
    }

    public static class Data{

        public String trackingMode = "";
        public String trackingType = "";
        public String tcuType = "";
        /**
         * Filled by default, so a Data whose account setter is never called still carries an
         * account block, with empty TCU, VIN and account ID.
         */
        public AccountInformation AccountInformation = new AccountInformation("","","");
        /**
         * These four start null rather than empty, so they stay unset until a caller supplies
         * them.
         */
        public String retryCount = null;
        public String trackingInterval = null;
        public RetryInterval retryInterval = null;
        public TrackingDuration trackingDuration = null;

        public void setAccountInformation(DjUpdateRequest.AccountInformation accountInformation) {
            AccountInformation = accountInformation;
        }

        public void setRetryCount(String retryCount) {
            this.retryCount = retryCount;
        }

        public void setRetryInterval(DjUpdateRequest.RetryInterval retryInterval) {
            this.retryInterval = retryInterval;
        }

        public void setTcuType(String tcuType) {
            this.tcuType = tcuType;
        }

        public void setTrackingDuration(DjUpdateRequest.TrackingDuration trackingDuration) {
            this.trackingDuration = trackingDuration;
        }

        public void setTrackingInterval(String trackingInterval) {
            this.trackingInterval = trackingInterval;
        }

        public void setTrackingMode(String trackingMode) {
            this.trackingMode = trackingMode;
        }

        public void setTrackingType(String trackingType) {
            this.trackingType = trackingType;
        }


    }

    /**
     * Both unit and value are strings, so any numeric checking is left to the caller or the
     * receiving service.
     */
    public static class TrackingDuration{
        public String unit;
        public String value;

        public TrackingDuration(String unit, String value) {
            this.unit = unit;
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Has the same shape as TrackingDuration but is a separate type, so one cannot be passed where
     * the other is expected.
     */
    public static class RetryInterval{
        public String unit;
        public String value;

        public RetryInterval(String unit, String value) {
            this.unit = unit;
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class AccountInformation{
        public String TCUID;
        public String VIN;
        public String AccountID;


        /**
         * The parameters run TCUID, AccountID, VIN, unlike the field order. Passing the VIN second
         * would store it as the account ID.
         */
        public AccountInformation(String TCUID, String AccountID , String VIN) {
            this.TCUID = TCUID;
            this.VIN = VIN;
            this.AccountID = AccountID;
        }

        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        public void setTCUID(String TCUID) {
            this.TCUID = TCUID;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }
    }

}
