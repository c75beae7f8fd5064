/*
 * Holds the reply to a request about supported application versions: a Data block with two
 * build-date integers, a Response block with code, description and status, and a Context block
 * echoing request details. All three blocks are created when the object is, so their getters
 * return non-null objects unless a field is replaced. validateResponse looks only at Response's
 * status.
 */
package com.library.verizon.feature.forceupgrade;

import com.library.verizon.base.ServiceResponse;

public class ForceUpgradeResponse extends ServiceResponse{

    /**
     * The three nested types are inner, non-static classes, so these initializers create them
     * bound to this response.
     */
    public Data Data = new Data();
    public Response Response = new Response();
    public Context context = new Context();

    public ForceUpgradeResponse.Data getData() {
        return Data;
    }

    public ForceUpgradeResponse.Response getResponse() {
        return Response;
    }

    @Override
    public boolean validateResponse() {
        // The status must equal "SUCCESS", ignoring case, with no trimming. A freshly built
        // response has a non-null Response whose ResponseStatus is still null, so it returns false
        // until a status is filled in.
        if (Response != null && Response.getResponseStatus() != null && Response.getResponseStatus().equalsIgnoreCase("SUCCESS"))
            return true;
        return false;
    }


    // Data class
    public class Data{
        /**
         * Both are ints defaulting to 0, so an absent value cannot be told apart from a real zero.
         */
        public int LastSupportedVersionBuiltDate = 0;
        public int CurrentVersionBuiltDate = 0;


        public Data() {

        }

        public int getCurrentVersionBuiltDate() {
            return CurrentVersionBuiltDate;
        }

        public int getLastSupportedVersionBuiltDate() {
            return LastSupportedVersionBuiltDate;
        }
    }


    // Response class
    public class Response {

        /**
         * These three start null, and the class has only getters, so values arrive only by direct
         * field writes.
         */
        public String ResponseCode;
        public String ResponseDescription;
        public String ResponseStatus;


        public Response() {

        }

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
     * Has getters but no setters. Its fields are filled by the six-argument constructor or by
     * writing them directly.
     */
    public class Context {

        public String ApplicationName;
        public String TransactionId;
        public String Region;
        public String SourceName;
        public String Organization;
        public String Timestamp;

        public Context() {

        }

        /**
         * The parameter order is source name, transaction ID, timestamp, organization, region,
         * application name, which differs from the field order. Positional calls must follow this
         * list.
         */
        public Context(String sourceName, String transactionId, String timestamp, String organization, String region, String applicationName) {

            ApplicationName = applicationName;
            TransactionId = transactionId;
            Region = region;
            SourceName = sourceName;
            Organization = organization;
            Timestamp = timestamp;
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

        public String getTimestamp() {
            return Timestamp;
        }

        public String getTransactionId() {
            return TransactionId;
        }
    }
}
