/*
 * Carries the reply to a start/stop request: a context, a payload echoing the request's fields
 * together with the remote-start status and description, and a response block whose code decides
 * success. The constructor creates every part with empty defaults, and the getters hand back those
 * same objects, not copies.
 */
package com.library.verizon.feature.remotestart.startstop;

import com.library.verizon.base.MbContext;
import com.library.verizon.base.ServiceResponse;
import com.library.verizon.feature.remotestart.BaseRSDataHandler;

public class RsStartStopResponse extends ServiceResponse {

    public MbContext context;
    public Data Data;
    public BaseRSDataHandler.Response response;

    public RsStartStopResponse() {
        context = new MbContext();
        Data = new Data();
        response = new BaseRSDataHandler.Response();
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
        // Success only when the response block and its code are non-null and the code equals
        // "2000" ignoring case; any other code, or a missing block or code, gives false.
        return (response != null && response.getResponseCode() != null && response.getResponseCode().equalsIgnoreCase("2000"));
    }

    /**
     * Has the same nine fields as the request payload, but exposes getters instead of setters,
     * since its values are read after a reply arrives.
     */
    public static class Data {

        public String applicationID;
        public String initiator;
        public String startReason;
        public BaseRSDataHandler.IdentifierType IdentifierType;
        public BaseRSDataHandler.Location userLocation;
        /**
         * Reuses the request's Notification type, so both payloads share one shape for alert
         * settings.
         */
        public RSStartStopRequest.Notification notification;
        public String messageTypeParam;
        public String rsStatus;
        public String rsDesc;

        public Data() {
            applicationID = "";
            initiator = "";
            startReason = "";
            IdentifierType = new BaseRSDataHandler.IdentifierType("", "", "");
            userLocation = new BaseRSDataHandler.Location("", "");
            // Four empty strings leave every notification value as "" until a reply supplies real
            // values.
            notification = new RSStartStopRequest.Notification("", "", "", "");
            messageTypeParam = "";
            rsStatus = "";
            rsDesc = "";
        }

        public String getApplicationID() {
            return applicationID;
        }

        public String getInitiator() {
            return initiator;
        }

        public String getStartReason() {
            return startReason;
        }

        public BaseRSDataHandler.IdentifierType getIdentifierType() {
            return IdentifierType;
        }

        public BaseRSDataHandler.Location getUserLocation() {
            return userLocation;
        }

        public RSStartStopRequest.Notification getNotification() {
            return notification;
        }

        public String getMessageTypeParam() {
            return messageTypeParam;
        }

        public String getRsStatus() {
            return rsStatus;
        }

        public String getRsDesc() {
            return rsDesc;
        }
    }
}
