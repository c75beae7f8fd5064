/*
 * Carries seven string header fields (source, target, transaction ID, timestamp, organization,
 * region and application name), each with its own getter and setter, and all also public for
 * direct access.
 */
package com.library.verizon.feature.remotestart;

/**
 * Base class for Header.
 */

public class BaseHeader {
    public String SourceName = "";
    public String TargetName = "";
    public String TransactionId = "";
    public String Timestamp = "";
    public String Organization = "";
    public String Region = "";
    public String ApplicationName = "";

    /**
     * Leaves every field as the empty string from its initializer.
     */
    public BaseHeader() {

    }

    /**
     * Copies the seven arguments in order into the matching fields without checks, so a null is
     * stored as null, and since all parameters are strings, two swapped arguments still compile
     * and land in the wrong fields.
     */
    public BaseHeader(String sourceName, String targetName, String transactionId, String timestamp, String organization, String region, String applicationName) {
        SourceName = sourceName;
        TargetName = targetName;
        TransactionId = transactionId;
        Timestamp = timestamp;
        Organization = organization;
        Region = region;
        ApplicationName = applicationName;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public String getOrganization() {
        return Organization;
    }

    public String getRegion() {
        return Region;
    }

    public String getSourceName() {
        return SourceName;
    }

    public String getTargetName() {
        return TargetName;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public void setTargetName(String targetName) {
        TargetName = targetName;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }


}
