/*
 * Runs a destination search on a map screen. The user types an address or picks one from a phone
 * contact, the fragment makes sure a GPS fix exists, then it sends a search request and routes the
 * results to a map or list screen. Location fixes arrive through the location client's callbacks
 * and are stored in SessionManager, where both the marker drawing and the distance calculation
 * read them. Search outcomes come back through the Observer update on the UI thread. The results
 * are reread from preferences, given distances, saved back and then shown. Two flags tie these
 * asynchronous paths together: locationReady defers a search until the next fix, and
 * pendingResultList chooses the list screen over the map.
 */
package app.location.ui;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.core.PropertyHolder;
import app.location.LocationCallback;
import app.location.LocationClient;
import app.poi.detail.PoiMapFragment;
import app.poi.list.PoiListFragment;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;
import app.ui.fragment.MapBaseFragment;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.feature.searchpoi.SearchPOIResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * This class manages displaying the destination search
 * fragment and controlling the destination search workflow.
 */
 public class DestinationSearchFragment extends MapBaseFragment implements View.OnClickListener, View.OnKeyListener,
		 LocationCallback, AMap.OnMarkerClickListener, DialogInterface.OnDismissListener, Observer {

	 /** Instance variable of Location Provider. */
	 public LocationClient locationProvider;
	 /**
	  * Store the response from search poi service call.
	  */
	 public SearchPOIResponse searchResponse;
	 /**
	  * Store the contact addresses.
	  */
	 public String[] contactAddresses = null;
	 /**
	  * Store the contact name.
	  */
	 public String contactName = null;
	 /** The destination address input. */
	 public EditText destinationInput;
	 /**
	  * Holds the contact address chooser created in showAddressChooser so its item click handler
	  * can dismiss it.
	  */
	 public Dialog dialog;
	 /**
	  * The query text sent by searchPoi, set from the text box in submitSearch or from a chosen
	  * contact address.
	  */
	 public String searchAddress;
	 /** The Constant log. */
	 public final Logger log = new Logger(
			 DestinationSearchFragment.class);
	 /**
	  * Set when a search was asked for before any fix existed; onLocationReceived clears it and
	  * runs the search once the next fix arrives.
	  */
	 public boolean locationReady;
	 /**
	  * True only for searches started from a contact address; handleSearchStatus then opens the
	  * result list instead of the details map and resets it.
	  */
	 public boolean pendingResultList = false;
	 /** The phone book button. */
	 public ImageView contactsButton;
	 /** The current marker. */
	 public Marker locationMarker;
	 /**
	  * Identifies whether first location update is received or not
	  */
	 public boolean firstLocationUpdate;

	 /**
	  * Search POI Request Object
	  */
	 public ServiceRequest searchService;
	 /**
	  * Default Constructor
	  */
	 public DestinationSearchFragment() {
		 PropertyHolder.getInstance();
		 firstLocationUpdate = true;
		 // Created here rather than in onCreateView so registerSearchObserver and
		 // removeSearchObserver have a request object to attach to.
		 searchService = new ServiceRequest(serviceName.SEARCH_POI);
	 }
	 /*retryListener: dismisses the message dialog*/
	 public View.OnClickListener retryListener = new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 dismissMessageDialog();
		 }
	 };

	 public void showResultList(){
		 log.logWarn("showResultList");
		 Fragment childFragment = new PoiListFragment();
		 Bundle b = new Bundle();
		 // The list screen receives contactName under this key.
		 b.putString("get_poi_name",contactName);
		 childFragment.setArguments(b);
		 replaceFragment(childFragment, "tag_search_adress_fragment");
	 }

	 public void showDetailsMap() {
		 dismissProgressDialog();
		 // Clears the text box so returning to this screen starts with an empty query.
		 destinationInput.setText("");
		 replaceFragment(new PoiMapFragment(), "tag_details_map_fragment");
	 }

	 /**
	  * Issue Search POI Request.
	  */
	 public final void searchPoi() {
		 // With no valid session the request is not sent and only the network failure dialog
		 // appears.
		 if (!isSessionValid()) {
			 showMessageDialog(getString(R.string.NETWORK_FAILURE),
					 getString(R.string.OK), retryListener);
			 return;
		 }

		 // Any earlier progress dialog, such as the location one, is closed before the search
		 // dialog appears, so only one shows.
		 dismissProgressDialog();
		 showCustomProgressDialog(getResources().getString(R.string.search_dest));

		 searchService.setReqBody(ServiceRequests.buildRequest(serviceName.SEARCH_POI, searchAddress));
		 // The outcome is delivered asynchronously to update, not returned here.
		 searchService.execute();
	 }
	 /**
	  * Unregister from search POI observable
	  */
	 public final void removeSearchObserver() {
		 searchService.removeObserver(this);
	 }
	 /**
	  * Unregister from Location observable
	  */
	 public final void removeLocationObserver() {
		 locationProvider.removeCallback(this);
	 }

	 /**
	  * Handle the Search Status and Response from the Service
	  *
	  * @param msgId
	  *            the id of the message
	  * @param model
	  *            the Service Model which holds the status
	  */
	 public final void handleSearchStatus(String msgId, ServiceModel model) {
		 String msg;

		 // The cases match the status strings passed to update as data; any other string is
		 // treated as a network failure.
		 switch (msgId) {
		 case "Server error":
			 // Server errors go to the security exception display, and no message dialog is shown.
			 showSecurityException(model.getSecurityExceptionModel());
			 return;
		 case "Network Error":
			 msg = getResources().getString(R.string.NETWORK_FAILURE);
			 break;
		 case "Response Failure":
			 msg = getResources().getString(R.string.no_match);
			 break;
		 case "Response Success":
			 // The response is read back from preferences rather than from the model.
			 searchResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_POI,
					 SearchPOIResponse.class);

			 if ((searchResponse != null && searchResponse.getPOIAddressColList() != null)
					 && (searchResponse.getPOIAddressColList().size() > 0)) {
				 // computeDistances replaces searchResponse with a list that keeps only entries
				 // with parseable coordinates, so the size can drop to zero here even though it
				 // was positive above.
				 computeDistances(SessionManager.getLatitude(), SessionManager.getLongitude());
				 if (searchResponse.getPOIAddressColList().size() == 0)
				 { /*if record size is 0 then dont display the list*/
					 showMessageDialog(getResources().getString(R.string.no_match),
							 getString(R.string.OK), dismissClickListener);
					 return;
				 }
				 log.logWarn("search results count is more than zero.");
				 // Example: picking a contact address sets pendingResultList, so the list opens
				 // and the flag is reset; a typed search leaves it false and opens the map.
				 if (!pendingResultList) {
					 showDetailsMap();
				 } else {
					 pendingResultList = false;
					 showResultList();
				 }
				 return;
			 } else if (searchResponse != null && searchResponse.getResponseCode() != null) {
				 msg = getString(R.string.invalid_search);
			 } else {
				 msg = getResources().getString(R.string.no_match);
			 }
			 break;
		 default:
			 msg = getResources().getString(R.string.NETWORK_FAILURE);
			 break;
		 }

		 // Every case that does not return ends in this one dialog with the chosen message.
		 showMessageDialog(msg, getString(R.string.OK), dismissClickListener);
	 }

	 @Override
	 public void onLocationReceived(AMapLocation location) {
		 log.logWarn("onLocationUpdate");
		 // Both are stored as strings; computeDistances and updateMapMarker read them back.
		 SessionManager.setLatitude(String.valueOf(location.getLatitude()));
		 SessionManager.setLongitude(String.valueOf(location.getLongitude()));
		 SessionManager.setGpsValue(location.getAccuracy());
		 SessionManager.setGpsLocationSuccess(true);
		 // The marker is redrawn on every fix, not only when a search is waiting.
		 updateMapMarker();
		 // Cleared before calling searchPoi so later fixes do not start the same search again.
		 if (locationReady) {
			 locationReady = false;
			 searchPoi();
		 }
	 }

	 @Override
	 public void onLocationError() {
		 // Errors are shown only while no fix has succeeded since onCreateView reset the flag;
		 // after that, later failures are ignored and the last stored position is kept.
		 if (!SessionManager.isGpsLocationSuccess()) {
			 dismissProgressDialog();
			 showLocationRetry();
		 }
	 }
	 @Override
	 public void onLocationUnavailable() {
		 if (!SessionManager.isGpsLocationSuccess()) {
			 dismissProgressDialog();
			 showMessageDialog(getResources().getString(R.string.TURN_ON_GPS_NETWORK),
					 getString(R.string.OK), dismissClickListener);
		 }
	 }
	 /**
	  * Rereads the saved search response, adds a distance text to each entry with usable
	  * coordinates, and saves the filtered list back so the list and map screens see it.
	  */
	 public void computeDistances(String userLatitude,String userLongitude)
	 {
		 ArrayList<SearchPOIResponse.POIAddressCol> poiList = new ArrayList<SearchPOIResponse.POIAddressCol>();
		 searchResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_POI,SearchPOIResponse.class);

		 log.logError("search results count is" + searchResponse.getPOIAddressColList().size());
		 for(int i=0;i < searchResponse.getPOIAddressColList().size();i++) {

			 SearchPOIResponse.POIAddressCol poiAddressCol = searchResponse.getPOIAddressColList().get(i);

			 // Entries with a missing latitude or longitude are dropped from the saved list, as
			 // are entries whose values fail to parse below.
			 if(null != poiAddressCol.getLatitude() && null != poiAddressCol.getLongitude()){

				 Double poiLatitude,poiLongitude;

				 try{
					 poiLatitude = Double.parseDouble(poiAddressCol.getLatitude());
					 poiLongitude = Double.parseDouble(poiAddressCol.getLongitude());

				 } catch (NumberFormatException e) {
					 e.printStackTrace();
					 continue;
				 }
				 String distance="";
				 // With no user position, or with the 0.0 default, the entry is kept with an empty
				 // distance string.
				 if( userLatitude != null && userLongitude != null && !"0.0".equals(userLatitude) && !"0.0".equals(userLongitude) && poiLatitude != null && poiLongitude != null)
				 {
					 log.logError("THE VALUE OF THE LATITUDE IS "+poiLatitude+" THE VALUE OF THE LONGITUDE IS "+poiLongitude);
					 log.logError("THE VALUE OF THE LATITUDE IS "+SessionManager.getLatitude()+" THE VALUE OF THE LONGITUDE IS "+SessionManager.getLongitude());
					 // Reads the SessionManager values directly rather than the parameters;
					 // handleSearchStatus passes those same values.
					 Double distanceInDouble = AppUtils.distanceInKilometers(Double.parseDouble(SessionManager.getLatitude()), Double.parseDouble(SessionManager.getLongitude()), poiLatitude, poiLongitude);
					 log.logError("THE DISTANCE VALUE IN DOUBLE IS"+distanceInDouble);
					 distance  = Double.toString(distanceInDouble);
					 if(distance.contains("."))
					 {
						 /* keeps 1 character after "." and removes everything after it */
						 int positionOfDecmialVal = distance.indexOf(".");
						 // Truncates rather than rounds: for 12.3456 the dot is at index 2, so the
						 // substring ends at index 4 and gives "12.3".
						 distance = distance.substring(0, positionOfDecmialVal + 2);

					 }
				 }
				 log.logError(distance);
				 poiAddressCol.setDistance(distance);
				 poiList.add(poiAddressCol);
			 }

		 }
		 searchResponse.setPOIAddressColList(poiList);
		 // Saving back makes the filtered list with distances what later readers of the search
		 // preference get.
		 ServiceRequest.savePreferenceObject(serviceName.SEARCH_POI, searchResponse);
	 }
	 /**
	  * Dialog for displaying error messages.
	  *
	  * @param errorMessage
	  *            the error message
	  */
	 public final void showErrorDialog(String errorMessage) {
		 showMessageDialog(errorMessage, getString(R.string.OK), dismissClickListener);

	 }

	 /*
	  * (non-Javadoc)
	  *
	  * @see
	  * android.support.v4.app.Fragment#onActivityResult(int, int,
	  * android.content.Intent)
	  */
	 @Override
	 public void onActivityResult(int reqCode, int resultCode, Intent data) {
		 super.onActivityResult(reqCode, resultCode, data);
		 log.logWarn("result find in contacts");
		 // @formatter:off
		 if ((resultCode == Activity.RESULT_OK) && (reqCode == 0)&& (!AccountPrefs.isLogout())) {
			 // @formatter:on
			 log.logWarn("result find in contacts");
			 // Reached only for request code 0, the one used by showContactPicker, and skipped
			 // after logout.
			 Uri contactData = data.getData();
			 // The picked contact URI yields a row whose _ID selects that contact's postal address
			 // rows.
			 Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
			 log.logDebug(Integer.toString(c.getCount()));
			 if (c.moveToFirst()) {
				 String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

				 Cursor cursor = getActivity().getContentResolver().query(
						 ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
						 null,
						 ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
						 + " = ?", new String[] { id }, null);

				 if (cursor.getCount() > 0) {
					 // The array is sized to the row count. Rows whose address is null are
					 // skipped, and the array is then trimmed to the addresses kept.
					 contactAddresses = new String[cursor.getCount()];
					 int index = 0;
					 // A fresh cursor starts before the first row, so moveToNext visits every row
					 // starting with the first.
					 while (cursor.moveToNext()) {
						 // For postal address rows, data1 holds the formatted address.
						 String address = cursor.getString(cursor
								 .getColumnIndex("data1"));
						 log.logWarn("address: " + address);
						 if (address != null) {
							 contactAddresses[index] = address;
							 index++;
						 }
						 // Overwritten on each row, so the last row's name is kept; showResultList
						 // later passes it on.
						 contactName = cursor.getString(cursor.getColumnIndex("display_name"));
					 }
					 // Example: three rows with one null address give an array of length 3 trimmed
					 // to length 2.
					 contactAddresses = Arrays.copyOf(contactAddresses, index);
				 }
				 cursor.close();

				 // contactAddresses was reset to null in showContactPicker, so a contact with no
				 // postal rows ends here with the not-available message.
				 if ((contactAddresses != null) && (contactAddresses.length > 0)){
					 showAddressChooser();
				 } else {
					 showMessageDialog(
							 getResources().getString(R.string.address_not_available_in_contact),
							 getResources().getString(R.string.OK),
							 dismissClickListener);

				 }
			 }
		 }
	 }

	 /*
	  * (non-Javadoc)
	  *
	  * @see
	  * android.view.View.OnClickListener#onClick(android.view.View)
	  */
	 @Override
	 public void onClick(View v) {
		 // @formatter:off
		 switch (v.getId()) {
		 // Only the contacts button is handled; initViews registers this listener on it when the
		 // map is ready.
		 case R.id.find_in_contacts:
			 showContactPicker(v);
			 break;
		 default:
			 break;
		 }
		 // @formatter:on
	 }

	 /*
	  * (non-Javadoc)
	  *
	  * @see
	  * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	  * android.view.ViewGroup, android.os.Bundle)
	  */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		 super.onCreateView(inflater, container, savedInstanceState);
		 locationProvider = LocationClient.getInstance(getActivity().getApplicationContext());
		 // Observers are registered before the view exists and are removed again in onDestroyView.
		 registerLocationObserver();
		 registerSearchObserver();
		 // Reset so that each new view waits for a fresh fix before searching and reports location
		 // errors again.
		 SessionManager.setGpsLocationSuccess(false);
		 log.logWarn("onCreateView");
		 /* inflate the layout. */
		 mapContainer = (ViewGroup)inflater.inflate(R.layout.send2benz_map_view, container,false);
		 mapView = (MapView)mapContainer.findViewById(R.id.mapView);
		 // The map view needs the saved state forwarded to its onCreate before the map is set up.
		 mapView.onCreate(savedInstanceState);
		 setupMap();
		 setHasOptionsMenu(true);
		 firstLocationUpdate = true;
		 if(getAssetDetails().getIsPOICapable() != null){
			 // The capability is read as a string; when it is null, mapReady keeps its previous
			 // value.
			 mapReady = Boolean.parseBoolean(getAssetDetails().getIsPOICapable());
		 }
		 if(!mapReady) {
			 // The dialog gets this fragment as its dismiss listener, so closing it leads to
			 // onDismiss and tab 0.
			 showMessageDialog(getResources().getString(R.string.send2car_not_supported),
						getString(R.string.OK), homeClickListener,true,this);
		 } else {
			 // The input, contacts button and location request are set up only for capable
			 // devices.
			 initViews();
		 }
		 return mapContainer;

	 }

	 /**
	  * Initialise the views
	  */
	 public final void initViews() {
		 View rootView = mapContainer.findViewById(R.id.Send2Benz_Ll_root);
		 TextView title=(TextView)mapContainer.findViewById(R.id.send2benzTitleMap);
		 AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup) rootView);
		 AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);
		 destinationInput = (EditText) mapContainer.findViewById(R.id.dest_address_search);
		 AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), destinationInput);
		 contactsButton = (ImageView) mapContainer.findViewById(R.id.find_in_contacts);
		 destinationInput.setOnKeyListener(this);
		 destinationInput.requestFocus();
		 if(mapReady) {
			 contactsButton.setOnClickListener(this);
		 } else {
			 contactsButton.setClickable(false);
			 // Dims the button to show it cannot be used.
			 contactsButton.getBackground().setAlpha(150);
		 }
		 // Location is requested only after the coarse location permission is granted; if it is
		 // refused, nothing is requested here.
		 AndPermission.with(getActivity()).runtime().permission(Manifest.permission.ACCESS_COARSE_LOCATION).onGranted(new Action<List<String>>() {
			 @Override
			 public void onAction(List<String> permissions) {
				 requestLocation();
			 }
		 }).start();
	 }

	 /**
	  * Inspect if the current device has any contact on its phone book or not.
	  *
	  * @return true, if there is at least one contact
	  */
	 public boolean hasContacts() {
		 Cursor cursor = getActivity().getContentResolver()
				 .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		 // Used by showContactPicker to choose between opening the picker and showing the no
		 // contacts message.
		 boolean found = cursor.getCount() > 0;
		 cursor.close();
		 return found;
	 }

	 /*
	  * (non-Javadoc)
	  *
	  * @see
	  * android.support.v4.app.Fragment#onDestroyView()
	  */
	 @Override
	 public void onDestroyView() {
		 super.onDestroyView();
		 log.logError("onDestroyView");
		 // Without these calls, the search and location sources would keep calling back into a
		 // fragment whose view is gone.
		 removeSearchObserver();
		 removeLocationObserver();
	 }

	 /**
	  * Show Location Retry Dialog
	  */
	 public final void showLocationRetry() {
		 showYesNoDialog(getString(R.string.try_again),
				 getString(R.string.cancel),
				 getString(R.string.location_not_acquired),
				 new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Button clickedButton = (Button) v;

				 dismissYesNoDialog();

				 // Only the yes button requests a new location; any other button just closes the
				 // dialog.
				 if (clickedButton.getTag() == "yes_button_tag") {
					 requestLocation();
				 }
			 }
		 });

	 }

	 /**
	  * method is called when user clicks on the contacts button.
	  */
	 public void showContactPicker(View view) {
		 if (hasContacts()) {
			 // Cleared so onActivityResult can tell a contact with no addresses apart from an
			 // earlier selection.
			 contactAddresses = null;
			 Intent intent = new Intent(
					 Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 // Request code 0 is the value onActivityResult checks for.
			 startActivityForResult(intent, 0);
			 log.logWarn("showcontactpicker");
		 } else {
			 showMessageDialog(getString(R.string.no_contacts_on_phone),
					 getString(R.string.OK), dismissClickListener);
		 }

	 }
	 /*
	  * (non-Javadoc)
	  *
	  * @see
	  * android.content.DialogInterface.OnDismissListener#onDismiss(android
	  * .content.DialogInterface)
	  */
	 @Override
	 public void onDismiss(DialogInterface dialog) {
		 ((MenuActivityChina) getActivity()).setCurrentTab(0);
	 }

	 /*
	  * (non-Javadoc)
	  *
	  * @see android.view.View.OnKeyListener#onKey(android.view.View,
	  * int, android.view.KeyEvent)
	  */
	 @Override
	 public boolean onKey(View v, int keyCode, KeyEvent event) {
		 // Handle the release of the "back" and "enter" buttons
		 log.logWarn("onKey");
		 // Acting only on key release handles each press once; returning true consumes the event,
		 // and false leaves other keys to the system.
		 if (event.getAction() == KeyEvent.ACTION_UP) {
			 if (keyCode == KeyEvent.KEYCODE_BACK) {
				 ((MenuActivityChina) getActivity()).setCurrentTab(0);
				 return true;
			 } else if (keyCode == KeyEvent.KEYCODE_ENTER
					 && v.getId() == R.id.dest_address_search) {
				 submitSearch();
				 return true;
			 }
		 }

		 return false;
	 }

	 /*
	  * (non-Javadoc)
	  *
	  * @see
	  * com.amap.api.maps.AMap.OnMarkerClickListener#onMarkerClick(com.amap
	  * .api.maps.model.Marker)
	  */
	 @Override
	 public boolean onMarkerClick(Marker marker) {
		 log.logWarn("onMarkerClick");
		 // Any marker click opens the send location screen.
		 replaceFragment(new SendLocationFragment(), "tag_location_fragment");
		 return false;
	 }

	 /*
	  * (non-Javadoc)
	  *
	  * @see
	  * android.support.v4.app.Fragment#onPause()
	  */
	 @Override
	 public void onPause() {
		 super.onPause();
		 log.logWarn("onPause");
		 // Hides the keyboard when the screen is paused.
		 BaseFragment.hideKeyboard(destinationInput, getActivity());
	 }

	 @Override
	 public void onResume() {
		 super.onResume();

		 // Turns on the map's own location layer each time the fragment resumes.
		 map.setMyLocationEnabled(true);
	 }

	 /*submitSearch: search for destination*/
	 public final void submitSearch() {
		 // A typed search always goes to the details map, not the result list.
		 pendingResultList = false;
		 searchAddress = destinationInput.getText().toString().trim();
		 log.logError("the text entered is" + searchAddress);
		 // The input is trimmed first, so whitespace alone counts as empty.
		 if (searchAddress.length() == 0) {
			 showErrorDialog(getString(R.string.search_field_cannot_empty));
			 return;
		 } else if (SessionManager.isGpsLocationSuccess()){
			 searchPoi();
		 } else {
			 // With no fix yet, the search waits in locationReady until onLocationReceived runs
			 // it.
			 locationReady = true;
			 requestLocation();
		 }
	 }

	 /**
	  * Register for Location Update
	  */
	 public final void registerLocationObserver() {
		 locationProvider.addCallback(this);
	 }
	 /**
	  * Register for Search POI Request Call Back
	  */
	 public final void registerSearchObserver() {
		 searchService.addObserver(this);
	 }

	 /**
	  * Update the map marker when new gps received
	  */
	 public final void updateMapMarker() {

		 // Rebuilds the position from the string values stored by onLocationReceived.
		 LatLng gpsLatLng = parseLatLng(SessionManager.getLatitude(),
				 SessionManager.getLongitude());
		 double gpsV = SessionManager.getGpsValue();
		 if (null != locationMarker) {
			 locationMarker.remove();
			 // Clearing the map also removes the previous accuracy circle, so only the latest
			 // marker and circle remain; on the first fix nothing is cleared.
			 map.clear();
		 }

		 locationMarker = map.addMarker(new MarkerOptions()
		 .position(gpsLatLng).title("")
		 .snippet("")

		 .icon(BitmapDescriptorFactory
				 .fromResource(R.drawable.send_my_current_location)));
		 // Only the first fix after onCreateView centres the camera at zoom 14; later fixes move
		 // the marker without moving the view.
		 if (true == firstLocationUpdate) {
			 firstLocationUpdate = false;
			 map.moveCamera(CameraUpdateFactory
					 .newLatLngZoom(gpsLatLng, 14));
		 }

		 // The circle radius is the accuracy value stored from the fix.
		 CircleOptions circleOptions = new CircleOptions()

		 .center(gpsLatLng).radius(gpsV)
		 .strokeColor(Color.BLUE)
		 .fillColor(Color.parseColor("#5599ccff")).strokeWidth(2);
		 map.addCircle(circleOptions);
		 // Leaves the search progress dialog up while a request is still running, and otherwise
		 // closes the location one.
		 if (!searchService.isOperationRunning()) {
			 dismissProgressDialog();
		 }

	 }
	 /* Requests a location update when location is enabled and the session is valid */
	 public final void requestLocation() {

		 // Location services are checked first, then the session; either failure shows a dialog
		 // and starts no update.
		 if (!locationProvider.isLocationEnabled()) {
			 showMessageDialog(
					 getResources().getString(R.string.TURN_ON_GPS_NETWORK),
					 getString(R.string.OK),
					 retryListener);
			 return;
			 /*check if there is a valid session available*/
		 } else if (!isSessionValid()) {
			 showMessageDialog(
					 getString(R.string.NETWORK_FAILURE),
					 getString(R.string.OK),
					 retryListener);
			 return;

		 }
		 showCustomProgressDialog(getResources().getString(
				 R.string.acquiring_location));
		 // Results arrive later through onLocationReceived, onLocationError or
		 // onLocationUnavailable.
		 locationProvider.startLocationUpdates();

	 }
	 @Override
	 public void update(Observable observable, final Object data) {

		 // All dialog and fragment work is posted to the UI thread, whichever thread notifies the
		 // observer.
		 getActivity().runOnUiThread(new Runnable() {

			 @Override
			 public void run() {

			 /*get the service response msg from the service model*/
				 final String msgId = (String) data;
				 final ServiceModel model = (ServiceModel) observable;
				 final serviceName servicename = model.getServiceName();
				 // Only search responses are handled; other services are ignored.
				 switch (servicename) {
				 case SEARCH_POI: {

					 dismissProgressDialog();
					 handleSearchStatus(msgId, model);
					 break;
				 }
				 default:
					 break;

				 }

			 }
		 });

	 }
	 /**
	  * Shows a dialog to choose one of the contact's addresses.
	  */
	 public void showAddressChooser() {
		 log.logError("the confirmation dialog has been called to show the dialog.");
		 dialog = new Dialog(getActivity());
		 dialog.setTitle(getString(R.string.select_address));
		 // Creating the address list
		 ListView list = new ListView(getActivity());
		 list.setBackgroundColor(Color.WHITE);
		 list.setCacheColorHint(0);
		 list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view,
					 int position, long id) {
				 // Dismissal is posted to the UI thread, while the search below starts at once.
				 getActivity().runOnUiThread(new Runnable() {

					 @Override
					 public void run() {
						 dialog.dismiss();
						 log.logError("THE LIST VIEW HAS BEEN DISMISSED");
					 }
				 });
				 // position indexes the same array the adapter shows, so it selects the chosen
				 // address.
				 searchAddress = contactAddresses[position];
				 // Newlines in multi-line postal addresses become spaces so the query is a single
				 // line.
				 searchAddress = searchAddress.replaceAll("\n", " ");
				 locationReady = true;
				 // Makes handleSearchStatus open the result list for this search.
				 pendingResultList = true;
				 // With a fix already present, the deferred flag is cleared and the search runs
				 // now; otherwise the next fix runs it.
				 if (SessionManager.isGpsLocationSuccess()){
					 locationReady = false;
					 searchPoi();
				 } else {
					 requestLocation();
				 }

			 }
		 });

		 // Creating the array adapter to show the addresses in the list
		 // view
		 list.setAdapter(new ArrayAdapter<String>(getActivity().getApplicationContext(),
				 android.R.layout.select_dialog_singlechoice,
				 contactAddresses) {
			 @Override
			 public View getView(int position, View convertView,
					 ViewGroup parent) {
				 View view = super.getView(position, convertView, parent);
				 TextView tv = (TextView) view
						 .findViewById(android.R.id.text1);

				 // Black text on each row keeps the addresses readable on the white list
				 // background.
				 tv.setTextColor(Color.BLACK);
				 return view;
			 }
		 });

		 dialog.setContentView(list);
		 dialog.show();
	 }
 }
