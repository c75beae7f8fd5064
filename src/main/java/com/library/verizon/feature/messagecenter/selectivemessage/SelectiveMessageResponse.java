/*
 * Holds one message's body, subject, url and rich text along with error and response codes.
 * validateResponse judges success from the error description rather than from the response code.
 */
package com.library.verizon.feature.messagecenter.selectivemessage;

import com.library.verizon.base.ServiceResponse;

public class SelectiveMessageResponse extends ServiceResponse {

    /**
     * errorDesc carries the success text that validateResponse checks, so it has to be set even on
     * a successful reply.
     */
    public String errorCode;
    public String errorDesc;
    public String messageBody;
    public String messageId;
    public String messageSubject;
    public String messageUrl;
    public String responseCode;
    public String richText;




    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageSubject() {
        return messageSubject;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getRichText() {
        return richText;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    /**
     * True when errorDesc equals SUCCESS or Operation is success, ignoring case. For example,
     * success passes, while Operation success fails and null fails. responseCode is never
     * consulted.
     */
    @Override
    public boolean validateResponse() {
        return errorDesc != null && (errorDesc.equalsIgnoreCase("SUCCESS")|| errorDesc.equalsIgnoreCase("Operation is success"));
    }
}
