/*
 * Wraps four trace strings in a nested Data holder inside an outer request, then turns the outer
 * object into a payload string through LibraryUtil.getStringFromObject. The trace values therefore
 * sit one level below the root of whatever that utility produces.
 */
package com.library.verizon.feature.authorization;

import com.library.verizon.util.LibraryUtil;

public class AuthorizationServiceRequest {
    /**
     * Holds whatever the constructor was given; a null Data is stored without any check.
     */
    public Data Data;

    public AuthorizationServiceRequest(Data data) {
        Data = data;
    }

    /**
     * Passes this outer object rather than Data, so the utility sees the trace values only through
     * the Data field.
     */
    public String getJsonRequestPayload(){
        return LibraryUtil.getStringFromObject(this);
    }

    public static class Data {
        public String Type;
        public String SourceName;
        public String TraceID;
        public String TraceTimestamp;

        public Data (String type, String sourceName, String traceID, String traceTimestamp) {
            Type = type;
            SourceName = sourceName;
            TraceID = traceID;
            TraceTimestamp = traceTimestamp;
        }

        public String getSourceName() {
            return SourceName;
        }

        public String getTraceID() {
            return TraceID;
        }

        public String getTraceTimestamp() {
            return TraceTimestamp;
        }

        public String getType() {
            return Type;
        }

        public void setSourceName(String sourceName) {
            SourceName = sourceName;
        }

        public void setTraceID(String traceID) {
            TraceID = traceID;
        }

        public void setTraceTimestamp(String traceTimestamp) {
            TraceTimestamp = traceTimestamp;
        }

        public void setType(String type) {
            Type = type;
        }

    }
}
