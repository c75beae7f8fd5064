/*
 * Builds a remote-start start/stop request from a context and a payload holding who started it,
 * why, the vehicle identifier, the user's location, notification settings and a message type. The
 * no-argument constructor fills every nested object with empty-string defaults, so a caller can
 * set only the fields it needs and leave the rest as empty strings rather than nulls. The nested
 * Notification type is also used by the matching response payload.
 */
package com.library.verizon.feature.remotestart.startstop;

import com.library.verizon.base.MbContext;
import com.library.verizon.feature.remotestart.BaseRSDataHandler;

public class RSStartStopRequest {

    public Data Data;
    public MbContext context;

    public RSStartStopRequest() {
        Data = new Data();
        context = new MbContext();
    }

    public MbContext getContext() {
        return context;
    }

    /**
     * Returns the live payload, not a copy, so changes made through it alter this request.
     */
    public Data getData() {
        return Data;
    }

    public void setContext(MbContext context) {
        this.context = context;
    }

    public void setData(Data data) {
        Data = data;
    }

    /**
     * Payload fields are public and also have setters; writing a field directly and calling its
     * setter have the same effect.
     */
    public static class Data {

        public String applicationID;
        public String initiator;
        public String startReason;
        public BaseRSDataHandler.IdentifierType IdentifierType;
        public BaseRSDataHandler.Location userLocation;
        public Notification notification;
        public String messageTypeParam;
        public String rsStatus;
        public String rsDesc;

        /**
         * Every field gets an empty string or an empty nested object, so an unset field is ""
         * rather than null.
         */
        public Data() {
            applicationID = "";
            initiator = "";
            startReason = "";
            IdentifierType = new BaseRSDataHandler.IdentifierType("", "", "");
            userLocation = new BaseRSDataHandler.Location("", "");
            // Four empty strings produce a Notification whose flags, number and address are all
            // "".
            notification = new Notification("", "", "", "");
            messageTypeParam = "";
            rsStatus = "";
            rsDesc = "";
        }

        public String getMessageTypeParam() {
            return messageTypeParam;
        }

        public void setMessageTypeParam(String messageTypeParam) {
            this.messageTypeParam = messageTypeParam;
        }

        public void setApplicationID(String applicationID) {
            this.applicationID = applicationID;
        }

        public void setInitiator(String initiator) {
            this.initiator = initiator;
        }

        public void setStartReason(String startReason) {
            this.startReason = startReason;
        }

        public void setIdentifierType(BaseRSDataHandler.IdentifierType identifierType) {
            IdentifierType = identifierType;
        }

        public void setUserLocation(BaseRSDataHandler.Location userLocation) {
            this.userLocation = userLocation;
        }

        public void setNotification(Notification notification) {
            this.notification = notification;
        }

        public void setRsStatus(String rsStatus) {
            this.rsStatus = rsStatus;
        }

        public void setRsDesc(String rsDesc) {
            this.rsDesc = rsDesc;
        }
    }

    /**
     * Holds SMS and email alert settings as four strings; the flags are strings, not booleans, so
     * any value a caller passes is kept as given.
     */
    public static class Notification {

        public String smsNotificationFlag;
        public String emailNotificationFlag;
        public String alertSMSNumber;
        public String alertEmail;

        /**
         * The fields are first set to "" and then overwritten by the parameters, so the parameters
         * always win; passing null leaves that field null, not "".
         */
        public Notification(String smsNotificationFlag, String emailNotificationFlag, String alertSMSNumber, String alertEmail) {
            this.smsNotificationFlag = "";
            this.emailNotificationFlag = "";
            this.alertSMSNumber = "";
            this.alertEmail = "";
            this.smsNotificationFlag = smsNotificationFlag;
            this.emailNotificationFlag = emailNotificationFlag;
            this.alertSMSNumber = alertSMSNumber;
            this.alertEmail = alertEmail;
        }
    }
}
