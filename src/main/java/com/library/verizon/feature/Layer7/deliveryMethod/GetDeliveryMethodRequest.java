/*
 * Same shape as the add request: one RequestData is created at construction under Data, so callers
 * set its fields through getData.
 */
package com.library.verizon.feature.Layer7.deliveryMethod;

import com.library.verizon.feature.Layer7.commonLayer7.RequestData;

public class GetDeliveryMethodRequest {


    public RequestData Data = new RequestData();

    public RequestData getData () {
        return Data;
    }

    public void setData (RequestData Data) {
        this.Data = Data;
    }
}
