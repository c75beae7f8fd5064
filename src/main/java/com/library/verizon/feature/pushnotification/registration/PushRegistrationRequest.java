package com.library.verizon.feature.pushnotification.registration;

import com.library.verizon.util.LibraryUtil;

/**
 * DTO class for Push Registraion Request.
 */

public class PushRegistrationRequest {

    /**
     * Subobject that contains DTO information.
     */
    public String application_id;
    /**
     * None of the ten fields has an initial value, so each stays null until it is set. Most names
     * are lower case with underscores, but OSVersion is not, and each accessor follows its own
     * field's spelling.
     */
    public String account_id;
    public String token;
    public String device_type;
    public String platform;
    public String locale;
    public String notification_environment;
    public String OSVersion;
    /**
     * Coordinates are held as strings, so no numeric or range check happens here and any text
     * given is stored.
     */
    public String latitude;
    public String longitude;

    /**
     * getAccount_id() is method to get the
     * member variable account_id
     * @return account_id in String value.
     */
    public String getAccount_id() {
        return account_id;
    }

    /**
     * setAccount_id() is method to set account_id
     * in member variable
     * @param account_id is member passed in.
     */
    public void setAccount_id(String account_id) {
        // Setters store the value as given, null or empty, with no check.
        this.account_id = account_id;
    }

    /**
     * getApplication_id() is method to get the
     * member variable application_id
     * @return application_id in String value.
     */
    public String getApplication_id() {
        return application_id;
    }

    /**
     * setApplication_id() is method to set application_id
     * in member variable
     * @param application_id is member passed in.
     */
    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    /**
     * getToken() is method to get the
     * member variable token
     * @return token in String value.
     */
    public String getToken() {
        return token;
    }

    /**
     * setToken() is method to set token
     * in member variable
     * @param token is member passed in.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * getDevice_type() is method to get the
     * member variable device_type
     * @return device_type in String value.
     */
    public String getDevice_type() {
        return device_type;
    }

    /**
     * setDevice_type() is method to set device_type
     * in member variable
     * @param device_type is member passed in.
     */
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    /**
     * getPlatform() is method to get the
     * member variable platform
     * @return platform in String value.
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * setPlatform() is method to set platform
     * in member variable
     * @param platform is member passed in.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * getLocale() is method to get the
     * member variable locale
     * @return locale in String value.
     */
    public String getLocale() {
        return locale;
    }

    /**
     * setLocale() is method to set locale
     * in member variable
     * @param locale is member passed in.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * getNotification_environment() is method to get the
     * member variable notification_environment
     * @return notification_environment in String value.
     */
    public String getNotification_environment() {
        return notification_environment;
    }

    /**
     * setNotification_environment() is method to set
     * notification_environment in member variable
     * @param notification_environment is member passed in.
     */
    public void setNotification_environment(String notification_environment) {
        this.notification_environment = notification_environment;
    }

    /**
     * getOSVersion() is method to get the
     * member variable OSVersion
     * @return OSVersion in String value.
     */
    public String getOSVersion() {
        return OSVersion;
    }

    /**
     * setOSVersion() is method to set
     * OSVersion in member variable
     * @param OSVersion is member passed in.
     */
    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    /**
     * getLatitude() is method to get the
     * member variable latitude
     * @return latitude in String value.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * setLatitude() is method to set
     * latitude in member variable
     * @param latitude is member passed in.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * getLongitude() is method to get the
     * member variable longitude
     * @return longitude in String value.
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * setLongitude() is method to set
     * longitude in member variable
     * @param longitude is member passed in.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Method to get Json Payload for request call of Push Registration
     *
     * @return string value.
     */
    public String getJsonRequestPayload() {

        // The object is converted as it stands, so every field the call needs must be set first.
        // Unset fields are null at this point.
        return LibraryUtil.getStringFromObject(this);
    }

}
