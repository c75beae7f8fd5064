/*
 * Stand-in for the AMap location SDK's request options (com.amap.api.location.AMapLocationClientOption),
 * which the SDK is not served for this build. Holds the settings AMapLocationClient (also a stand-in)
 * reads: the location mode and the interval between results.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	/** How a fix is sought. High accuracy uses both the GPS and the network provider. */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private long interval = 2000;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		locationMode = mode;
		return this;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}

	/** Milliseconds between two results while the client runs. */
	public AMapLocationClientOption setInterval(long millis) {
		interval = millis;
		return this;
	}

	public long getInterval() {
		return interval;
	}
}
