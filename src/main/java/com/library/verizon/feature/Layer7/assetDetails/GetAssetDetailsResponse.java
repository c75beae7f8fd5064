/*
 * Carries the asset-details reply as a status inherited from BaseResponse plus a nested
 * DataGetAssetResponse of string attributes and optional phone and email lists. The accessors only
 * read and write the public fields, with no parsing, conversion or checks, so every value stays
 * exactly as it was set. validateResponse holds the only logic: it decides success from the
 * inherited Response's code alone and never looks at Data. The three nested classes are non-static
 * inner classes, so each of their instances is bound to an enclosing GetAssetDetailsResponse and
 * cannot be created without one.
 */
package com.library.verizon.feature.Layer7.assetDetails;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;
import com.library.verizon.feature.Layer7.commonLayer7.Email;
import com.library.verizon.feature.Layer7.commonLayer7.Phone;

import java.util.List;

/**
 * Layer7's getAssetDetails API specific response object based on {@link BaseResponse}.
 */
public class GetAssetDetailsResponse extends BaseResponse{

    /**
     * Starts non-null so a fresh response can be filled in or read without a null check, but
     * setData accepts null and would undo that.
     */
    public DataGetAssetResponse Data = new DataGetAssetResponse();

    /**
     * Returns the same object that is held, not a copy, so changes made through it show up in this
     * response.
     */
    public DataGetAssetResponse getData() {
        return Data;
    }

    /**
     * Replaces the whole payload object rather than merging into it; any fields set on the
     * previous Data are lost.
     */
    public void setData(DataGetAssetResponse data) {
        Data = data;
    }

    /**
     * Flat holder for the asset attributes. Every scalar attribute is a String, including dates,
     * years and capability flags, so callers must parse or compare text themselves; an absent
     * value stays null.
     */
    public class DataGetAssetResponse {

        /**
         * The public fields and the get/set pairs below refer to the same storage, so writing
         * either one is seen through the other.
         */
        public String AccountID;
        public String AccountName;
        public String AssetID;
        public String BodyStyle;
        public String CurrencyCode;
        public String DeviceID;
        public String DeviceType;
        public String DoorLockCapability;
        public String DoorStyle;
        public String Engine;
        public String ExteriorColor;
        public String FactoryFeedDate;
        public String Fuel;
        public String GraphicConsole;
        public String HandsFreePhone;
        public String MBConciergeContact;
        public String MBCustomerContact;
        public String MBRoadSideContact;
        public String MSISDN;
        public String Model;
        public String ModelYear;
        public String OEM;
        public String OTARDate;
        public String PowerDoorLocks;
        public String ShippedDate;
        public String ABSInstalled;
        public String IsRemoteStartCapable;
        public String MBFinancialContact;
        public String POISupport;
        public String SubscriberEndDate;
        public String TextConsole;
        public String TheftAlarm;
        public String Transmission;
        public String Trim;
        public String TrunkButtonPresent;
        public String VIN;
        public String VehicleLicensePlate;
        public String VehicleLine;
        public String IsPOICapable;
        public String SubscriberProduct;
        /**
         * Declaring a field with the same name as its type compiles because Java keeps variable
         * and type names apart; the getter's return type still resolves to the Phones class. The
         * field is not initialised, so it is null until set.
         */
        public Phones Phones;
        /**
         * Like Phones, this starts null, so a caller must null-check it before reaching the list
         * inside.
         */
        public Emails Emails;

        public String getAccountID() {
            return AccountID;
        }

        public void setAccountID(String accountID) {
            AccountID = accountID;
        }

        public String getAccountName() {
            return AccountName;
        }

        public void setAccountName(String accountName) {
            AccountName = accountName;
        }

        public String getAssetID() {
            return AssetID;
        }

        public void setAssetID(String assetID) {
            AssetID = assetID;
        }

        public String getBodyStyle() {
            return BodyStyle;
        }

        public void setBodyStyle(String bodyStyle) {
            BodyStyle = bodyStyle;
        }

