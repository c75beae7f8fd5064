/*
 * Holds the request payload for the asset-details call as one RequestData, created non-null on
 * construction and replaceable through setData.
 */
package com.library.verizon.feature.Layer7.assetDetails;

import com.library.verizon.feature.Layer7.commonLayer7.RequestData;

/**
 * The request object for Layer7's getAssetDetails API.
 */

public class GetAssetDetailsRequest {


    public RequestData Data = new RequestData();

    public RequestData getData() {
        return Data;
    }

    public void setData(RequestData data) {
        Data = data;
    }

}
