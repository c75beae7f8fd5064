/*
 * Request for mobile device pairing: a Data block with a user ID and communication token, plus a
 * Context. The constructor builds both, and MdpData starts its two fields as empty strings rather
 * than null, so a request sent before any setter is called carries empty values.
 */
package com.library.verizon.feature.Layer7.mdpService;

import com.library.verizon.feature.Layer7.commonLayer7.Context;

/**
 * hanles the MBL Device paring service request
 */

public class MobileDevicePairingRequest {
    public MdpData Data;
    public Context context;

    public MobileDevicePairingRequest() {
        this.Data = new MdpData();
        this.context = new Context();
    }

    public Context getContext () {
        return context;
    }

    public MdpData getData () {
        return Data;
    }

    public void setContext (Context context) {
        this.context = context;
    }

    public void setData (MdpData Data) {
        this.Data = Data;
    }

    /**
     * Non-static inner class, so new MdpData() works inside the outer constructor but elsewhere
     * needs an enclosing MobileDevicePairingRequest instance.
     */
    public class MdpData
    {
        public String UserId;
        public String CommunicationToken;

        public MdpData() {
        this.UserId = "";
        this.CommunicationToken = "";
        }

        public String getCommunicationToken () {
            return CommunicationToken;
        }

        public String getUserId () {
            return UserId;
        }

        public void setCommunicationToken (String CommunicationToken) {
            this.CommunicationToken = CommunicationToken;
        }

        public void setUserId (String UserId) {
            this.UserId = UserId;
        }
    }
}
