/*
 * Shows one point of interest taken from the saved search result, and lets the user open it on a
 * map, call it, or send it with the SEND_TO_BENZ request. onCreateView reads the position
 * argument, loads the cached SEARCH_POI response and formats the address for the current language.
 * It then turns the call, map and send buttons on or off. Clicks go to onClick, which checks the
 * session and the coordinates before starting the request through serviceManager. The fragment
 * observes serviceManager from onCreateView until onDestroyView, and update moves each result to
 * the UI thread where handleResponse reports it.
 */
package app.poi.detail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.searchpoi.SearchPOIResponse;
import com.library.verizon.feature.searchpoi.SearchPOIResponse.POIAddressCol;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import app.common.AppUtils;
import app.core.Logger;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class PoiDetailFragment extends BaseFragment implements OnClickListener, Observer {

    /**
     * Index of the selected entry in the cached address list, set from the "position" argument in
     * onCreateView; being static, it is shared by every instance and holds the value from the most
     * recent view creation.
     */
    public static int position;

    public ViewGroup rootView;

    /**
     * Assigned in onCreateView before any button listener is attached, so onClick can read it
     * without a null check.
     */
    public SearchPOIResponse.POIAddressCol poiAddress;

    /**
     * Application context rather than the activity, set in onCreateView and used by the font
     * helpers, the address formatters and dialNumber.
     */
    public Context context;

    /**
     * Locale of the current resource configuration, passed with the province to the AppUtils
     * address helpers.
     */
    public Locale locale;

    public Button mapButton;

    public Button sendButton;

    /**
     * One request object per fragment, bound to the SEND_TO_BENZ service; its results come back to
     * update through the observer registered in onCreateView.
     */
    public ServiceRequest serviceManager = new ServiceRequest(ServiceLibraryConst.serviceName.SEND_TO_BENZ);
    public final Logger logger = new Logger(PoiDetailFragment.class);

    /**
     * Static accessor used by the anonymous key listener to reach this fragment's serviceManager.
     */
    public static ServiceRequest getServiceManager(PoiDetailFragment poiDetailFragment) {
        return poiDetailFragment.serviceManager;
    }

    /**
     * Builds the address from largest to smallest unit: province, city, district, street, then
     * postal code. Only the province goes through the context- and locale-aware helper; the other
     * parts are added with appendPart.
     */
    public final String formatChineseAddress(POIAddressCol address) {
        StringBuilder addressBuilder = new StringBuilder();
        String stateProvince = address.getStateProvince();
        AppUtils.appendAddressPart(context, locale, addressBuilder, stateProvince);
        AppUtils.appendPart(addressBuilder, address.getCity());
        AppUtils.appendPart(addressBuilder, address.getDistrictName());
        AppUtils.appendPart(addressBuilder, address.getAddress());
        // A single space keeps the street apart from the postal code that follows it.
        addressBuilder.append(" ");
        AppUtils.appendPart(addressBuilder, address.getPostalCode());
        return addressBuilder.toString();
    }

    /**
     * Closes the progress dialog opened in onClick, then maps the response text to a dialog.
     * "Server error" returns early and shows the security exception from the model instead of a
     * message dialog. Any text not listed, including "Network Error" and "Timeout", gets the
     * network failure message with an OK button.
     */
    public void handleResponse(String response, ServiceModel serviceModel) {
        dismissProgressDialog();
        String message;
        String okButton;
        // The response must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (response) {
            case "Response Success":
                message = getString(R.string.dest_successful2);
                okButton = getString(R.string.close);
                break;
            case "Server error":
                showSecurityException(serviceModel.getSecurityExceptionModel());
                return;
            case "Response Failure":
                message = getString(R.string.failed);
                okButton = getString(R.string.close);
                break;
            case "Network Error":
            case "Timeout":
            default:
                message = getString(R.string.NETWORK_FAILURE);
                okButton = getString(R.string.OK);
                break;
        }
        showMessageDialog(message, okButton, dismissClickListener);
    }

    /**
     * Builds the address from smallest to largest unit: street, city, province, district, then
     * postal code. Each helper returns whether something has been written so far, and that flag is
     * passed to the next call so it can decide on a separator. The last result is not kept because
     * nothing follows the postal code.
     */
    public final String formatWesternAddress(POIAddressCol address) {
        StringBuilder addressBuilder = new StringBuilder();
        boolean partAdded = false;
        partAdded = AppUtils.appendPartWithSeparator(addressBuilder, address.getAddress(), partAdded);
        partAdded = AppUtils.appendPartWithSeparator(addressBuilder, address.getCity(), partAdded);
        String province = address.getStateProvince();
        partAdded = AppUtils.appendAddressPartIfNew(context, locale, addressBuilder, province, partAdded);
        partAdded = AppUtils.appendPartWithSeparator(addressBuilder, address.getDistrictName(), partAdded);
        AppUtils.appendPartWithSeparator(addressBuilder, address.getPostalCode(), partAdded);
        return addressBuilder.toString();
    }

    /**
     * Both buttons become inactive when either coordinate is null, empty or parses to exactly
     * zero. For example, "0.0" and "116.4" greys both out, while "39.9" and "116.4" makes both
     * active. Clearing the listener means taps on a greyed-out button do nothing.
     */
    public final void updateButtons(String latitude, String longitude) {
        if ((latitude == null) || (longitude == null) || (latitude.length() <= 0) || (longitude.length() <= 0)
                || (Double.parseDouble(latitude) == 0) || (Double.parseDouble(longitude) == 0)) {

            mapButton.setBackgroundResource(R.drawable.mapbtn_inactive);
            mapButton.setOnClickListener(null);
            sendButton.setBackgroundResource(R.drawable.send2benzbtn_inactive);
            sendButton.setOnClickListener(null);
        }
        else {
            mapButton.setBackgroundResource(R.drawable.map);
            mapButton.setOnClickListener(this);
            sendButton.setBackgroundResource(R.drawable.send2_benz);
            sendButton.setOnClickListener(this);
        }
    }

    /**
     * Handles the map, send and call buttons by view id; poiAddress coordinates are read once for
     * every case.
     */
    public void onClick(View view) {
        String message;
        String latitude = poiAddress.getLatitude();
        String longitude = poiAddress.getLongitude();
        switch (view.getId()) {
            case R.id.map01:
                // The fragment's own argument Bundle, which already holds "position", is extended
                // with the latitude, longitude and name keys that PoiMapFragment2 reads.
                Bundle arguments = this.getArguments();
                arguments.putString("latitude", latitude);
                arguments.putString("longitude", longitude);
                arguments.putString("name", poiAddress.getTitle());

                // Verification if the message that the user receives depends on
                // the fact that the latitude and longitude are incorrect or not:
                if ((latitude == null) || (longitude == null) || (latitude.length() <= 0) || (longitude.length() <= 0)
                        || (Double.parseDouble(latitude) == 0) || (Double.parseDouble(longitude) == 0)) {

                    // The coordinates are checked again here even though updateButtons removes
                    // this listener when they are invalid, so a stale click still gets a message
                    // instead of an empty map.
                    message = getResources().getString(R.string.LAT_LONG_UNAVAILABLE);
                    showMessageDialog(message, getString(R.string.OK), dismissClickListener);
                }
                else {
                    PoiMapFragment2 mapFragment = new PoiMapFragment2();
                    mapFragment.setArguments(arguments);
                    replaceFragment(mapFragment, "tag_selected_result_map_fragment");
                }
                break;
            case R.id.send2benz:
                // Verification if the message that the user receives depends on
                // the fact that the latitude and longitude are incorrect or
                // not:
                if ((!isSessionValid())) {
                    // The session is checked before the coordinates, so an invalid session shows
                    // the network failure message even when coordinates are missing.
                    message = getString(R.string.NETWORK_FAILURE);
                    showMessageDialog(message, getString(R.string.OK), dismissClickListener);
                }
                else if ((latitude == null) || (longitude == null) || (latitude.length() <= 0) || (longitude.length() <= 0)
                        || (Double.parseDouble(latitude) == 0) || (Double.parseDouble(longitude) == 0)) {

                    message = getResources().getString(R.string.LAT_LONG_UNAVAILABLE);
                    showMessageDialog(message, getString(R.string.OK), dismissClickListener);
                }
                else {
                    // The progress dialog stays open until handleResponse dismisses it when the
                    // result arrives.
                    showCustomProgressDialog(getResources().getString(R.string.address_send));
                    // The request body carries title, street, city, province, country, postal
                    // code, latitude and longitude in this order.
                    serviceManager.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.SEND_TO_BENZ, poiAddress.getTitle(), poiAddress.getAddress(),
                            poiAddress.getCity(), poiAddress.getStateProvince(), poiAddress.getCountryRegion(), poiAddress.getPostalCode(),
                            poiAddress.getLatitude(), poiAddress.getLongitude()));
                    // The outcome is not returned here; it reaches update through the observer
                    // registration.
                    serviceManager.execute();
                    break;
                }
                break;
            case R.id.call_03:

                // The call button only gets this listener when the number has non-blank text, but
                // the null and length check below still guards the dial.
                String number01 = poiAddress.getPhoneNumber();

                logger.logError("phone number " + number01);

                // verify that the phone number is not null or empty
                if (number01 != null && number01.length() > 0) {

                    // remove dashes, parentheses and spaces from the phone
                    // number before dialing
                    number01 = number01.replaceAll("[-)( ]", "");
                    // Example: "(555) 123-4567" becomes "5551234567" after the replace above.
                    AppUtils.dialNumber(context, number01);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logError("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with unregisterObserver in onDestroyView, so each view lifetime adds this
        // fragment as an observer once and removes it once.
        registerObserver();
        logger.logError(" onCreateView");

        rootView = (ViewGroup) inflater.inflate(R.layout.searchdetails, container, false);

        Activity activity = getActivity();
        View detailView = rootView.findViewById(R.id.SrchDetails_Ll_root);
        TextView headlineView = (TextView) rootView.findViewById(R.id.search_details);
        context = activity.getApplicationContext();
        Resources resources = context.getResources();
        locale = resources.getConfiguration().locale;
        AppUtils.applyBodyFontToGroup(context, (ViewGroup) detailView);
        AppUtils.applyHeadlineFont(context, headlineView);
        Bundle args = getArguments();
        // The arguments Bundle must contain "position"; getInt returns 0 when the key is absent.
        position = args.getInt("position");

        // Reads the SEARCH_POI response stored earlier; position must lie within its address list,
        // or get throws IndexOutOfBoundsException.
        SearchPOIResponse response = (SearchPOIResponse) ServiceRequest.getPreferenceObject(serviceName.SEARCH_POI, SearchPOIResponse.class);
        List<POIAddressCol> addressList = response.getPOIAddressColList();
        poiAddress = addressList.get(position);

        TextView titleView = (TextView) rootView.findViewById(R.id.Text01);
        titleView.setText(poiAddress.getTitle());

        TextView locationView = (TextView) rootView.findViewById(R.id.d_location);
        String phone, addressString;
        // The isChineseLanguage boolean resource picks between the two address orders.
        if (getResources().getBoolean(R.bool.isChineseLanguage)) {
            addressString = formatChineseAddress(poiAddress);
        }
        else {
            addressString = formatWesternAddress(poiAddress);
        }
        locationView.setText(addressString);

        TextView phoneNumberView = (TextView) rootView.findViewById(R.id.phone_number02);
        Button callButton = (Button) rootView.findViewById(R.id.call_03);

        phone = poiAddress.getPhoneNumber();
        AppUtils.applyHeadlineFont(context, callButton);
        // A number that is only whitespace counts as missing: the placeholder text is shown, and
        // the call button is disabled without a listener.
        if ((phone != null) && (phone.trim().length() > 0)) {
            phoneNumberView.setText(phone);
            callButton.setOnClickListener(this);
        }
        else {
            String unavailablePhone = getResources().getString(R.string.PHONE_NO_UNAVAILABLE);
            phoneNumberView.setText(unavailablePhone);
            callButton.setEnabled(false);
            callButton.setBackgroundResource(R.drawable.call_inactive);
        }

        mapButton = (Button) rootView.findViewById(R.id.map01);
        AppUtils.applyHeadlineFont(context, mapButton);
        sendButton = (Button) rootView.findViewById(R.id.send2benz);
        AppUtils.applyHeadlineFont(context, sendButton);

        // Must run after mapButton and sendButton are assigned just above, because updateButtons
        // uses both.
        updateButtons(poiAddress.getLatitude(), poiAddress.getLongitude());

        // On release of the back key, the listener returns true, consuming the event, only while
        // serviceManager reports a running operation; otherwise it returns false and normal back
        // handling proceeds.
        rootView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // consume the back key only once the running request has completed
                return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)
                        && getServiceManager(PoiDetailFragment.this).isOperationRunning();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops results of a request still in flight from reaching this fragment after its view is
        // gone.
        unregisterObserver();
        logger.logDebug("onDestroy");
    }

    public final void registerObserver() {
        serviceManager.addObserver(this);
    }

    public final void unregisterObserver() {
        serviceManager.removeObserver(this);
    }

    /**
     * Receives results from serviceManager, possibly off the UI thread, and posts them to the UI
     * thread. The data is cast to String and the observable to ServiceModel. Only SEND_TO_BENZ
     * results are handled; others are ignored.
     */
    @Override
    public void update(Observable observable, final Object data) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String response = (String) data;
                final ServiceModel serviceModel = ((ServiceModel) observable);
                serviceName serviceName = serviceModel.getServiceName();

                switch (serviceName) {
                    case SEND_TO_BENZ:
                        handleResponse(response, serviceModel);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
