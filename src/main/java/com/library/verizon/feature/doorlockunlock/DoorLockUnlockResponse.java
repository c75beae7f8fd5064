/*
 * Carries the reply to a door lock or unlock request as seven string fields with getters and
 * setters, and decides success from the response description alone. Every field starts as an empty
 * string, so the getters return "" rather than null unless a setter was given null.
 */
package com.library.verizon.feature.doorlockunlock;

import com.library.verizon.base.ServiceResponse;

/**
 * Extends ServiceResponse, whose validateResponse contract this class fills in.
 */
public class DoorLockUnlockResponse extends ServiceResponse{

    public String transactionId = "";
    public String responseCode = "";
    public String responseDescription = "";
    public String errorCode = "";
    public String errorMessage = "";
    public String startDate = "";
    public String targetName = "";

    public String getErrorCode(){
        return errorCode;
    }

    public String getErrorMessage(){
        return errorMessage;
    }

    public String getResponseCode(){
        return responseCode;
    }

    public String getResponseDescription(){
        return responseDescription;
    }

    public String getStartDate(){
        return startDate;
    }

    public String getTargetName(){
        return targetName;
    }

    public String getTransactionId(){
        return transactionId;
    }

    @Override
    public boolean validateResponse() {
        // Only a description of "opSuccess", ignoring case and surrounding spaces, counts as
        // success. For example, " OPSUCCESS " trims and matches, so it is true, while "" or null
        // is false. Response and error codes play no part. The null test guards against a setter
        // having stored null.
        if (responseDescription != null && responseDescription.trim().equalsIgnoreCase("opSuccess"))
            return true;
        return false;
    }

    // -------------------- SETTERS -------------------------//

    public void setErrorCode(String errorCode){
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }

    public void setResponseCode(String responseCode){
        this.responseCode = responseCode;
    }

    public void setResponseDescription(String responseDescription){
        this.responseDescription = responseDescription;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public void setTargetName(String targetName){
        this.targetName = targetName;
    }

    public void setTransactionId(String transactionId){
        this.transactionId = transactionId;
    }
}
