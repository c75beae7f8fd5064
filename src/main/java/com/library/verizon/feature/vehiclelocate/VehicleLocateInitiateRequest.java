/*
 * Holds the string fields of a vehicle locate initiate call and turns them into a request body.
 * Callers fill the public fields directly or through the setters, then call getJsonRequestPayload,
 * which passes the whole object to LibraryUtil.getStringFromObject. No field has a default, so
 * anything left unset stays null.
 */
package com.library.verizon.feature.vehiclelocate;

import com.library.verizon.util.LibraryUtil;

/**
 * Request object for initiating a vehicle locate.
 * 
 */
public class VehicleLocateInitiateRequest {

	public String region;

	public String organization;

	public String sourceName;

	/**
	 * Coordinates are plain strings, and nothing here checks their number format or range.
	 */
	public String latitude;

	public String longitude;

	public String timeStamp;

	public String applicationName;

	public String transactionId;

	public String tcuId;

	public String tcuType;

	public String getApplicationName() {

		return applicationName;
	}

	/**
	 * Reads the field values at call time, so set every field first; changes made later do not
	 * appear in a string already returned.
	 */
	public String getJsonRequestPayload() {

		return LibraryUtil.getStringFromObject(this);
	}

	public String getLatitude() {

		return latitude;
	}

	public String getLongitude() {

		return longitude;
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

	public String getTcuId() {

		return tcuId;
	}

	public String getTcuType() {

		return tcuType;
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

	public void setLatitude(String latitude) {

		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {

		this.longitude = longitude;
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

	public void setTcuId(String tcuId) {

		this.tcuId = tcuId;
	}

	public void setTcuType(String tcuType) {

		this.tcuType = tcuType;
	}

	public void setTimeStamp(String timeStamp) {

		this.timeStamp = timeStamp;
	}

	public void setTransactionId(String transactionId) {

		this.transactionId = transactionId;
	}
}
