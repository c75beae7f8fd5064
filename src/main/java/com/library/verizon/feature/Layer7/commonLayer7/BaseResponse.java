/*
 * Shared response envelope for the Layer7 services: a Context plus a Response block holding a
 * code, description, status and a nested Tracing block with a trace ID and timestamp. Concrete
 * response classes extend it, add their own Data payload, and override validateResponse to check
 * the code held in the inherited Response field.
 */
package com.library.verizon.feature.Layer7.commonLayer7;

import com.library.verizon.base.ServiceResponse;

public class BaseResponse extends ServiceResponse {
    public Context context;
    /**
     * The field has the same name as its type, so in subclasses the bare name Response in an
     * expression means this field. Both context and Response start null unless a subclass
     * constructor or a setter fills them.
     */
    public Response Response;

    public Context getContext () {
        return context;
    }

    public Response getResponse () {
        return Response;
    }

    public void setContext (Context context) {
        this.context = context;
    }

    public void setResponse (Response Response) {
        this.Response = Response;
    }

    /**
     * Returns false, so a subclass that does not override this reports every response as invalid.
     */
    @Override
    public boolean validateResponse () {
        return false;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing BaseResponse and can only
     * be created from one, as with new Response() inside a subclass constructor.
     */
    public class Response
    {
        public String ResponseCode;

        public String ResponseDescription;

        public String ResponseStatus;

        public Tracing Tracing;

        public String getResponseCode () {
            return ResponseCode;
        }

        public String getResponseDescription () {
            return ResponseDescription;
        }

        public String getResponseStatus () {
            return ResponseStatus;
        }

        public Tracing getTracing () {
            return Tracing;
        }

        public void setResponseCode (String ResponseCode) {
            this.ResponseCode = ResponseCode;
        }

        public void setResponseDescription (String ResponseDescription) {
            this.ResponseDescription = ResponseDescription;
        }

        public void setResponseStatus (String ResponseStatus) {
            this.ResponseStatus = ResponseStatus;
        }

        public void setTracing (Tracing Tracing) {
            this.Tracing = Tracing;
        }

        public class Tracing
        {
            public String TraceID;

            public String TraceTimestamp;

            public String getTraceID () {
                return TraceID;
            }

            public String getTraceTimestamp () {
                return TraceTimestamp;
            }

            public void setTraceID (String TraceID) {
                this.TraceID = TraceID;
            }

            public void setTraceTimestamp (String TraceTimestamp) {
                this.TraceTimestamp = TraceTimestamp;
            }
        }
    }
}
