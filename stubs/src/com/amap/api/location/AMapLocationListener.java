/*
 * Stand-in for the AMap location SDK's listener interface (com.amap.api.location.AMapLocationListener),
 * which the SDK is not served for this build. AMapLocationClient (also a stand-in) calls it with each
 * fix or error.
 */
package com.amap.api.location;

public interface AMapLocationListener {

	/** One result of a location request: a fix (error code 0) or an error code without a fix. */
	void onLocationChanged(AMapLocation location);
}
