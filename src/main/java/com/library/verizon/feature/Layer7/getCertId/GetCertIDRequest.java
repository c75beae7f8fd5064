package com.library.verizon.feature.Layer7.getCertId;

import com.library.verizon.feature.Layer7.commonLayer7.Context;

/**
 * Asks the gateway for the cert id that the registration CSR is built with. The body is the
 * common context block alone.
 */
public class GetCertIDRequest {

    public Context context;

    public void setContext (Context context) {
        this.context = context;
    }
}
