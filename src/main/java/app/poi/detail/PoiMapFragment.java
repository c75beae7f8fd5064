/*
 * Shows a map with a marker for the session's current location and one marker for each stored
 * SEARCH_POI result that has coordinates and at least one non-blank descriptive field, then moves
 * the camera to frame them. Marker ids are mapped to positions in the result list, with -1 for the
 * current location, so a marker tap sets selectedIndex, which the info window's details and send
 * buttons then use. A send registers this fragment as observer of one ServiceRequest, shows a
 * progress dialog and executes it. update() moves the result onto the UI thread, shows a dialog
 * for its status and unregisters, and a failure dialog's retry button registers and sends again.
 */
package app.poi.detail;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.dialog2.ConfirmDialog;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.MapBaseFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanmetor.mb.R;
import com.library.verizon.feature.searchpoi.SearchPOIResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class PoiMapFragment extends MapBaseFragment implements OnClickListener, InfoWindowAdapter, OnMarkerClickListener, Observer {

    private final Logger logger = new Logger(PoiMapFragment.class);

    private View infoView;
    private TextView titleView;

    /**
     * Position in the result list of the last tapped marker, or -1 for the current location
     * marker; it stays 0 until the first marker tap.
     */
    private int selectedIndex;

    private SearchPOIResponse searchResponse;

    private Marker selectedMarker;

    /**
     * Maps a marker id to the position of its entry in getPOIAddressColList(). Skipped entries
     * have no marker, so positions can have gaps, e.g. if entry 1 has no latitude the result
     * markers map to 0 and 2.
     */
    private final Map<String, Integer> markerIndexMap = new HashMap<String, Integer>();

    /**
     * Collects only the result marker points, not the current location, for the multi-result
     * camera framing in onCreateView.
     */
    private final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    /**
     * One request object reused for every send and retry; this fragment observes it only from
     * registerObserver until update handles the result.
     */
    private ServiceRequest service = new ServiceRequest(serviceName.SEND_TO_BENZ);

    /**
     * The index is passed under the "position" key that PoiDetailFragment reads, the same key the
     * list screen uses for its row position.
     */
    protected void showDetailFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        Fragment f = new PoiDetailFragment();
        f.setArguments(bundle);
        replaceFragment(f, "tag_search_details_fragment");
    }

    /**
     * Maps the status string delivered by update to a dialog. Any unrecognised status, like
     * network error and timeout, falls through to the network failure message; only "Response
     * Failure" gets a yes/no dialog, wired to buttonListener so the user can retry.
     */
    protected void handleResponse(String responseStatus, ServiceModel model) {
        dismissProgressDialog();
        switch (responseStatus) {
            case "Response Success":
                showMessageDialog(getString(R.string.dest_successful2), getString(R.string.close), dismissClickListener);
                break;
            case "Response Failure":
                showYesNoDialog(getResources().getString(R.string.cancel), getResources().getString(R.string.try_again), getResources().getString(R.string.error_occurred_try_again), buttonListener);
                break;
            case "Server error":
                showSecurityException(model.getSecurityExceptionModel());
                break;
            case "Network Error":
            case "Timeout":
            default:
                showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
                break;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        logger.logWarn("getInfoContents");
        selectedMarker = marker;

        infoView = View.inflate(getActivity().getApplicationContext(), R.layout.balloon_overlay, null);

        TextView titleUi = ((TextView) infoView.findViewById(R.id.balloon_item_title));
        titleUi.setText(marker.getTitle());

        TextView snippetUi = ((TextView) infoView.findViewById(R.id.balloon_item_snippet));
        snippetUi.setText(marker.getSnippet());

        Button sendBenz = ((Button) infoView.findViewById(R.id.send_benz));
        sendBenz.setOnClickListener(this);

        ImageButton displayDetail = (ImageButton) infoView.findViewById(R.id.displayDetails);
        // The current location marker is recognised by its title and has index -1 with no list
        // entry, so its details button is hidden; only the send button works for it.
        if (marker.getTitle().equalsIgnoreCase(getResources().getString(R.string.current_location))) {
            displayDetail.setVisibility(View.GONE);
        } else {
            displayDetail.setOnClickListener(this);
        }

        infoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMarker.hideInfoWindow();
            }
        });

        return infoView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        logger.logWarn("getInfoWindow");
        return null;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.logWarn("onAttach");
    }


    @Override
    public void onClick(View v) {

        logger.logWarn("onClick");
        // One handler serves the balloon's send and details buttons and the map screen's list
        // button.
        switch (v.getId()) {
            case R.id.send_benz:
                // The observer is added before the request runs so its result notification reaches
                // update, which removes the observer again.
                registerObserver();
                sendToBenz();
                break;
            case R.id.mapDetails:
                // Switches to the list of the same stored results.
                replaceFragment(new SearchAddFragment(), "tag_search_results_list_fragment");
                break;
            case R.id.displayDetails:
                showDetailFragment(selectedIndex);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logWarn("onCreateView");
        mapContainer = (ViewGroup) inflater.inflate(R.layout.send2benz_details_map, container, false);

        ViewGroup root = (ViewGroup) mapContainer.findViewById(R.id.Send2Benz_Ll_root);
        TextView title = (TextView) mapContainer.findViewById(R.id.send2benzTitleMap);

        AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), root);
        AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);

        ImageButton imageButton = (ImageButton) mapContainer.findViewById(R.id.mapDetails);
        imageButton.setOnClickListener(this);

        title.setText(R.string.map);
        mapView = (MapView) mapContainer.findViewById(R.id.mapView);
        // The map view gets the saved state before setupMap, and map is used after it.
        mapView.onCreate(savedInstanceState);

        setupMap();

        // The current location marker is added first, from the session's coordinates.
        LatLng latLng = parseLatLng(SessionManager.getLatitude(), SessionManager.getLongitude());
        Marker marker = map.addMarker(new MarkerOptions().position(latLng).title(getResources().getString(R.string.current_location)).snippet("")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.send_my_current_location)));
        // -1 marks the current location marker
        markerIndexMap.put(marker.getId(), -1);

        map.setInfoWindowAdapter(this);

        // The results are read from stored preferences, not from fragment arguments; the camera
        // code below reads entry 0 when the list holds one entry or none.
        searchResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_POI, SearchPOIResponse.class);

        // Must run before the camera move, because it fills boundsBuilder.
        addMarkers();
        map.setOnMapClickListener(new OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                if (selectedMarker != null) {
                    selectedMarker.hideInfoWindow();
                }
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CameraUpdate cameraPosition;
        // With more than one result the camera fits all result markers into the screen size with
        // 230 pixels of padding; with exactly one, e.g. a single hotel, it centres on it at zoom
        // 14, and only if both coordinates are non-null.
        if (searchResponse.getPOIAddressColList().size() > 1) {
            cameraPosition = CameraUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(), metrics.widthPixels, metrics.heightPixels, 230);
            map.moveCamera(cameraPosition);
        } else {
            if (searchResponse.getPOIAddressColList().get(0).getLatitude() != null && searchResponse.getPOIAddressColList().get(0).getLongitude() != null) {
                LatLng Location = parseLatLng(searchResponse.getPOIAddressColList().get(0).getLatitude(), searchResponse.getPOIAddressColList().get(0).getLongitude());
                cameraPosition = CameraUpdateFactory.newLatLngZoom(
                        Location, 14);
                map.moveCamera(cameraPosition);
            }
        }

        mapView.invalidate();

        // Releasing the back key is consumed while the send request is running, so the screen
        // can't be left mid-send; other keys are not consumed.
        mapContainer.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return service.isOperationRunning();
                }
                return false;
            }
        });

        return mapContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logWarn("onDestroy");
        // Removes the observer in case the fragment is destroyed before a send result arrives.
        unregisterObserver();

        if (titleView != null) {
            titleView.setOnClickListener(null);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        logger.logWarn("onDetach");
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        super.onMarkerClick(marker);
        selectedMarker = marker;
        logger.logWarn("onMarkerClick");
        selectedIndex = markerIndexMap.get(marker.getId());
        return false;
    }

    /**
     * Builds one pin per usable result. Entries with blank latitude or longitude are skipped, as
     * are entries whose title, address, city, state, postal code and phone are all blank. Title
     * and address are cut to the resource lengths with "..." added, e.g. with a limit of 10,
     * "Central Station Hotel" becomes "Central St...".
     */
    private void addMarkers() {
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
        Marker locationMarker;
        for (int i = 0; i < searchResponse.getPOIAddressColList().size(); i++) {
            SearchPOIResponse.POIAddressCol poi = searchResponse.getPOIAddressColList().get(i);

            if (poi.getLatitude() == null || poi.getLatitude().trim().length() <= 0) continue;
            if (poi.getLongitude() == null || poi.getLongitude().trim().length() <= 0) continue;

            if ((poi.getTitle() != null && poi.getTitle().trim().length() > 0) ||
                    (poi.getAddress() != null && poi.getAddress().trim().length() > 0) ||
                    (poi.getCity() != null && poi.getCity().trim().length() > 0) ||
                    (poi.getStateProvince() != null && poi.getStateProvince().trim().length() > 0) ||
                    (poi.getPostalCode() != null && poi.getPostalCode().trim().length() > 0) ||
                    poi.getPhoneNumber() != null && poi.getPhoneNumber().trim().length() > 0) {
                LatLng point = parseLatLng(poi.getLatitude(), poi.getLongitude());
                boundsBuilder.include(point);
                String title = poi.getTitle() != null ? poi.getTitle() : "";
                String detail = poi.getAddress() != null ? poi.getAddress() : "";
                final int NUM_MAX_TITLE = getResources().getInteger(R.integer.pop_pin_title_length);
                final int NUM_MAX_DETAIL = getResources().getInteger(R.integer.pop_pin_snippet_length);
                if (title.length() > NUM_MAX_TITLE) {
                    title = title.substring(0, NUM_MAX_TITLE) + "...";
                }
                if (detail.length() > NUM_MAX_DETAIL) {
                    detail = detail.substring(0, NUM_MAX_DETAIL) + "...";
                }
                MarkerOptions locationMarkerOptions = new MarkerOptions().position(point).title(title).snippet(detail).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin));

                locationMarker = map.addMarker(locationMarkerOptions);
                // Stores the list position i rather than a marker count, so skipped entries don't
                // shift the index used by the send and details actions.
                markerIndexMap.put(locationMarker.getId(), i);
                logger.logWarn("latitude: " + searchResponse.getPOIAddressColList().get(i).getLatitude() + " longitude: " + searchResponse.getPOIAddressColList().get(i).getLongitude());
            }
        }
    }

    private void registerObserver() {
        service.addObserver(this);
    }

    /**
     * An invalid session shows the network failure dialog and sends nothing. A non-negative
     * selectedIndex sends that result's fields; -1 sends the current location label and the
     * session coordinates with empty address fields.
     */
    protected void sendToBenz() {
        if (!isSessionValid()) {
            showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
            return;
        }
        showCustomProgressDialog(getResources().getString(R.string.address_send));
        if (selectedIndex >= 0) {
            SearchPOIResponse.POIAddressCol poi = searchResponse.getPOIAddressColList().get(selectedIndex);
            service.setReqBody(ServiceRequests.buildRequest(serviceName.SEND_TO_BENZ, poi.getTitle(), poi.getAddress(), poi.getCity(), poi.getStateProvince(),
                    poi.getCountryRegion(), poi.getPostalCode(), poi.getLatitude(), poi.getLongitude()));
        } else {
            service.setReqBody(ServiceRequests.buildRequest(serviceName.SEND_TO_BENZ, getString(R.string.current_location), "", "", "", "", "", SessionManager.getLatitude(), SessionManager.getLongitude()));
        }
        service.execute();
    }

    private void unregisterObserver() {
        service.removeObserver(PoiMapFragment.this);
    }

    @Override
    public void update(Observable objectObserver, final Object arg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String responseStatus = (String) arg;
                ServiceModel serviceModel = (ServiceModel) objectObserver;

                final serviceName serviceName = serviceModel.getServiceName();
                switch (serviceName) {
                    case SEND_TO_BENZ:
                        PoiMapFragment.this.handleResponse(responseStatus, serviceModel);
                        PoiMapFragment.this.unregisterObserver();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Handles the failure dialog's buttons by their tags: the yes tag, on the cancel button, only
     * logs, and the no tag, on try again, repeats the send.
     */
    private OnClickListener buttonListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            dismissYesNoDialog();
            String buttonId = ((Button) v).getTag().toString();
            if (ConfirmDialog.yesButtonTag.equalsIgnoreCase(buttonId)) {
                logger.logWarn("cancel button clicked when send failed");
            } else if (ConfirmDialog.noButtonTag.equalsIgnoreCase(buttonId)) {
                // update removed the observer after the failed send, so the retry registers again.
                registerObserver();
                sendToBenz();
            }
        }
    };
}
