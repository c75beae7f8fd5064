/*
 * Holds the reply to a vehicle locate initiate call and decides whether it was accepted. Every
 * field except targetName starts as an empty string, so a reply that never sets them fails
 * validateResponse instead of hitting null.
 */
package com.library.verizon.feature.vehiclelocate;

import com.library.verizon.base.ServiceResponse;

/**
 * Response Object for Vehicle Locate Request. This response will be the first
 * part of ASYNC call.
 */

public class VehicleLocateInitiatedResponse extends ServiceResponse {

	public String	responseCode		= "";

	public String	responseDescription	= "";

	public String	targetName;

	public String	tcuId				= "";

	public String	type				= "";

	public String	transactionId		= "";

	public String getResponseCode() {

		return responseCode;
	}

	public String getResponseDescription() {

		return responseDescription;
	}

	public String getTargetName() {

		return targetName;
	}

	public String getTcuId() {

		return tcuId;
	}

	public String getTransactionId() {

		return transactionId;
	}

	public String getType() {

		return type;
	}

	public void setResponseCode(String responseCode) {

		this.responseCode = responseCode;
	}

	public void setResponseDescription(String responseDescription) {

		this.responseDescription = responseDescription;
	}

	public void setTargetName(String targetName) {

		this.targetName = targetName;
	}

	public void setTcuId(String tcuId) {

		this.tcuId = tcuId;
	}

	public void setTransactionId(String transactionId) {

		this.transactionId = transactionId;
	}

	public void setType(String type) {

		this.type = type;
	}

	/**
	 * True only when both values are non-null and, after trimming, responseDescription equals
	 * "opSuccess" exactly while responseCode matches "TOS Received" in any case. For example, code
	 * " tos received " with description "opSuccess" passes, but description "OpSuccess" fails.
	 */
	@Override
	public boolean validateResponse() {

		if (responseDescription != null && responseCode != null) {
			return responseDescription.trim().equals("opSuccess")
					&& responseCode.trim().equalsIgnoreCase("TOS Received");

		}
		return false;
	}
}
