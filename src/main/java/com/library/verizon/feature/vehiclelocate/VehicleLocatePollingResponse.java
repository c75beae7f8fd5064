/*
 * Holds the reply to a vehicle locate poll, including the reported position, and decides whether
 * the poll succeeded. All fields start as empty strings. status, heading and tcuMSDate have no
 * accessors and are reachable only as public fields.
 */
package com.library.verizon.feature.vehiclelocate;

import com.library.verizon.base.ServiceResponse;

/**
 * Response Object for Vehicle Locate Request. This response will be the second 
 * part (last updated location response) of ASYNC call.
 */
public class VehicleLocatePollingResponse extends ServiceResponse {

	public String error = "";

	public String status = "";

	public String description = "";

	public String latitude = "";

	public String longitude = "";

	public String heading = "";

	public String tcuMSDate = "";

	public String targetName = "";

	public String transactionId = "";

	public String getDescription() {

		return description;
	}

	public String getError() {

		return error;
	}

	public String getLatitude() {

		return latitude;
	}

	public String getLongitude() {

		return longitude;
	}

	public String getTargetName() {

		return targetName;
	}

	public String getTransactionId() {

		return transactionId;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	public void setError(String error) {

		this.error = error;
	}

	public void setLatitude(String latitude) {

		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {

		this.longitude = longitude;
	}

	public void setTargetName(String targetName) {

		this.targetName = targetName;
	}

	public void setTransactionId(String transactionId) {

		this.transactionId = transactionId;
	}

	/**
	 * Looks only at description, untrimmed and case-sensitive, so " opSuccess" with a leading
	 * space fails. error and status play no part, and a null description gives false.
	 */
	@Override
	public boolean validateResponse() {

		if (description != null)
			return description.equals("opSuccess");
		else
			return false;
	}
}
