/*
 * Shows the chosen dealer as a single pin on an AMap map. Like the details screen, it finds the
 * dealer by the "position" argument in the cached search-dealer response. A missing dealer, null
 * coordinates or non-numeric coordinates show a load-error dialog and place no pin. Clicking the
 * marker records it, and the info window draws the dealer name in a custom bubble. A tap on the
 * map or on the bubble hides the window of the recorded marker.
 */
package app.dealer.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanmetor.mb.R;
import com.library.verizon.feature.searchdealer.SearchDealerResponse;
import com.library.verizon.feature.searchdealer.SearchDealerResponse.DealerLocation;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import app.core.Logger;
import app.service.ServiceRequest;
import app.ui.fragment.MapBaseFragment;

public final class DealerMapFragment extends  MapBaseFragment implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter {
	public DealerLocation dealer;
	/**
	 * Dealer name used as the bubble text; getInfoContents may replace it with a shortened form.
	 */
	public String title;
	public View infoView;
	public TextView infoTextView;
	public final Logger log = new Logger(DealerMapFragment.class);
	public Marker marker;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		log.logWarn("onCreateView");
		mapContainer = (ViewGroup) inflater.inflate(R.layout.map, container, false);
		mapView = (MapView) mapContainer.findViewById(R.id.mapView);
		// The MapView receives the saved state before setupMap runs, and map is used only after
		// both.
		mapView.onCreate(savedInstanceState);
		setupMap();//it is defined in mapbase fragment

		Bundle extras = this.getArguments();
		int p = extras.getInt("position");
		SearchDealerResponse bbResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_DEALER,SearchDealerResponse.class);

		if (bbResponse != null && bbResponse.getDealerLocationCol() != null)
		{
			dealer =  bbResponse.getDealerLocationCol().get(p);
		}
		// Covers both a missing cache and a missing list; the map is returned with no pin.
		if (dealer == null) {
			showMessageDialog(getResources().getString(R.string.couldnt_load), getString(R.string.OK), dismissClickListener);
			return mapContainer;
		}

		String latitude = dealer.getLatitude();
		String longtitude = dealer.getLongitude();
		title = dealer.getLocationName();
		// Zero is not rejected here as it is on the details screen; "0","0" would place the pin at
		// 0,0.
		if (latitude != null && longtitude != null) {
			double lat = 0.0, lng = 0.0;
			// A non-numeric value shows the load error and no pin is placed.
			try {
				lat = Double.parseDouble(latitude);
				lng = Double.parseDouble(longtitude);
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
				showMessageDialog(getResources().getString(R.string.couldnt_load), getString(R.string.OK), dismissClickListener);
				return mapContainer;
			}
			LatLng ll = new LatLng(lat, lng);			
			// The marker's own title and snippet are empty; the bubble text comes from the title
			// field through getInfoContents.
			map.addMarker(new MarkerOptions().position(ll).title("").snippet("").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin)));
		// Centers on the pin at zoom level 14.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 14.0F));
		map.setOnMarkerClickListener(this);
		map.setInfoWindowAdapter(this);// this class provides both the info window and the info window contents
		map.setOnMapClickListener(new AMap.OnMapClickListener(){
			@Override
			public void onMapClick(LatLng latLng) {
				log.logWarn("onMapClick");
					if(marker != null)
				{
					log.logWarn("hide InfoWindow");
					marker.hideInfoWindow();
				}
			}
			});//registered on map for click listener
			mapView.invalidate();
		} else {
			showMessageDialog(getResources().getString(R.string.couldnt_load), getString(R.string.OK), dismissClickListener);
		}
		return mapContainer;
	}
	@Override
	public void onClick(View view) {}

	@Override
	public void onDestroy(){
		super.onDestroy();
		log.logWarn("onDestroy");
		if (this.infoTextView != null) {
			this.infoTextView.setOnClickListener(null);//clearing the click listener of the text view
		}
	}

@Override
public boolean onMarkerClick(Marker marker) {
	log.logWarn("onMarkerClick");
	// Recorded so that a map tap can later hide this marker's window.
	this.marker = marker;
	// Returning false keeps the map's default marker behaviour, which opens the info window.
	return false;
}

@Override
public View getInfoWindow(Marker marker) {
	log.logWarn("getInfoWindow");
	// Returning null makes the map use its default frame, filled by getInfoContents.
	return null;
}

@Override//further details about how are we going to use the infowindow
public View getInfoContents(Marker marker) {
	log.logWarn("getInfoContents");
	this.marker = marker;
	infoView = View.inflate(this.getActivity().getApplicationContext(), R.layout.map_bubble, null);
	TextView bubbleText = ((TextView)infoView.findViewById(R.id.bubble_text));
	
	int max_len = this.getResources().getInteger(R.integer.map_bubble_text_length);//define the max length
	// Example: with a limit of 20 and a 25-character name, the bubble shows the first 20
	// characters plus "...". The field is overwritten, and later calls truncate it again to the
	// same text.
	if (title.length() > max_len) {
		title = title.substring(0, max_len) + "...";//long titles are cut off with three dots
	}

	bubbleText.setText(title);
	// Tapping the bubble hides the window through the marker recorded above.
	infoView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DealerMapFragment.this.marker.hideInfoWindow();
		}
	});
	return infoView;
}

}
