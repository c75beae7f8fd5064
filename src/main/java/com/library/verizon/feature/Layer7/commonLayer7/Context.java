/*
 * Plain holder for request metadata (transaction ID, application name, timestamp, organization,
 * region and source name), each a String with a matching getter and setter. BaseResponse uses it,
 * and the pairing and registration request objects create an empty one in their constructors.
 */
package com.library.verizon.feature.Layer7.commonLayer7;

/**
 * All fields are public and start null, and the getters add no defaults or checks, so callers see
 * null for anything never set.
 */
public class Context {

    public String TransactionId;


    public String ApplicationName;

    public String Timestamp;

    public String Organization;

    public String Region;

    public String SourceName;


    public String getApplicationName() {
        return this.ApplicationName;
    }

    public String getOrganization() {
        return this.Organization;
    }

    public String getRegion() {
        return this.Region;
    }

    public String getSourceName() {
        return this.SourceName;
    }

    public String getTimestamp() {
        return this.Timestamp;
    }

    public String getTransactionId() {
        return this.TransactionId;
    }

    public void setApplicationName(String ApplicationName) {
        this.ApplicationName = ApplicationName;
    }

    public void setOrganization(String Organization) {
        this.Organization = Organization;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public void setSourceName(String SourceName) {
        this.SourceName = SourceName;
    }

    public void setTimestamp(String Timestamp) {
        this.Timestamp = Timestamp;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }
}
