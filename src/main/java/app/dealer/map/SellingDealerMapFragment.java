/*
 * Shows one dealer's location on an AMap map. Latitude and longitude strings from the fragment
 * arguments become a single pinned marker, and the camera is centred on it. The fragment is also
 * the marker's info-window adapter and click listener, so the bubble text comes from the
 * dealerName field read in onCreateView. If either coordinate is missing, an error dialog is shown
 * instead of a marker.
 */
package app.dealer.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanmetor.mb.R;

import app.core.Logger;
import app.ui.fragment.MapBaseFragment;

public class SellingDealerMapFragment extends MapBaseFragment implements AMap.InfoWindowAdapter,AMap.OnMarkerClickListener {
	
	public final Logger log = new Logger(SellingDealerMapFragment.class);
	/**
	 * Set from the "DealerName" argument in onCreateView, then read and possibly shortened in
	 * place by getInfoContents.
	 */
	public String dealerName; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		log.logWarn("onCreate");
 	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		log.logError("OnCreateView");

		mapContainer = (ViewGroup) inflater.inflate(R.layout.map, container, false);
		mapView = (MapView) mapContainer.findViewById(R.id.mapView);
		// The MapView gets the saved state before setupMap runs, and map is only used further
		// down, after setupMap.
		mapView.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		setupMap();

		String latitude = getArguments().getString("Latitude");
		String longitude = getArguments().getString("Longitude");
		dealerName = getArguments().getString("DealerName");

		log.logError("latitude: " + latitude + " longitude: " + longitude);
		if(null != latitude && null != longitude){
			// Only null is checked, so a non-numeric string makes parseDouble throw
			// NumberFormatException.
			double ltude = Double.parseDouble(latitude);
			double lgtude = Double.parseDouble(longitude);
			log.logError("latitude: " + latitude + " longitude: " + longitude);
			LatLng selectedLatlng = new LatLng(ltude,lgtude);
			map.addMarker(new MarkerOptions().position(selectedLatlng).title(dealerName).snippet("").icon(BitmapDescriptorFactory
					.fromResource(R.drawable.map_pin)));
			
			// Zoom level 14, centred on the single pin.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatlng,14));
			map.setOnMarkerClickListener(this);
			map.setInfoWindowAdapter(this);
			mapView.invalidate();
		} else {
			showMessageDialog(getResources().getString(R.string.couldnt_load), getString(R.string.OK), dismissAndRemoveListener);
		}
		return mapContainer;
	}


	@Override
 	public void onClick(View v) {
 
	}
	
	@Override
	public View getInfoWindow(Marker marker) {
		log.logWarn("getInfoWindow");
		// Returning null keeps the map's default bubble frame, and AMap then asks getInfoContents
		// for the inner view.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		log.logWarn("getInfoContents");
		View view = View.inflate(getActivity().getApplicationContext(),R.layout.map_bubble, null);
		 
		TextView bubbleText = (TextView) view.findViewById(R.id.bubble_text);
		
		int bubbleLengthInt = getResources().getInteger(R.integer.map_bubble_text_length);
		// The field itself is overwritten. With a limit of 10, a 15-character name becomes its
		// first 10 characters plus "...", and later calls see that shortened value.
		if(dealerName.length() > bubbleLengthInt){
			dealerName = dealerName.substring(0,bubbleLengthInt) + "...";
		}
		
		bubbleText.setText(dealerName);
		bubbleText.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// remove bubble when selected
				if (v.getParent() instanceof FrameLayout) {
					// Hides the bubble's enclosing frame, only when that parent is a FrameLayout.
					FrameLayout frameLayout = (FrameLayout) v.getParent();
					frameLayout.setVisibility(View.GONE);
				}
			}
			
		});

		return view;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// The view built here is discarded. Returning false lets AMap run its default marker-click
		// handling.
		getInfoContents(marker);
		log.logWarn("onMarkerClick ......");
		return false;
	}
	


}
