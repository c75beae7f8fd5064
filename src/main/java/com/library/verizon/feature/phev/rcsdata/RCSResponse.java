/*
 * Models a reply made of a status block and a data block whose readings are all strings, plus a
 * graph of coordinate points. The constructor builds the whole nested tree at once (RcsData, its
 * GraphData, that DataCoordinates and an empty coordinate list), so on a new instance a chain such
 * as getData().getGraphData().getDataCoordinates().getDataPoints() reaches an empty list with no
 * null checks. validateResponse looks only at the status block, never at the data block.
 */
package com.library.verizon.feature.phev.rcsdata;

import com.library.verizon.base.ServiceResponse;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class RCSResponse extends ServiceResponse {

    public RcsData Data = null;
    public Response response = null;

    /**
     * Fills both blocks so neither getter returns null unless a field is later overwritten; a null
     * response field then makes validateResponse return false.
     */
    public RCSResponse() {
        Data = new RcsData();
        response = new Response();
    }

    /*
     * Getter method to get Response  data
     */
    public RcsData getData() {
        return Data;
    }

    /*
     * Getter method to get Response  status
     */
    public Response getResponse() {
        return response;
    }

    @Override
    public boolean validateResponse() {
        // Passes only when the status block and its status text exist and the text equals
        // "Success" ignoring case, so "SUCCESS" or "success" pass, while the empty status a new
        // Response starts with fails.
        return getResponse() != null && getResponse().getResponseStatus() != null &&
                getResponse().getResponseStatus().equalsIgnoreCase("Success");
    }

    public static class DataCoordinate {
        public String X = "";
        public String Y = "";
        /**
         * Unlike X and Y, which start as empty strings, Desc has no initializer, so getDesc
         * returns null until it is assigned.
         */
        public String Desc;

        /*
         * Getter method to get DataCoordinate object's properties
         */
        public String getDesc() {
            return Desc;
        }

        public String getX() {
            return X;
        }

        public String getY() {
            return Y;
        }
    }

    public static class DataCoordinates {
        /**
         * This list is named DataCoordinate but is read and written through getDataPoints and
         * setDataPoints; the constructor gives it an empty ArrayList.
         */
        public ArrayList<DataCoordinate> DataCoordinate = null;

        public DataCoordinates() {
            DataCoordinate = new ArrayList<>();
        }

        /**
         * Returns the live list rather than a copy, so a caller adding points changes this object.
         */
        public ArrayList<DataCoordinate> getDataPoints() {
            return DataCoordinate;
        }

        /**
         * Stores the given reference as is, so a null argument makes getDataPoints return null and
         * later edits to the caller's list show through here.
         */
        public void setDataPoints(ArrayList<DataCoordinate> dataCoordinates) {
            this.DataCoordinate = dataCoordinates;
        }
    }

    /*
     * Graph data holding the list of data coordinates
     */
    public static class GraphData {
        public DataCoordinates DataCoordinates = null;

        public GraphData() {
            // Created up front so the coordinate list is reachable as soon as a GraphData exists.
            DataCoordinates = new DataCoordinates();
        }

        /*
         * Getter method to get GraphData object's properties
         */
        public DataCoordinates getDataCoordinates() {
            return DataCoordinates;
        }
    }

    public static class Response {
        public String ResponseCode = "";
        public String ResponseStatus = "";
        public String ResponseDescription = "";

        /**
         * Sets the three status strings to empty, so validateResponse on a fresh response returns
         * false until ResponseStatus is filled in.
         */
        public Response() {
            ResponseCode = "";
            ResponseStatus = "";
            ResponseDescription = "";
        }

        /*
         * Getter method to get Response object's properties
         */
        public String getResponseCode() {
            return ResponseCode;
        }

        public String getResponseDescription() {
            return ResponseDescription;
        }

        public String getResponseStatus() {
            return ResponseStatus;
        }
    }

    /**
     * Readings such as RangeElectric, StateOfCharge or DepartureEpochTime are held as strings, so
     * any arithmetic or time handling on them needs parsing first.
     */
    public static class RcsData {
        public String LastSyncTime = "";
        public String ChargingActive = "";
        public String DepartureTime = "";
        public String DepartureTimeSOC = "";
        public String DepartureTimeStatus = "";
        public String EndOfChargeTime = "";
        public String PrecondAtDeparture = "";
        public String PrecondAtDepartureTransID = "";
        public String PrecondAtDepartureInSync = "";
        public String PrecondError = "";
        public String ChargingStationProximity = "";
        public String RangeElectric = "";
        public String RangeLiquid = "";
        public String TankLevelPercent = "";
        public String SOCProfile = "";
        public String ChargeStartSOC = "";
        public String ChargeStartTime = "";
        public String StateOfCharge = "";
        public String DepartureEpochTime = "";
        public String DepartureSOCEpochTime = "";
        /**
         * The only member that is not a string; the constructor replaces its null start with a
         * GraphData that already holds an empty coordinate list.
         */
        public GraphData GraphData = null;

        /**
         * ChargeStartSOC is not set here, but its field initializer already makes it an empty
         * string, so every string reading starts empty either way.
         */
        public RcsData() {
            LastSyncTime = "";
            ChargingActive = "";
            DepartureTime = "";
            DepartureTimeSOC = "";
            DepartureTimeStatus = "";
            EndOfChargeTime = "";
            PrecondAtDeparture = "";
            PrecondAtDepartureTransID = "";
            PrecondAtDepartureInSync = "";
            PrecondError = "";
            ChargingStationProximity = "";
            RangeElectric = "";
            RangeLiquid = "";
            TankLevelPercent = "";
            StateOfCharge = "";
            SOCProfile = "";
            ChargeStartTime = "";
            DepartureEpochTime = "";
            DepartureSOCEpochTime = "";
            GraphData = new GraphData();
        }

        /*
         * Getter method to get RcsData object's properties
         */
        public String getChargeStartSOC() {
            return ChargeStartSOC;
        }

        public String getChargeStartTime() {
            return ChargeStartTime;
        }

        public String getChargingActive() {
            return ChargingActive;
        }

        public String getChargingStationProximity() {
            return ChargingStationProximity;
        }

        public String getDepartureEpochTime() {
            return DepartureEpochTime;
        }

        public String getDepartureSOCEpochTime() {
            return DepartureSOCEpochTime;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public String getDepartureTimeSOC() {
            return DepartureTimeSOC;
        }

        public String getDepartureTimeStatus() {
            return DepartureTimeStatus;
        }

        public String getEndOfChargeTime() {
            return EndOfChargeTime;
        }

        public GraphData getGraphData() {
            return GraphData;
        }

        public String getLastSyncTime() {
            return LastSyncTime;
        }

        public String getPrecondAtDeparture() {
            return PrecondAtDeparture;
        }

        public String getPrecondAtDepartureInSync() {
            return PrecondAtDepartureInSync;
        }

        public String getPrecondAtDepartureTransID() {
            return PrecondAtDepartureTransID;
        }

        public String getPrecondError() {
            return PrecondError;
        }

        public String getRangeElectric() {
            return RangeElectric;
        }

        public String getRangeLiquid() {
            return RangeLiquid;
        }

        public String getSOCProfile() {
            return SOCProfile;
        }

        public String getStateOfCharge() {
            return StateOfCharge;
        }

        public String getTankLevelPercent() {
            return TankLevelPercent;
        }

    }
}
