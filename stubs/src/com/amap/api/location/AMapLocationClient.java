/*
 * Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient), which the SDK is
 * not served for this build and whose fix comes from the device. It hands on the fix that Android's
 * LocationManager holds for the GPS and network providers: once started it reports a result at once and
 * then every option interval until stopLocation. A result is the newest fix (error code 0); when no
 * provider can be asked (all off, or the location permission missing) it is error 30, and when a provider is on but no fix arrives within
 * FIX_TIMEOUT_MS it is error 23.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

	/** No fix arrived within FIX_TIMEOUT_MS. */
	private static final int ERROR_TIMEOUT = 23;
	/** No provider could be asked (all off, or the location permission is missing). */
	private static final int ERROR_NO_PROVIDER = 30;
	private static final long FIX_TIMEOUT_MS = 30000;

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;
	/** Newest fix the providers have pushed since startLocation. */
	private Location latestFix;
	/** True while a round waits for a first fix. */
	private boolean waitingForFix;

	private final LocationListener providerListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			latestFix = location;
			if (waitingForFix) {
				waitingForFix = false;
				handler.removeCallbacks(timeout);
				report(new AMapLocation(location));
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			locateOnce();
		}
	};

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			waitingForFix = false;
			report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_TIMEOUT));
		}
	};

	public AMapLocationClient(Context context) {
		locationManager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	/** Starts reporting; the first result is delivered on the main looper, not within this call. */
	public void startLocation() {
		if (started) {
			return;
		}
		started = true;
		latestFix = null;
		for (String provider : enabledProviders()) {
			try {
				locationManager.requestLocationUpdates(provider, option.getInterval(), 0,
						providerListener, Looper.getMainLooper());
			} catch (SecurityException e) {
				// Without the permission this provider pushes nothing; locateOnce finds it unreadable too.
			}
		}
		handler.post(locate);
	}

	public void stopLocation() {
		started = false;
		waitingForFix = false;
		handler.removeCallbacks(locate);
		handler.removeCallbacks(timeout);
		locationManager.removeUpdates(providerListener);
	}

	/** Stops and lets go of the listener; the client is not used again. */
	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void locateOnce() {
		if (!started) {
			return;
		}
		boolean asked = false;
		Location newest = latestFix;
		for (String provider : enabledProviders()) {
			Location last;
			try {
				last = locationManager.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				// Without the permission this provider cannot be asked.
				continue;
			}
			asked = true;
			if (last != null && (newest == null || last.getTime() > newest.getTime())) {
				newest = last;
			}
		}
		if (newest != null) {
			report(new AMapLocation(newest));
		} else if (!asked) {
			report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_PROVIDER));
		} else {
			waitingForFix = true;
			handler.postDelayed(timeout, FIX_TIMEOUT_MS);
		}
	}

	/** Hands one result on and schedules the next round. */
	private void report(AMapLocation result) {
		if (!started) {
			return;
		}
		handler.postDelayed(locate, option.getInterval());
		if (listener != null) {
			listener.onLocationChanged(result);
		}
	}

	/** The providers the option's mode asks, those that are switched on. */
	private List<String> enabledProviders() {
		List<String> providers = new ArrayList<String>();
		switch (option.getLocationMode()) {
			case Hight_Accuracy:
				addIfEnabled(providers, LocationManager.GPS_PROVIDER);
				addIfEnabled(providers, LocationManager.NETWORK_PROVIDER);
				break;
		}
		return providers;
	}

	private void addIfEnabled(List<String> providers, String provider) {
		if (locationManager.isProviderEnabled(provider)) {
			providers.add(provider);
		}
	}
}
