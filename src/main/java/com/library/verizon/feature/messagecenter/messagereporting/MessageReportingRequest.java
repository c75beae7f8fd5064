/*
 * Builds a reporting request from top-level string fields and a list of MsgEventLog entries, each
 * entry holding four strings set through setters. There are no getters and no payload method, so
 * the public fields are the only way to read values back.
 */
package com.library.verizon.feature.messagecenter.messagereporting;

import java.util.ArrayList;

public class MessageReportingRequest {


    public String applicationName = "";
    /**
     * Starts as an empty list so entries can be added without a set call. setMsgEventLog replaces
     * this reference with the caller's own list, so later changes to that list show up here, and
     * passing null leaves no list at all.
     */
    public ArrayList<MsgEventLog> msgEventLog = new ArrayList<>();
    public String organization = "";
    public String region = "";
    public String sourceName = "";
    public String timeStamp = "";
    public String transactionId = "";


    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setMsgEventLog(ArrayList<MsgEventLog> msgEventLog) {
        this.msgEventLog = msgEventLog;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * One event entry; all four fields start as empty strings rather than null.
     */
    public static class MsgEventLog {

        public String eventReported = "";
        public String eventCode = "";
        public String msgId = "";
        public String eventDetail = "";

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        public void setEventDetail(String eventDetail) {
            this.eventDetail = eventDetail;
        }

        public void setEventReported(String eventReported) {
            this.eventReported = eventReported;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
