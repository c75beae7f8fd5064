package app.location;

import com.amap.api.location.AMapLocation;

/**
 * Receives the results that com.pelvatix.autonavi.AMapLocationService hands on for the requests made
 * through LocationClient, one call per result, on the main thread.
 */
public interface LocationCallback {

	/** A fix of the phone's position. */
	void onLocationReceived(AMapLocation location);

	/** No fix came in time (the service's timeout code). */
	void onLocationUnavailable();

	/** The request failed (the service's network error code). */
	void onLocationError();
}
