/*
 * Carries the reply to an interrogation request: a context, a payload with the identifier, command
 * and remote-start status and description, and a response block whose code alone decides success.
 * The constructor fills every part with empty defaults, so the getters return non-null values
 * until fields are overwritten with null.
 */
package com.library.verizon.feature.remotestart.interrogation;

import com.library.verizon.base.MbContext;
import com.library.verizon.base.ServiceResponse;
import com.library.verizon.feature.remotestart.BaseRSDataHandler;

public class RsInterrogationResponse extends ServiceResponse {

    public MbContext context;
    public Data Data;
    public BaseRSDataHandler.Response response;

    public RsInterrogationResponse() {
        context = new MbContext();
        Data = new Data();
        response = new BaseRSDataHandler.Response();
    }

    public BaseRSDataHandler.Response getResponse() {
        return response;
    }

    @Override
    public boolean validateResponse() {
        // True only when the response block exists, its code is non-null and the code equals
        // "2000" ignoring case; a null block or code yields false rather than throwing, and a code
        // such as "2001" also yields false.
        return (response != null && response.getResponseCode() != null && response.getResponseCode().equalsIgnoreCase("2000"));
    }

    public static class Data {

        public BaseRSDataHandler.IdentifierType IdentifierType;
        public String rsStatus;
        public String rsDesc;
        public String interrogationCommand;

        /**
         * Empty strings rather than nulls, so callers of getRsStatus and getRsDesc can compare
         * without a null check.
         */
        public Data() {
            rsStatus = "";
            rsDesc = "";
            interrogationCommand = "";
            IdentifierType = new BaseRSDataHandler.IdentifierType("", "", "");
        }

        public String getRsStatus() {
            return rsStatus;
        }

        public String getRsDesc() {
            return rsDesc;
        }
    }
}
