/*
 * Shows dealers from the cached dealer-search response as pins on an AMap map, next to a
 * current-location pin, and lets the user send a chosen pin's address with a send request.
 * onCreateView builds the map and adds the pins, recording each marker's dealer index, then moves
 * the camera to the dealers. Marker clicks store selectedMarker and selectedPosition. The info
 * window's buttons go through onClick to sendToBenz or to the details screen. sendToBenz registers
 * this fragment as observer before it executes the request; update then unregisters it and hands
 * the result string to handleSendResult on the UI thread.
 */
package app.dealer.map;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanmetor.mb.R;
import com.library.verizon.feature.searchdealer.SearchDealerResponse;
import com.library.verizon.feature.searchdealer.SearchDealerResponse.DealerLocation;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.dialog2.ConfirmDialog;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.MapBaseFragment;

public class DealerMapFragment2 extends MapBaseFragment implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, Observer {

	public final Logger					logger			= new Logger(DealerMapFragment2.class);
	public View							infoView;

	/**
	 * Maps a marker id to the dealer's index in the response list, with -1 for the
	 * current-location pin. Dealers that addDealerMarkers filters out get no entry, so the stored
	 * indexes can skip numbers, e.g. 0, 2, 3.
	 */
	public final Map<String, Integer>	markerPositions	= new HashMap<String, Integer>();
	/**
	 * Collects only the dealer pin positions, not the current location, so the camera fit in
	 * onCreateView frames just the dealers.
	 */
	public final LatLngBounds.Builder  boundsBuilder= new LatLngBounds.Builder();
	/**
	 * Stays null until a marker is clicked; onClick and sendToBenz unbox it, so they rely on
	 * onMarkerClick having run first.
	 */
	public Integer						selectedPosition;
	public SearchDealerResponse			dealerResponse;
	public Marker						selectedMarker;

	/**
	 * Shared by sendToBenz, the back-key listener and the observer methods; the fragment observes
	 * it only while a send is in flight.
	 */
	public ServiceRequest		sendService		= new ServiceRequest(serviceName.SEND_TO_BENZ);

	public DealerMapFragment2() {
		new ServiceRequest(serviceName.SEARCH_DEALER);
	}

	/**
	 * The "position" argument is the index in the dealer list of the response, the same value
	 * stored in markerPositions.
	 */
	public final void showDealerDetails(final int position) {
		final Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		final Fragment fragment = new DealerDetailsFragment();
		fragment.setArguments(bundle);
		replaceFragment(fragment, "tag_local_dealer_details_fragment");
	}

