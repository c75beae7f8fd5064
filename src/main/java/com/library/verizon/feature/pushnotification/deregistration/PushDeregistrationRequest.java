package com.library.verizon.feature.pushnotification.deregistration;

import com.library.verizon.util.LibraryUtil;

/**
 * DTO class for Push Deregistraion Request.
 */

public class PushDeregistrationRequest {

    /**
     * Subobject that contains DTO information.
     */
    public String application_id;
    /**
     * Unlike the RCS and departure time requests, these fields have no initial value. Each one,
     * application_id included, is null until its setter is called.
     */
    public String account_id;
    public String token;

    /**
     *getAccount_id() is method to get the member variable account_id
     * @return account_id in String value.
     */
    public String getAccount_id() {
        return account_id;
    }

    /**
     *setAccount_id() is method to set account_id
     * in member variable
     * @param account_id is member passed in.
     */
    public void setAccount_id(String account_id) {
        // Setters store the value as given, null or empty, with no check.
        this.account_id = account_id;
    }

    /**
     *getApplication_id() is method to get the
     * member variable application_id
     * @return application_id in String value.
     */
    public String getApplication_id() {
        return application_id;
    }

    /**
     *setApplication_id() is method to set application_id
     * in member variable
     * @param application_id is member passed in.
     */
    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    /**
     *getToken() is method to get the
     * member variable token
     * @return token in String value.
     */

    public String getToken() {
        return token;
    }

    /**
     *setToken() is method to set token
     * in member variable
     * @param token is member passed in.
     */

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Method to get Json Payload for request call of Push DeRegistration
     *
     * @return string value.
     */

    public String getJsonRequestPayload() {

        // The object is converted as it stands, so any field left unset is still null when this
        // runs.
        return LibraryUtil.getStringFromObject(this);
    }
}
