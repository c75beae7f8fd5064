/*
 * Groups account ID, VIN and TCUID strings; the no-argument constructor leaves them empty, while
 * the three-argument one stores its arguments unchanged, nulls included.
 */
package com.library.verizon.feature.remotestart;

/**
 * Base class for AccountInformation.
 */

public class BaseAccountInformation {
    public String AccountID = "";
    public String VIN = "";
    public String TCUID = "";

    public BaseAccountInformation() {

    }

    public BaseAccountInformation(String accountid, String vin, String tcuid) {
        this.AccountID = accountid;
        this.VIN = vin;
        this.TCUID = tcuid;
    }
}
