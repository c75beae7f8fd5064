/*
 * Carries the reply to a status request: a context, a payload of remote-start and interrogation
 * details, and a response block whose code decides success. The constructor creates each part,
 * with every payload string starting as "", so the getters return non-null values until a field is
 * overwritten.
 */
package com.library.verizon.feature.remotestart.status;

import com.library.verizon.base.MbContext;
import com.library.verizon.base.ServiceResponse;
import com.library.verizon.feature.remotestart.BaseRSDataHandler;

public class RsStatusResponse extends ServiceResponse {

    public MbContext context;
    public Data Data;
    public BaseRSDataHandler.Response response;

    public RsStatusResponse() {
        Data = new Data();
        response = new BaseRSDataHandler.Response();
        context = new MbContext();
    }

    public MbContext getContext() {
        return context;
    }

    public Data getData() {
        return Data;
    }

    public BaseRSDataHandler.Response getResponse() {
        return response;
    }

    @Override
    public boolean validateResponse() {
        // Success requires a non-null response block and code equal to "2000" ignoring case; for
        // example "2000" passes, while "" or a null code fails without throwing.
        return (response != null && response.getResponseCode() != null && response.getResponseCode().equalsIgnoreCase("2000"));
    }

    /**
     * Every value is kept as a string, including ones that read like numbers or times such as
     * minutes remaining, cycle duration and temperature, so callers must parse them and handle ""
     * when a reply omits them.
     */
    public static class Data {

        public String rsStatus;
        public String rsCommand;
        public String statusTimeStamp;
        public String rsStatusReason;
        public String lastRemoteStartTimeStamp;
        public String rsMinutesRemaining;
        public String remoteVehicleCycleDuration;
        public String internalVehicleTemperature;
        public String interrogationTimeStamp;
        public String interrogationStatus;

        public Data() {
            rsStatus = "";
            rsCommand = "";
            statusTimeStamp = "";
            rsStatusReason = "";
            lastRemoteStartTimeStamp = "";
            rsMinutesRemaining = "";
            remoteVehicleCycleDuration = "";
            internalVehicleTemperature = "";
            interrogationTimeStamp = "";
            interrogationStatus = "";
        }

        /**
         * Returns internalVehicleTemperature; the method name and the field name differ, so search
         * for both when renaming.
         */
        public String getInternalVechicleTemperature() {
            return internalVehicleTemperature;
        }

        public String getRsCommand() {
            return rsCommand;
        }

        public String getRsStatus() {
            return rsStatus;
        }

        public String getStatusTimeStamp() {
            return statusTimeStamp;
        }

        public String getInterrogationStatus() {
            return interrogationStatus;
        }

        public String getInterrogationTimeStamp() {
            return interrogationTimeStamp;
        }

        public String getLastRemoteStartTimeStamp() {
            return lastRemoteStartTimeStamp;
        }

        /**
         * Returns rsStatusReason under a getter whose name does not match the field.
         */
        public String getReStatusReason() {
            return rsStatusReason;
        }

        /**
         * Returns rsMinutesRemaining as a raw string; an absent value reads as "", not zero.
         */
        public String getRemoteStartMinutesRemaining() {
            return rsMinutesRemaining;
        }

        public String getRemoteVehicleCycleDuration() {
            return remoteVehicleCycleDuration;
        }
    }
}
