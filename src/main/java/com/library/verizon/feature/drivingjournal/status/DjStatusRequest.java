/*
 * Builds a driving journal status request from a context and a Data object. Data wraps an
 * AccountInformation plus a TCU type. Both nested classes are static and built through
 * constructors that take all their values at once. Nothing is created by default, so context and
 * Data stay null until set.
 */
package com.library.verizon.feature.drivingjournal.status;

import com.library.verizon.base.MbContext;

public class DjStatusRequest {

    public MbContext context;
    /**
     * Named Data, like the nested type, so inside this class the name refers to the field in value
     * positions and to the type in declarations.
     */
    public Data Data;

    public void setContext(MbContext context) {

        this.context = context;
    }

    public void setData(Data data) {

        Data = data;
    }

    public static class Data{

        public AccountInformation AccountInformation;
        public String tcuType;

        public Data(AccountInformation accountInformation, String tcuType) {
            AccountInformation = accountInformation;
            this.tcuType = tcuType;
        }

        public void setAccountInformation(AccountInformation accountInformation) {
            AccountInformation = accountInformation;
        }

        public void setTcuType(String tcuType) {
            this.tcuType = tcuType;
        }
    }

    public static class AccountInformation{
        public String TCUID;
        public String VIN;
        public String AccountID;


        /**
         * The parameter order is TCUID, AccountID, VIN, which differs from the field order. A
         * caller must pass the account ID second and the VIN third, or the two values end up
         * swapped.
         */
        public AccountInformation(String TCUID, String AccountID , String VIN) {
            this.TCUID = TCUID;
            this.VIN = VIN;
            this.AccountID = AccountID;
        }

        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        public void setTCUID(String TCUID) {
            this.TCUID = TCUID;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }




    }
}
