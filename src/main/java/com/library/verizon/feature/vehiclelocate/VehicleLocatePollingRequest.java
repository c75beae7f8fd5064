/*
 * Holds the string fields of a vehicle locate polling call. Like the initiate request, it builds
 * its body in getJsonRequestPayload by passing the whole object to
 * LibraryUtil.getStringFromObject. It carries no coordinate or TCU fields, and every field stays
 * null until set.
 */
package com.library.verizon.feature.vehiclelocate;

import com.library.verizon.util.LibraryUtil;

/**
 * @Information Vehicle Locate has express ASYNC pattern to match. A polling is
 *              required to check response from backend system if the result was
 *              achieved for the request
 * 
 */

public class VehicleLocatePollingRequest {

	public String	applicationName;

	public String	organization;

	public String	region;

	public String	sourceName;

	public String	timeStamp;

	/**
	 * Stored as given, with no check for null or empty.
	 */
	public String	transactionId;

	public String getApplicationName() {

		return applicationName;
	}

	/**
	 * Uses the field values at call time, so set transactionId and the rest before calling.
	 */
	public String getJsonRequestPayload() {

		return LibraryUtil.getStringFromObject(this);
	}

	public String getOrganization() {

		return organization;
	}

	public String getRegion() {

		return region;
	}

	public String getSourceName() {

		return sourceName;
	}

	public String getTimeStamp() {

		return timeStamp;
	}

	public String getTransactionId() {

		return transactionId;
	}

	public void setApplicationName(String applicationName) {

		this.applicationName = applicationName;
	}

	public void setOrganization(String organization) {

		this.organization = organization;
	}

	public void setRegion(String region) {

		this.region = region;
	}

	public void setSourceName(String sourceName) {

		this.sourceName = sourceName;
	}

	public void setTimeStamp(String timeStamp) {

		this.timeStamp = timeStamp;
	}

	public void setTransactionId(String transactionId) {

		this.transactionId = transactionId;
	}

}
