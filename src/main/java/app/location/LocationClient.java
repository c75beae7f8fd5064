package app.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.pelvatix.autonavi.AMapLocationService;

import java.util.ArrayList;

/**
 * The app's one location client. It asks com.pelvatix.autonavi.AMapLocationService for the phone's
 * position with the intent actions that service handles (one fix, continuous updates, stop), and keeps
 * the callbacks the service hands its results to. The service runs while a callback is registered:
 * removing the last one stops it.
 */
public class LocationClient {

	private static final String ACTION_GET_CURRENT_LOCATION = "com.pelvatix.autonavi.ACTION_GET_CURRENT_LOCATION";
	private static final String ACTION_REQUEST_LOCATION_UPDATE = "com.pelvatix.autonavi.ACTION_REQUEST_LOCATION_UPDATE";
	private static final String ACTION_STOP_LOCATION_UPDATE = "com.pelvatix.autonavi.ACTION_STOP_LOCATION_UPDATE";

	private static LocationClient instance;

	private final Context context;
	private final ArrayList<LocationCallback> callbacks = new ArrayList<LocationCallback>();

	private LocationClient(Context context) {
		this.context = context;
	}

	/** The client of this application; a new application (as in a fresh test) gets a new client. */
	public static synchronized LocationClient getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new LocationClient(appContext);
		}
		return instance;
	}

	/** True when the GPS or the network provider is switched on. */
	public boolean isLocationEnabled() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/** Asks for one fix. */
	public void startLocation() {
		startService(ACTION_GET_CURRENT_LOCATION);
	}

	/** Asks for a fix every 10 s (the service's default interval) until the last callback is removed. */
	public void startLocationUpdates() {
		startService(ACTION_REQUEST_LOCATION_UPDATE);
	}

	public void addCallback(LocationCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(LocationCallback callback) {
		if (callbacks.remove(callback) && callbacks.isEmpty()) {
			startService(ACTION_STOP_LOCATION_UPDATE);
		}
	}

	/**
	 * The registered callbacks, as a copy: a callback may remove itself while the service walks the
	 * list.
	 */
	public ArrayList<LocationCallback> getLocationCallbacks() {
		return new ArrayList<LocationCallback>(callbacks);
	}

	private void startService(String action) {
		context.startService(new Intent(context, AMapLocationService.class).setAction(action));
	}
}
