/*
 * Shows one location on an AMap map with a pin and a text bubble. onCreateView inflates the map
 * layout and reads latitude, longitude and name from the arguments that PoiDetailFragment fills
 * in. It centres the camera at zoom 14 and adds a single marker. The fragment is its own
 * info-window adapter: getInfoContents builds the bubble, and the selected marker is kept so that
 * a tap on the bubble or on the map can hide it.
 */
package app.poi.detail;

import android.app.Activity;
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

import app.core.Logger;
import app.ui.fragment.MapBaseFragment;

public class PoiMapFragment2 extends MapBaseFragment implements AMap.InfoWindowAdapter {

    /**
     * Filled from the "name" argument and shortened in place by getInfoContents.
     */
    public String dealerName;

    /**
     * Set by getInfoContents and onMarkerClick; it stays null until a marker is shown or tapped,
     * which is why the map click handler checks it.
     */
    public Marker selectedMarker;

    public TextView titleView;

    public final Logger logger = new Logger(PoiMapFragment2.class);

    public static Marker getSelectedMarker(PoiMapFragment2 fragment) {
        return fragment.selectedMarker;
    }

    /**
     * Records the marker and returns a fresh bubble view holding the name, shortened to the
     * resource limit.
     */
    @Override
    public View getInfoContents(final Marker marker) {
        selectedMarker = marker;
        // Getting view from the layout file map_bubble.xml
        View view = View.inflate(getActivity().getApplicationContext(), R.layout.map_bubble, null);
        TextView tvText = (TextView) view.findViewById(R.id.bubble_text);
        // Example with a limit of 10: "Central Plaza" (13 characters) is stored back as "Central
        // Pl..." and shown. On a later call the stored text is still longer than 10, and cutting
        // it again gives the same string, so it stays stable.
        int max_text_len = getResources().getInteger(R.integer.map_bubble_text_length);
        // limit the length of the bubble info-box on search map page
        if(dealerName != null && dealerName.length()>max_text_len){
            dealerName=dealerName.substring(0,max_text_len)+"...";
        }
        tvText.setText(dealerName);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the bubble hides the info window of the marker recorded above.
                getSelectedMarker(PoiMapFragment2.this).hideInfoWindow();
            }
        });
        return view;

    }

    /**
     * Returning null supplies no custom window frame, leaving the bubble content to
     * getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.logDebug("onAttach");
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logDebug("onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        logger.logDebug("onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        mapContainer = (ViewGroup) inflater.inflate(R.layout.map, container, false);
        mapView = (MapView) mapContainer.findViewById(R.id.mapView);
        // The saved state is forwarded to MapView.onCreate before setupMap, and the map field is
        // used only after both.
        mapView.onCreate(savedInstanceState);
        setupMap();

        Bundle args = this.getArguments();
        String strLatitude = args.getString("latitude");
        String strLongitude = args.getString("longitude");
        dealerName = args.getString("name");

        logger.logDebug("Latitude for SearchMapsActivity  :" + strLatitude);
        logger.logDebug("Longitude for SearchMapsActivity  :" + strLongitude);
        logger.logDebug("DealerName for SearchMapsActivity  :" + dealerName);

        LatLng inputCoordinates = parseLatLng(strLatitude, strLongitude);

        // Without both coordinates, no marker is added and a could-not-load dialog is shown
        // instead.
        if ((strLatitude != null) && (strLongitude != null)) {
            inputCoordinates = parseLatLng(strLatitude, strLongitude);

            // Centres the camera on the point at zoom level 14.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(inputCoordinates, 14.0F));

            // Title and snippet are left empty because the bubble text comes from getInfoContents
            // and dealerName.
            map.addMarker(new MarkerOptions().position(inputCoordinates).title("").snippet("")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin)));
            map.setInfoWindowAdapter(PoiMapFragment2.this);

            // A tap anywhere on the map hides the open bubble, if a marker has been recorded.
            map.setOnMapClickListener(new AMap.OnMapClickListener() {

                @Override
                public void onMapClick(LatLng arg0) {
                    if (getSelectedMarker(PoiMapFragment2.this) != null) {
                        getSelectedMarker(PoiMapFragment2.this).hideInfoWindow();
                    }

                }
            });
            mapView.invalidate();
        }
        else {
            String NetworkFailuremsg = getResources().getString(R.string.couldnt_load);
            showMessageDialog(NetworkFailuremsg, getString(R.string.OK), dismissClickListener);
        }
        return mapContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logDebug("onDestroy");
        if (titleView != null) {
            titleView.setOnClickListener(null);
        }
        if (mapView != null) {
            // Drops the reference to the map view when the fragment is destroyed.
            mapView = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.logError("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.logDebug("onDetach");
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        super.onMarkerClick(marker);
        // Records the tapped marker for the hide handlers; returning false leaves the map's
        // default marker-click handling in place.
        this.selectedMarker = marker;
        return false;

    }

    @Override
    public void onPause() {
        super.onPause();
        logger.logDebug("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.logDebug("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.logDebug("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.logDebug("onStop");
    }

}
