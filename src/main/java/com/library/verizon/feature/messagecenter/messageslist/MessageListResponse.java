/*
 * Holds a list reply: an account id, error fields, two counts kept as strings, and two separate
 * lists built from the nested item types. The outer class has only getters, so its fields are
 * filled by direct assignment to the public fields. validateResponse decides success from the
 * error fields and the total count, never from the lists.
 */
package com.library.verizon.feature.messagecenter.messageslist;

import com.library.verizon.base.ServiceResponse;

import java.util.ArrayList;

public class MessageListResponse extends ServiceResponse {

    public String accountId;
    public String errorCode;
    public String errorDesc;
    /**
     * Read back through getMessagesList, not through a getter named after the field.
     */
    public ArrayList<MessageRspItem> messageListRspItems;
    public ArrayList<MessageListItem> messageListItems;
    /**
     * Counts are kept as text and never parsed here, so a non-numeric value passes through
     * unchanged.
     */
    public String newMsgCount;
    public String totalMsgCount;

    public String getAccountId() {
        return accountId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Returns the stored list itself, which is null if it was never assigned; changes made to the
     * returned list alter this response.
     */
    public ArrayList<MessageListItem> getMessageListItems() {
        return messageListItems;
    }

    public ArrayList<MessageRspItem> getMessagesList() {
        return messageListRspItems;
    }

    public String getNewMsgCount() {
        return newMsgCount;
    }

    public String getTotalMsgCount() {
        return totalMsgCount;
    }

    /**
     * True only when both error fields are null and totalMsgCount is not null. For example, null
     * errorCode, null errorDesc and a count of 0 passes, while an errorDesc of empty string fails
     * because it is not null. Neither list has to be present.
     */
    @Override
    public boolean validateResponse() {
        return errorDesc == null && errorCode == null && totalMsgCount != null ;
    }

    /**
     * Item type for messageListRspItems, with a getter and a setter for each of its six string
     * fields.
     */
    public static class MessageRspItem {

        public String badge;
        public String msgBody;
        public String msgId;
        public String msgRead;
        public String msgSubject;
        public String richText;

        public String getBadge() {
            return badge;
        }

        public String getMsgBody() {
            return msgBody;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getMsgRead() {
            return msgRead;
        }

        public String getMsgSubject() {
            return msgSubject;
        }

        public String getRichText() {
            return richText;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setMsgBody(String msgBody) {
            this.msgBody = msgBody;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMsgRead(String msgRead) {
            this.msgRead = msgRead;
        }

        public void setMsgSubject(String msgSubject) {
            this.msgSubject = msgSubject;
        }

        public void setRichText(String richText) {
            this.richText = richText;
        }
    }

    /**
     * Item type for messageListItems. It has only getters, so its eleven fields are filled by
     * direct assignment to the public fields.
     */
    public static class MessageListItem {

        public String accountId;
        public String createdDate;
        public String messageBody;
        public String messageDelete;
        public String messageRead;
        public String messageUrl;
        public String subject;
        public String richText;
        public String badge;
        public String campaignVinMsgId;
        public String uuid;

        public String getAccountId() {
            return accountId;
        }

        public String getBadge() {
            return badge;
        }

        public String getCampaignVinMsgId() {
            return campaignVinMsgId;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getMessageBody() {
            return messageBody;
        }

        public String getMessageDelete() {
            return messageDelete;
        }

        public String getMessageRead() {
            return messageRead;
        }

        public String getMessageUrl() {
            return messageUrl;
        }

        public String getRichText() {
            return richText;
        }

        public String getSubject() {
            return subject;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
