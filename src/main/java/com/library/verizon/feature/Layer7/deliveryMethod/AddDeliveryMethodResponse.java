/*
 * Response for adding a delivery method: the inherited context and Response block plus a Data
 * block with the account ID and a DeliveryMethod made of communication token, location and type.
 * Data is not created here and stays null until set, unlike the get response. validateResponse
 * decides success from the response code alone.
 */
package com.library.verizon.feature.Layer7.deliveryMethod;

import com.library.verizon.feature.Layer7.commonLayer7.BaseResponse;

/**
 * handles the deliveryMethod service
 */
public class AddDeliveryMethodResponse extends BaseResponse {
    public DataAddDeliveryResponse Data;

    public DataAddDeliveryResponse getData () {
        return Data;
    }

    public void setData (DataAddDeliveryResponse data) {
        this.Data = data;
    }


    /**
     * Inner classes nested two deep, so a DataAddDeliveryMethod instance needs an enclosing
     * DataAddDeliveryResponse, which in turn needs an enclosing AddDeliveryMethodResponse.
     */
    public class DataAddDeliveryResponse {
        public String AccountID;

        public DataAddDeliveryMethod DeliveryMethod;

        public String getAccountID () {
            return AccountID;
        }

        public DataAddDeliveryMethod getDeliveryMethod () {
            return DeliveryMethod;
        }

        public void setAccountID (String ServiceId) {
            this.AccountID = ServiceId;
        }

        public void setDeliveryMethod (DataAddDeliveryMethod DeliveryMethod) {
            this.DeliveryMethod = DeliveryMethod;
        }
        public class DataAddDeliveryMethod {
            public String CommunicationToken;

            public String Location;

            public String Type;

            public String getCommunicationToken () {
                return CommunicationToken;
            }

            public String getLocation () {
                return Location;
            }



            public String getType () {
                return Type;
            }


            public void setCommunicationToken (String communicationToken) {
                CommunicationToken = communicationToken;
            }

            public void setLocation (String location) {
                Location = location;
            }


            public void setType (String Type) {
                this.Type = Type;
            }
        }
    }

    /**
     * Accepts the codes 2000 and 2010 after trimming, so " 2010 " passes and "201" fails. A null
     * Response or null code returns false before trim is reached, so no NullPointerException is
     * thrown.
     */
    @Override
    public boolean validateResponse () {
        return Response != null && Response.getResponseCode() != null &&
                (Response.getResponseCode().trim().equalsIgnoreCase("2000")
                        || Response.getResponseCode().trim().equalsIgnoreCase("2010"));
    }
}
