/*
 * Wraps a single RequestData under the Data field, created at construction so getData returns it
 * until setData replaces it.
 */
package com.library.verizon.feature.Layer7.deliveryMethod;

import com.library.verizon.feature.Layer7.commonLayer7.RequestData;

public class AddDeliveryMethodRequest {
    public RequestData Data = new RequestData();

    public RequestData getData () {
        return Data;
    }

    public void setData (RequestData Data) {
        this.Data = Data;
    }
}
