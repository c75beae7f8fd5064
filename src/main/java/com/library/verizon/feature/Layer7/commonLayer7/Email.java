package com.library.verizon.feature.Layer7.commonLayer7;

/**
 * One email contact entry, as held in the delivery-method reply list. PrimaryContactIndicator is
 * text, not a boolean, so compare it as a string.
 */
public class Email {
    public String CommunicationToken;

    public String PrimaryContactIndicator;

    public String Address;

    /**
     * @return the communicationToken
     */
    public String getCommunicationToken() {
        return CommunicationToken;
    }

    /**
     * @param CommunicationToken the communicationToken to set
     */
    public void setCommunicationToken(String CommunicationToken) {
        this.CommunicationToken = CommunicationToken;
    }

    /**
     * @return the primaryContactIndicator
     */
    public String getPrimaryContactIndicator() {
        return PrimaryContactIndicator;
    }

    /**
     * @param PrimaryContactIndicator the primaryContactIndicator to set
     */
    public void setPrimaryContactIndicator(String PrimaryContactIndicator) {
        this.PrimaryContactIndicator = PrimaryContactIndicator;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return Address;
    }

    /**
     * @param Address the address to set
     */
    public void setAddress(String Address) {
        this.Address = Address;
    }
}
