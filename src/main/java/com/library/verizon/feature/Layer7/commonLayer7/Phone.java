package com.library.verizon.feature.Layer7.commonLayer7;

/**
 * One phone contact entry: the same fields as Email plus Number. It does not extend Email, so a
 * change to a shared field must be made in both classes.
 */
public class Phone {
    public String CommunicationToken;

    public String PrimaryContactIndicator;

    public String Address;

    /**
     * Kept as a String, so leading zeros and symbols such as a plus sign survive exactly as given.
     */
    public String Number;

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

    /**
     * @return the number
     */
    public String getNumber() {
        return Number;
    }

    /**
     * @param Number the number to set
     */
    public void setNumber(String Number) {
        this.Number = Number;
    }
}
