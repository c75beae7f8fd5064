/*
 * Response for reading delivery methods: an inherited Response block plus a Data block carrying
 * lists of Email and Phone entries and a previous-registration indicator. Unlike the add response,
 * the constructor and field initialisers build the whole tree, including Response, Data, and
 * EmailList and PhoneList with empty ArrayLists. A fresh object can therefore be walked without
 * null checks until a setter replaces a part with null. Success is judged from the response code
 * in validateResponse.
 */
package com.library.verizon.feature.Layer7.deliveryMethod;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;
import com.library.verizon.feature.Layer7.commonLayer7.Email;
import com.library.verizon.feature.Layer7.commonLayer7.Phone;

import java.util.ArrayList;
import java.util.List;

/**
 * handles the deliveryMethod service
 */
public class GetDeliveryMethodResponse extends BaseResponse {

    public DataGetDeliveryResponse Data = new DataGetDeliveryResponse();

    /**
     * Creates the inherited Response so getResponse on a fresh object is not null; context is left
     * null.
     */
    public GetDeliveryMethodResponse() {
        Response = new Response();
    }

    public DataGetDeliveryResponse getData () {
        return Data;
    }

    public void setData (DataGetDeliveryResponse data) {
        this.Data = data;
    }


    public class DataGetDeliveryResponse {
        public EmailList Emails = new EmailList();

        public PhoneList Phones = new PhoneList();

        public EmailList getEmails () {
            return Emails;
        }

        public PhoneList getPhones () {
            return Phones;
        }

        public void setEmails (EmailList Emails) {
            this.Emails = Emails;
        }

        public void setPhones (PhoneList Phones) {
            this.Phones = Phones;
        }

        public String PreviousRegistrationIndicator;

        public String getPreviousRegistrationIndicator() {
            return PreviousRegistrationIndicator;
        }

        public void setPreviousRegistrationIndicator(String previousRegistrationIndicator) {
            PreviousRegistrationIndicator = previousRegistrationIndicator;
        }

        /**
         * The list sits one level down, under Emails.Email; it is read with getEmailList and
         * written with setEmail.
         */
        public class EmailList {
            public List<Email> Email = new ArrayList<>();

            public List<Email> getEmailList() {
                return Email;
            }
            public void setEmail(List<Email> Email) {
                this.Email = Email;
            }
        }

        public class PhoneList {
            public List<Phone> Phone = new ArrayList<>();

            public List<Phone> getPhoneList() {
                return Phone;
            }
            public void setPhone(List<Phone> Email) {
                this.Phone = Email;
            }
        }

    }

    /**
     * Same rule as the add response: a trimmed code of 2000 or 2010 passes, and a missing Response
     * or code returns false.
     */
    @Override
    public boolean validateResponse () {
        return Response != null && Response.getResponseCode() != null &&
                (Response.getResponseCode().trim().equalsIgnoreCase("2000")
                        || Response.getResponseCode().trim().equalsIgnoreCase("2010"));
    }
}