        public String getCurrencyCode() {
            return CurrencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            CurrencyCode = currencyCode;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String deviceID) {
            DeviceID = deviceID;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public String getDoorLockCapability() {
            return DoorLockCapability;
        }

        public void setDoorLockCapability(String doorLockCapability) {
            DoorLockCapability = doorLockCapability;
        }

        public String getDoorStyle() {
            return DoorStyle;
        }

        public void setDoorStyle(String doorStyle) {
            DoorStyle = doorStyle;
        }

        public String getEngine() {
            return Engine;
        }

        public void setEngine(String engine) {
            Engine = engine;
        }

        public String getExteriorColor() {
            return ExteriorColor;
        }

        public void setExteriorColor(String exteriorColor) {
            ExteriorColor = exteriorColor;
        }

        public String getFactoryFeedDate() {
            return FactoryFeedDate;
        }

        public void setFactoryFeedDate(String factoryFeedDate) {
            FactoryFeedDate = factoryFeedDate;
        }

        public String getFuel() {
            return Fuel;
        }

        public void setFuel(String fuel) {
            Fuel = fuel;
        }

        public String getGraphicConsole() {
            return GraphicConsole;
        }

        public void setGraphicConsole(String graphicConsole) {
            GraphicConsole = graphicConsole;
        }

        public String getHandsFreePhone() {
            return HandsFreePhone;
        }

        public void setHandsFreePhone(String handsFreePhone) {
            HandsFreePhone = handsFreePhone;
        }

        public String getMBConciergeContact() {
            return MBConciergeContact;
        }

        public void setMBConciergeContact(String MBConciergeContact) {
            this.MBConciergeContact = MBConciergeContact;
        }

        public String getMBCustomerContact() {
            return MBCustomerContact;
        }

        public void setMBCustomerContact(String MBCustomerContact) {
            this.MBCustomerContact = MBCustomerContact;
        }

        public String getMBRoadSideContact() {
            return MBRoadSideContact;
        }

        public void setMBRoadSideContact(String MBRoadSideContact) {
            this.MBRoadSideContact = MBRoadSideContact;
        }

        public String getMSISDN() {
            return MSISDN;
        }

        public void setMSISDN(String MSISDN) {
            this.MSISDN = MSISDN;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public String getModelYear() {
            return ModelYear;
        }

        public void setModelYear(String modelYear) {
            ModelYear = modelYear;
        }

        public String getOEM() {
            return OEM;
        }

        public void setOEM(String OEM) {
            this.OEM = OEM;
        }

        public String getOTARDate() {
            return OTARDate;
        }

        public void setOTARDate(String OTARDate) {
            this.OTARDate = OTARDate;
        }

        public String getPowerDoorLocks() {
            return PowerDoorLocks;
        }

        public void setPowerDoorLocks(String powerDoorLocks) {
            PowerDoorLocks = powerDoorLocks;
        }

        public String getShippedDate() {
            return ShippedDate;
        }

        public void setShippedDate(String shippedDate) {
            ShippedDate = shippedDate;
        }

        public String getABSInstalled() {
            return ABSInstalled;
        }

        public void setABSInstalled(String ABSInstalled) {
            this.ABSInstalled = ABSInstalled;
        }

        public String getIsRemoteStartCapable() {
            return IsRemoteStartCapable;
        }

        public void setIsRemoteStartCapable(String isRemoteStartCapable) {
            IsRemoteStartCapable = isRemoteStartCapable;
        }

        public String getMBFinancialContact() {
            return MBFinancialContact;
        }

        public void setMBFinancialContact(String MBFinancialContact) {
            this.MBFinancialContact = MBFinancialContact;
        }

        public String getPOISupport() {
            return POISupport;
        }

        public void setPOISupport(String POISupport) {
            this.POISupport = POISupport;
        }

        public String getSubscriberEndDate() {
            return SubscriberEndDate;
        }

        public void setSubscriberEndDate(String subscriberEndDate) {
            SubscriberEndDate = subscriberEndDate;
        }

        public String getTextConsole() {
            return TextConsole;
        }

        public void setTextConsole(String textConsole) {
            TextConsole = textConsole;
        }

        public String getTheftAlarm() {
            return TheftAlarm;
        }

        public void setTheftAlarm(String theftAlarm) {
            TheftAlarm = theftAlarm;
        }

        public String getTransmission() {
            return Transmission;
        }

        public void setTransmission(String transmission) {
            Transmission = transmission;
        }

        public String getTrim() {
            return Trim;
        }

        public void setTrim(String trim) {
            Trim = trim;
        }

        public String getTrunkButtonPresent() {
            return TrunkButtonPresent;
        }

        public void setTrunkButtonPresent(String trunkButtonPresent) {
            TrunkButtonPresent = trunkButtonPresent;
        }

        public String getVIN() {
            return VIN;
        }

        public void setVIN(String VIN) {
            this.VIN = VIN;
        }

        public String getVehicleLicensePlate() {
            return VehicleLicensePlate;
        }

        public void setVehicleLicensePlate(String vehicleLicensePlate) {
            VehicleLicensePlate = vehicleLicensePlate;
        }

        public String getVehicleLine() {
            return VehicleLine;
        }

        public void setVehicleLine(String vehicleLine) {
            VehicleLine = vehicleLine;
        }

        public String getIsPOICapable() {
            return IsPOICapable;
        }

        public void setIsPOICapable(String isPOICapable) {
            IsPOICapable = isPOICapable;
        }

        public String getSubscriberProduct() {
            return SubscriberProduct;
        }

        public void setSubscriberProduct(String subscriberProduct) {
            SubscriberProduct = subscriberProduct;
        }

        /**
         * Returns the wrapper object, not the list; the phone entries sit one level deeper, in
         * Phones.Phone.
         */
        public Phones getPhones() {
            return Phones;
        }

        public void setPhones(Phones phones) {
            Phones = phones;
        }

        /**
         * Returns the wrapper, whose Email list holds the entries; either level may be null when
         * nothing was set.
         */
        public Emails getEmails() {
            return Emails;
        }

        public void setEmails(Emails emails) {
            Emails = emails;
        }
    }

    /**
     * Wraps the email list in its own object instead of putting the list straight on the payload,
     * so reading the entries takes two steps: getEmails().getEmail().
     */
    public class Emails {

        /**
         * Left uninitialised, so it is null rather than an empty list until it is set; the list
         * passed to setEmail is stored as is.
         */
        public List<Email> Email ;

        public List<Email> getEmail() {
            return Email;
        }

        public void setEmail(List<Email> email) {
            Email = email;
        }
    }

    /**
     * Same wrapper shape as Emails, holding the phone entries one level below the payload.
     */
    public class Phones {

        /**
         * Null until set, and the setter keeps the given list reference, so later changes to that
         * list also show up here.
         */
        public List<Phone> Phone ;

        public List<Phone> getPhone() {
            return Phone;
        }

        public void setPhone(List<Phone> phone) {
            Phone = phone;
        }
    }

    /**
     * Checks three conditions in order, and a later check only runs when the earlier ones pass, so
     * a missing Response or a missing code returns false instead of throwing.
     */
    @Override
    public boolean validateResponse() {
        // Starting at false means any case the condition does not accept, including null input,
        // reports the response as invalid.
        boolean isValid = false;

        // The code is trimmed and compared without regard to case against the literal "2000". For
        // example, " 2000 " trims to "2000" and passes, "2001" fails, and an empty code fails
        // because it is not equal to "2000".
        if( Response != null
                && Response.getResponseCode() != null
                && Response.getResponseCode().trim().equalsIgnoreCase("2000")){
            // Reached only when all three checks pass; no other path sets the flag.
            isValid = true;
        }

        // Only the status code is judged; a valid result does not mean that Data or any of its
        // fields were filled.
        return isValid;
    }
}
