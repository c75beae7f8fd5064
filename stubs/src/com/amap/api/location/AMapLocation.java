/*
 * Stand-in for the AMap location SDK's result type (com.amap.api.location.AMapLocation), which the SDK is
 * not served for this build. It is an android.location.Location (latitude, longitude, accuracy come from
 * there) plus the error code that tells a fix (0) from a failed request.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final int errorCode;

	/** A fix: copies the position the device's provider reported. */
	AMapLocation(Location fix) {
		super(fix);
		errorCode = 0;
	}

	/** A failed request: no position, only the reason. */
	AMapLocation(String provider, int errorCode) {
		super(provider);
		this.errorCode = errorCode;
	}

	/** 0 for a fix, else the reason there is none. */
	public int getErrorCode() {
		return errorCode;
	}
}
