/*
 * Shows a map with two pins: the phone's position read from SessionManager and, when the fragment
 * arguments carry latitude and longitude strings, the vehicle's position, on which the camera
 * centres at zoom 14. The fragment acts as its own info window adapter, marker click listener and
 * key listener. The last marker whose contents were built or that was tapped is kept in the marker
 * field, so a tap on the bubble can hide its window. A refresh, from the button or the menu item
 * with id 4, sets the polling request to START, pops to the root and opens a new
 * VehicleLocateFragment.
 */
package app.fragment.locate;

import app.ui.fragment.MapBaseFragment;
import app.common.SessionManager;
import app.core.Logger;
import app.home.horn.HomeHornFragment;
import app.service.ServiceRequest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanmetor.mb.R;
import com.library.verizon.operations.ServiceOperation;
import com.library.verizon.util.ServiceLibraryConst;

public class VehicleMapFragment extends MapBaseFragment implements
		View.OnKeyListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

	/**
	 * Holds the last marker passed to getInfoContents or onMarkerClick. The bubble's click
	 * listener hides this marker's window.
	 */
	public Marker marker;
	public ImageView refreshButton;
	public static Logger LOG3 = new Logger(VehicleMapFragment.class);
	public RelativeLayout toggleLayout;

	/**
	 * Request for the vehicle-locate polling service. Here only its operation state is changed, to
	 * START, on each refresh.
	 */
	public ServiceRequest pollingRequest = new ServiceRequest(
			ServiceLibraryConst.serviceName.POLLING_VEHICLE_LOCATE);
	
	/**
	 * overriding methods of InfoWindowAdapter methods
	 */
	@Override
	public View getInfoContents(Marker marker) {
		// Stored before the view is built so the bubble's click listener, which runs later, hides
		// this marker's window.
		this.marker = marker;
		LOG3.logWarn("getInfoContents");
		// Inflated with a null parent because the map takes the returned view. The bubble text is
		// the marker title, so each pin shows its current-location or vehicle-location string.
		View v = View.inflate(getActivity().getApplicationContext(),
				R.layout.map_bubble, null);
		TextView bubbleText = (TextView) v.findViewById(R.id.bubble_text);
		bubbleText.setText(marker.getTitle());
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VehicleMapFragment.this.marker.hideInfoWindow();
			}
		});
		return v;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		LOG3.logWarn("getInfoWindow");
		// Returning null keeps the map's default window frame and makes it ask getInfoContents for
		// the contents.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOG3.logWarn("onCreate");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		LOG3.logWarn("onAttach");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LOG3.logWarn("onDetach");
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG3.logWarn("onResume");

	}

	@Override
	public void onPause() {
		super.onPause();
		LOG3.logWarn("onPause");
	}

	@Override
	public void onStart() {
		super.onStart();
		LOG3.logWarn("onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		LOG3.logWarn("onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LOG3.logWarn("onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LOG3.logError("onDestroyView");

	}
	
	/**
	 * Inflates the map, marks the current location and, when the arguments
	 * carry coordinates, the vehicle location.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LOG3.logError("OnCreateView");
		
		super.onCreateView(inflater, container, savedInstanceState);
		// Parse the layout file and initialize the component.
		mapContainer = (ViewGroup) inflater.inflate(
				com.lanmetor.mb.R.layout.map_new, container, false);
		mapView = (MapView) mapContainer.findViewById(R.id.mapView);
		// The MapView is given the saved state in onCreate before setupMap and the marker calls
		// below use the map.
		mapView.onCreate(savedInstanceState);
		// Lets onPrepareOptionsMenu and onOptionsItemSelected below take part in the options menu.
		setHasOptionsMenu(true);

		toggleLayout = (RelativeLayout) mapContainer
				.findViewById(R.id.toggle_and_refresh);
		refreshButton = (ImageView) mapContainer
				.findViewById(R.id.btn_fragment_map_new_refresh);
		refreshButton.setOnClickListener(this);
		// The refresh button is hidden here. The options menu item with id 4 runs the same steps.
		refreshButton.setVisibility(View.GONE);
		if (toggleLayout.getVisibility() == View.GONE) {
			toggleLayout.setVisibility(View.VISIBLE);
		}
		setupMap();
		// Reads the latitude and longitude that MoreFragment.onLocationReceived stores.
		LatLng currentLatLng = parseLatLng(SessionManager.getLatitude(), SessionManager.getLongitude());
		LatLng latLng;
		map.addMarker(new MarkerOptions()
				.position(currentLatLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_current))
				.title(getString(R.string.current_location)));
	
		// getArguments() must be non-null, since getString is called on it. The coordinates arrive
		// as strings under the keys latitude and longitude.
		Bundle bundle = getArguments();
		String latitudeDouble = bundle.getString("latitude");
		String longitudeDouble = bundle.getString("longitude");
		
		// Both coordinates are needed for the vehicle pin. If either is missing, only the
		// current-location pin is shown and a could-not-load dialog with dismissAndRemoveListener
		// appears.
		if(latitudeDouble != null && longitudeDouble != null){
			
			latLng = parseLatLng(latitudeDouble, longitudeDouble);
		
			try {
			// A RemoteException from initialization is only printed, and the vehicle marker is
			// still added.
			MapsInitializer.initialize(getActivity().getApplicationContext());
			
			} catch (RemoteException e1) {
			e1.printStackTrace();
			}
			
			map.addMarker(new MarkerOptions()
					.position(latLng)
					.title(getString(R.string.vehicle_location))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin)));
			// The camera centres on the vehicle, not on the current location, and moves without
			// animation.
			map.moveCamera( CameraUpdateFactory.newLatLngZoom(latLng,14) );

		}else{
			
			showMessageDialog(getResources().getString(R.string.couldnt_load),
					getString(R.string.OK),
					dismissAndRemoveListener);
		
		}
		
		mapView.invalidate();
		// Touch-mode focus lets the container receive key events, so onKey below sees the back
		// key.
		mapContainer.setFocusableInTouchMode(true);
		mapContainer.requestFocus();
		mapContainer.setOnKeyListener(VehicleMapFragment.this);
		map.setInfoWindowAdapter(this);
		return mapContainer;
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onOptionsItemSelected(MenuItem item) {
		LOG3.logError("Item selected in  Menu");
		switch (item.getItemId()) {

		case 4:
			// Same steps as the refresh button in onClick: polling state START, pop to root, then a
			// new locate screen.
			pollingRequest.updateOperationState(ServiceOperation.START);
			popToRoot(getActivity().getSupportFragmentManager());
			replaceFragment(new VehicleLocateFragment(),
					"tag_vehicle_locate_fragment");
			break;
		default:
			return super.onOptionsItemSelected(item);

		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			// Sets the shared hornActive flag before returning to the root. Only the release of
			// back is consumed; presses and other keys return false.
			HomeHornFragment.hornActive = true;
			popToRoot(getActivity().getSupportFragmentManager());
			return true;
		}
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returns false so the map still runs its default marker handling, such as opening the
		// info window, after the marker is stored.
		super.onMarkerClick(marker);
		this.marker = marker;
		LOG3.logWarn("onMarkerClick");
		return false;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		LOG3.logWarn(" on prepare options menu");
		super.onPrepareOptionsMenu(menu);
		// onPrepareOptionsMenu runs each time the menu is shown, so item 4 is added (group 0,
		// order 1) only when it is absent, to avoid duplicates.
		if (menu.findItem(4) == null) {
			menu.add(0, 4, 1, R.string.refresh).setIcon(R.drawable.menu_about);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_fragment_map_new_refresh:
			pollingRequest.updateOperationState(ServiceOperation.START);
			popToRoot(getActivity().getSupportFragmentManager());
			replaceFragment(new VehicleLocateFragment(),
					"tag_vehicle_locate_fragment");
			break;

		// Clicks from any other view id that reach this listener are ignored.
		default:
			break;
		}
	}
}
