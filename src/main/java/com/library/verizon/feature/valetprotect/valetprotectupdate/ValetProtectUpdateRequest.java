/*
 * Carries the fields of a request that changes valet-protect settings: arm status, rearm type,
 * ignition trigger, and a geofence command with its type, boundary type, id, radius and circle
 * centre, plus vehicle, account and transaction identifiers. Unlike the other requests shown, it
 * has setters only, with no getters and no getJsonRequestPayload, so its public fields are the
 * only way to read values back.
 */
package com.library.verizon.feature.valetprotect.valetprotectupdate;

public class ValetProtectUpdateRequest {

    public String accountId;

    /**
     * Spelled alertsmsNumber, with a lower-case s, unlike alertSmsNumber in
     * ValetProtectStatusRequest.
     */
    public String alertsmsNumber;

    public String applicationName;

    public String armStatus;

    public String boundaryType;

    /**
     * Starts as null; the caller must build a CircleCenter and pass it to setCircleCenter, since
     * no method here creates one from coordinates.
     */
    public CircleCenter circleCenter;

    public String fenceId;

    public String geofenceCommand;

    public String geofenceType;

    public String ignitionTrigger;

    public String organization;

    /**
     * The radius is a string with no unit or range check here.
     */
    public String radius;

    public String rearmType;

    public String region;

    public String sourceName;

    public String tcuId;

    public String timeStamp;

    public String transactionId;

    public String vin;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAlertsmsNumber(String alertsmsNumber) {
        this.alertsmsNumber = alertsmsNumber;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setArmStatus(String armStatus) {
        this.armStatus = armStatus;
    }

    public void setBoundaryType(String boundaryType) {
        this.boundaryType = boundaryType;
    }

    public void setCircleCenter(CircleCenter circleCenter) {
        this.circleCenter = circleCenter;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void setGeofenceCommand(String geofenceCommand) {
        this.geofenceCommand = geofenceCommand;
    }

    public void setGeofenceType(String geofenceType) {
        this.geofenceType = geofenceType;
    }

    public void setIgnitionTrigger(String ignitionTrigger) {
        this.ignitionTrigger = ignitionTrigger;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRearmType(String rearmType) {
        this.rearmType = rearmType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTcuId(String tcuId) {
        this.tcuId = tcuId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }


    /**
     * Nested holder for the geofence centre, with both coordinates stored as unchecked strings;
     * like its outer class, it has setters but no getters.
     */
    public static class CircleCenter {

        public String latitude;

        public String longitude;

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

}
