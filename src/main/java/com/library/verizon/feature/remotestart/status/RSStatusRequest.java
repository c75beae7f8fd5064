/*
 * Builds a remote-start status request from a context and a payload that holds only a vehicle
 * identifier. Unlike the other requests, its constructor takes both parts as arguments instead of
 * creating defaults.
 */
package com.library.verizon.feature.remotestart.status;

import com.library.verizon.base.MbContext;
import com.library.verizon.feature.remotestart.BaseRSDataHandler;

public class RSStatusRequest {

    public MbContext context;
    public Data Data;

    /**
     * Stores the arguments as given with no defaults, so passing null leaves that part null.
     */
    public RSStatusRequest(MbContext context, RSStatusRequest.Data data) {
        this.context = context;
        Data = data;
    }

    public void setContext(MbContext context) {
        this.context = context;
    }

    public void setData(Data data) {
        Data = data;
    }

    public static class Data {

        public BaseRSDataHandler.IdentifierType IdentifierType;

        public Data() {
            // Only the payload gets an empty identifier by default; the enclosing request still
            // needs one passed in.
            IdentifierType = new BaseRSDataHandler.IdentifierType("", "", "");
        }

        public void setIdentifierType(BaseRSDataHandler.IdentifierType identifierType) {
            IdentifierType = identifierType;
        }
    }
}
