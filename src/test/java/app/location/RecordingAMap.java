package app.location;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
 * and the last camera target, which the renderer would show.
 */
@Implements(AMap.class)
public class RecordingAMap {

	@RealObject
	private AMap real;

	public final List<Marker> markers = new ArrayList<>();
	public AbstractCameraUpdateMessage camera;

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
		void animateCamera(CameraUpdate update);
	}
}
