package app.location;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow of the AMap map: the real map runs (it renders nothing here) and this records the pins added
 * and circles and the last camera update, which the renderer would show, and stands in for the user's tap
 * on a pin: the map's marker-click listener, then its info window from the map's adapter.
 */
@Implements(AMap.class)
public class RecordingAMap {

	@RealObject
	private AMap real;

	public final List<Marker> markers = new ArrayList<>();
	public final List<CircleOptions> circles = new ArrayList<>();
	public AbstractCameraUpdateMessage camera;
	private AMap.OnMarkerClickListener markerClickListener;
	private AMap.InfoWindowAdapter infoWindowAdapter;

	public static RecordingAMap of(AMap map) {
		return Shadow.extract(map);
	}

	@Implementation
	public final Marker addMarker(MarkerOptions options) {
		Marker marker = reflector(AMapReflector.class, real).addMarker(options);
		markers.add(marker);
		return marker;
	}

	@Implementation
	public final Circle addCircle(CircleOptions options) {
		circles.add(options);
		return reflector(AMapReflector.class, real).addCircle(options);
	}

	@Implementation
	public final void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
		markerClickListener = listener;
		reflector(AMapReflector.class, real).setOnMarkerClickListener(listener);
	}

	@Implementation
	public final void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
		reflector(AMapReflector.class, real).setInfoWindowAdapter(adapter);
	}

	/**
	 * A tap on the pin as the map handles it: the marker-click listener, and unless it consumed the
	 * tap, the info window the adapter builds (null when none).
	 */
	public View tap(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return null;
		}
		if (infoWindowAdapter == null) {
			return null;
		}
		View window = infoWindowAdapter.getInfoWindow(marker);
		return window != null ? window : infoWindowAdapter.getInfoContents(marker);
	}

	@Implementation
	public final void moveCamera(CameraUpdate update) {
		camera = update.getCameraUpdateFactoryDelegate();
		reflector(AMapReflector.class, real).moveCamera(update);
	}

	@Implementation
	public final void animateCamera(CameraUpdate update) {
		camera = update.getCameraUpdateFactoryDelegate();
		reflector(AMapReflector.class, real).animateCamera(update);
	}

	/** The pin with the title, or null. */
	public Marker marker(String title) {
		for (Marker marker : markers) {
			if (title.equals(marker.getTitle())) {
				return marker;
			}
		}
		return null;
	}

	/** The last camera target set through newLatLng/newLatLngZoom/newCameraPosition, or null. */
	public LatLng cameraTarget() {
		return camera == null || camera.cameraPosition == null ? null : camera.cameraPosition.target;
	}

	@ForType(AMap.class)
	interface AMapReflector {
		@Direct
		Marker addMarker(MarkerOptions options);

		@Direct
		void moveCamera(CameraUpdate update);

		@Direct
		Circle addCircle(CircleOptions options);

		@Direct
		void setOnMarkerClickListener(AMap.OnMarkerClickListener listener);

		@Direct
		void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter);

		@Direct
		void animateCamera(CameraUpdate update);
	}
}
