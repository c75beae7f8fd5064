package com.library.verizon.feature.account;

import com.library.verizon.base.ServiceResponse;
import com.library.verizon.util.ServiceLibraryConst;

/**
 * Account holder details shown on the account screen. Phone numbers are kept as the server sends
 * them; the screen formats them.
 */
public class AccountDetailsResposne extends ServiceResponse {

    public String responseDescription = "";
    public String accountName;
    public String accountStatus;
    public String email;
    public String emergencyContact;
    public String emergencyNumber;
    public String primaryNumber;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getEmail() {
        return email;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyNumber() {
        return emergencyNumber;
    }

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    /**
     * Success is the description "ACCOUNT INFORMATION FOUND.", case ignored.
     */
    @Override
    public boolean validateResponse() {
        return responseDescription != null && responseDescription.trim()
                .equalsIgnoreCase(ServiceLibraryConst.ResponseDescription.ACCOUNT_INFORMATION_FOUND);
    }
}