	/**
	 * Picks a dialog from the result string. "Response Failure" offers a retry and returns early,
	 * "Server error" shows the security exception, "Response Success" shows the success text with
	 * a close button, and any other string falls through to the network-failure message.
	 */
	public void handleSendResult(final String data, final ServiceModel serviceModel) {
		String message = "";
		String buttonText = "";
		switch (data) {
			case "Response Failure":
				showYesNoDialog(getString(R.string.cancel), getString(R.string.try_again), getString(R.string.error_occurred_try_again), new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						dismissYesNoDialog();
						final Button button = (Button) v;
						// The yes-tagged button carries the cancel label passed first, so it only
						// logs; the no-tagged button carries the try-again label.
						if (ConfirmDialog.yesButtonTag.equalsIgnoreCase(button.getTag().toString())) {
							logger.logWarn("cancel button clicked when send failed");
						} else if (ConfirmDialog.noButtonTag.equalsIgnoreCase(button.getTag().toString())) {
							// A retry calls sendToBenz again, which registers the observer again
							// and reuses the same selectedPosition.
							sendToBenz();
						}
					}
				});
				return;
			case "Server error":
				showSecurityException(serviceModel.getSecurityExceptionModel());
				return;
			case "Response Success":
				message = getString(R.string.address_successful2);
				buttonText = getString(R.string.close);
				break;
			default:
				message = getString(R.string.NETWORK_FAILURE);
				buttonText = getString(R.string.OK);
		}
		showMessageDialog(message, buttonText, dismissClickListener);
	}

	@Override
	public View getInfoContents(final Marker marker) {
		// Kept so that a tap on the info view or on the empty map can hide this window.
		selectedMarker = marker;
		logger.logWarn("getInfoContents");
		infoView = View.inflate(getActivity().getApplicationContext(), R.layout.balloon_overlay, null);
		final TextView title = (TextView) infoView.findViewById(R.id.balloon_item_title);
		final String titleStr = marker.getTitle();
		logger.logWarn(titleStr);
		title.setText(titleStr);

		final TextView snippet = (TextView) infoView.findViewById(R.id.balloon_item_snippet);
		final String snippetStr = marker.getSnippet();
		logger.logWarn(snippetStr);
		snippet.setText(snippetStr);

		final Button sendBenz = (Button) infoView.findViewById(R.id.send_benz);
		// The send and details buttons share this fragment's onClick, which dispatches on the view
		// id.
		sendBenz.setOnClickListener(this);

		final ImageButton displayDetails = (ImageButton) infoView.findViewById(R.id.displayDetails);
		// The current-location pin is recognised by its title text; it has no dealer entry (index
		// -1), so its details button is removed.
		if (titleStr.equalsIgnoreCase(getResources().getString(R.string.current_location))) {
			displayDetails.setVisibility(View.GONE);
		} else {
			displayDetails.setOnClickListener(this);
		}
		infoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				selectedMarker.hideInfoWindow();
			}
		});
		return infoView;
	}

	@Override
	public View getInfoWindow(final Marker marker) {
		logger.logWarn("getInfoWindow");
		// Returning null keeps the map's default window frame and fills it from getInfoContents.
		return null;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		logger.logWarn("onAttach");
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.send_benz:
				sendToBenz();
				break;
			case R.id.mapDetails:
				replaceFragment(new DealerListFragment(), "tag_local_dealers_list_fragment");
				break;
			case R.id.displayDetails:
				// Opens details for the index that the last onMarkerClick stored.
				showDealerDetails(selectedPosition.intValue());
				break;
			default: {
			}

		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.logWarn("onCreate");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		logger.logWarn("onCreateView");
		mapContainer = (ViewGroup) inflater.inflate(R.layout.send2benz_details_map, container, false);
		final TextView titleView = (TextView) mapContainer.findViewById(R.id.send2benzTitleMap);
		titleView.setText(R.string.map);
		mapView = (MapView) mapContainer.findViewById(R.id.mapView);
		// The MapView needs the saved state forwarded before setupMap and the marker calls below
		// use it.
		mapView.onCreate(savedInstanceState);
		setupMap();

		final ImageButton mapDetails = (ImageButton) mapContainer.findViewById(R.id.mapDetails);
		mapDetails.setOnClickListener(this);

		// The same latitude and longitude are sent when the current-location pin is chosen.
		final String latitude = SessionManager.getLatitude();
		final String longitude = SessionManager.getLongitude();
		// Both session coordinates must be present. Otherwise no pins are added and an error
		// dialog is shown with the dismissAndRemoveListener.
		if (latitude != null && longitude != null) {
			logger.logError("latitude: " + latitude + " longitude: " + longitude);

			final LatLng currentLocation = parseLatLng(latitude, longitude);
			final Marker marker = map.addMarker(new MarkerOptions().position(currentLocation).title(getResources().getString(R.string.current_location)).snippet("").icon(BitmapDescriptorFactory.fromResource(R.drawable.send_my_current_location)));
			// The -1 sentinel makes sendToBenz send the session coordinates instead of a dealer's
			// address.
			markerPositions.put(marker.getId(), new Integer(-1));
			// Must run before the camera step, because it fills boundsBuilder and sets
			// dealerResponse.
			addDealerMarkers();

			map.setOnMarkerClickListener(this);
			map.setInfoWindowAdapter(this);
			map.setOnMapClickListener(new AMap.OnMapClickListener() {

				@Override
				public void onMapClick(final LatLng arg0) {
					if (selectedMarker != null)// if there was a marker to begin
												// with
						selectedMarker.hideInfoWindow();
				}
			});

			CameraUpdate cu;
			dealerResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_DEALER, SearchDealerResponse.class);
			final DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			// The size counts every dealer, including any left out of the bounds. With two or
			// more, the camera fits the dealer bounds to the full screen size with 230 px padding.
			// With exactly one, it zooms to level 14 on that dealer.
			if (dealerResponse.getDealerLocationCol().size() > 1) {
				cu = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),displaymetrics.widthPixels,displaymetrics.heightPixels,230);
				map.moveCamera(cu);
			} else {
				// If the single dealer lacks coordinates, the camera is left where it is.
				if (dealerResponse.getDealerLocationCol().get(0).getLatitude() != null && dealerResponse.getDealerLocationCol().get(0).getLongitude() != null) {
					final LatLng latLng = parseLatLng(dealerResponse.getDealerLocationCol().get(0).getLatitude(), dealerResponse.getDealerLocationCol().get(0).getLongitude());
					cu = CameraUpdateFactory.newLatLngZoom(latLng, 14f);
					map.moveCamera(cu);
				}

			}

			mapView.invalidate();
		} else {
			showMessageDialog(getResources().getString(R.string.couldnt_load), getString(R.string.OK), dismissAndRemoveListener);
		}

		final View mapRoot = mapContainer.findViewById(R.id.Send2Benz_Ll_root);
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup) mapRoot);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), titleView);

		// The listener checks the send request's running state each time a key arrives.
		mapContainer.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				// Consumes the back key release while the send request is running.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && sendService.isOperationRunning()) {
					return true;
				}
				return false;
			}
		});
		return mapContainer;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logger.logWarn("onDestroyView");
		// Stops update from reaching this fragment after its view is gone.
		unregisterSendService();
		mapContainer = null;
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		selectedMarker = marker;
		// A marker with no entry gives null here. Returning false lets the map go on with its
		// default click handling, which shows the info window.
		selectedPosition = markerPositions.get(marker.getId());
		logger.logWarn("onMarkerClick ......");
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		logger.logWarn("onResume");
	}

	/**
	 * Adds a pin only for a dealer that has at least one non-blank field among division, address,
	 * city, state, zip and phone, and that also has non-blank latitude and longitude. Each added
	 * pin extends boundsBuilder and is stored under its list index i.
	 */
	public final void addDealerMarkers() {
		dealerResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_DEALER, SearchDealerResponse.class);
		final ArrayList<DealerLocation> dealerLocationCol = dealerResponse.getDealerLocationCol();
		for (int i = 0; i < dealerLocationCol.size(); i++) {
			final DealerLocation dealer = dealerLocationCol.get(i);

			if (((dealer.getInternalDivision() != null && dealer.getInternalDivision().trim().length() > 0) || (dealer.getAddress1() != null && dealer.getAddress1().trim().length() > 0) || (dealer.getCity() != null && dealer.getCity().trim().length() > 0) || (dealer.getState() != null && dealer.getState().trim().length() > 0) || (dealer.getZipcode() != null && dealer.getZipcode().trim().length() > 0) || (dealer.getPhoneNumber() != null && dealer.getPhoneNumber().trim().length() > 0)) && (dealer.getLatitude() != null && dealer.getLatitude().trim().length() > 0) && (dealer.getLongitude() != null && dealer.getLongitude().trim().length() > 0)) {
				logger.logDebug("Name in tapping pin: " + dealer.getInternalDivision());
				final LatLng dealerLocation = parseLatLng(dealer.getLatitude(), dealer.getLongitude());
				boundsBuilder.include(dealerLocation);
				String pinTitle = dealer.getInternalDivision() != null ? dealer.getInternalDivision().trim() : "";
				String pinSnippet = dealer.getAddress1() != null ? dealer.getAddress1().trim() : "";
				final int pinTitleLength = getResources().getInteger(R.integer.pop_pin_title_length);
				final int pinSnipppetLength = getResources().getInteger(R.integer.pop_pin_snippet_length);
				// Names are cut to the length in the resource and then "..." is added; with a
				// limit of 20, a 25-character name shows its first 20 characters plus "...".
				if (pinTitle.length() > pinTitleLength)
					pinTitle = pinTitle.substring(0, pinTitleLength) + "...";
				if (pinSnippet.length() > pinSnipppetLength)
					pinSnippet = pinSnippet.substring(0, pinSnipppetLength) + "...";
				final Marker marker = map.addMarker(new MarkerOptions().position(dealerLocation).title(pinTitle).snippet(pinSnippet).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin)));
				markerPositions.put(marker.getId(), new Integer(i));
			}
		}
	}

	public final void registerSendService() {
		sendService.addObserver(this);
	}

	/**
	 * With an invalid session it shows the network-failure dialog and sends nothing.
	 */
	public void sendToBenz() {
		if (!isSessionValid()) {
			showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
			return;
		}
		showCustomProgressDialog(getResources().getString(R.string.address_send));
		// The observer is registered before execute so the result notification is not missed.
		registerSendService();
		// A dealer index sends that dealer's address fields; the -1 current-location pin sends the
		// current-location title with empty address parts and the session coordinates.
		if (selectedPosition.intValue() >= 0) {
			final DealerLocation selectedDealer = dealerResponse.getDealerLocationCol().get(selectedPosition);
			sendService.setReqBody(ServiceRequests.buildRequest(serviceName.SEND_TO_BENZ, selectedDealer.getInternalDivision(), selectedDealer.getAddress1(), selectedDealer.getCity(), selectedDealer.getState(), selectedDealer.getCountry(), selectedDealer.getZipcode(), selectedDealer.getLatitude(), selectedDealer.getLongitude()));
		} else {
			sendService.setReqBody(ServiceRequests.buildRequest(serviceName.SEND_TO_BENZ, getString(R.string.current_location), "", "", "", "", "", SessionManager.getLatitude(), SessionManager.getLongitude()));
		}
		sendService.execute();
	}

	public final void unregisterSendService() {
		if (sendService != null) {
			sendService.removeObserver(this);
		}
	}

	@Override
	public void update(final Observable observable, final Object data) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String data2 = (String) data;
				final serviceName serviceName1 = ((ServiceModel) observable).getServiceName();
				switch (serviceName1) {
					case SEND_TO_BENZ: {
						dismissProgressDialog();
						unregisterSendService();
						handleSendResult(data2, (ServiceModel) observable);
						break;
					}
					default: {
						break;
					}
				}
			}
		});
	}
}
