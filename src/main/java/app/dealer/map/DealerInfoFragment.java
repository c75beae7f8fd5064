/*
 * Shows the selling dealer's stored details with call, map, homepage and send to car actions, and
 * runs three server requests (selling dealer lookup, local dealer search, send to car) plus a
 * location fix. onCreateView registers the fragment as observer of the selling dealer and search
 * requests and fills the views from a cached dealer, or asks the server for one when the arguments
 * request it. Results come back through update, which moves to the UI thread and dispatches on the
 * service name to one handler per request. A local search takes two stages: searchLocalDealers
 * starts the location client, then onLocationReceived stores the coordinates in SessionManager and
 * searchDealers reads them back for the request. Observers and the location callback are detached
 * after a response or in onDestroyView.
 */
package app.dealer.map;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.feature.dealer.selling.DealerResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.preference.ServicePreference;
import com.library.verizon.util.ServiceLibraryConst;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.location.LocationCallback;
import app.location.LocationClient;
import app.resources.phone.number.format.PhoneFormatter;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows the selling dealer's information with call, map and send to car buttons, and lets the user search for
 * local dealers from the current location.
 */

public class DealerInfoFragment extends BaseFragment implements OnClickListener, LocationCallback, Observer {

    public final Logger log = new Logger(DealerInfoFragment.class);
    public Button localDealerButton;
    public ViewGroup rootView;
    public Button callButton;
    public Button mapButton;
    public Button send2BenzButton;
    public TextView infoText;
    /**
     * Set in onCreateView together with locale; both are passed to the address formatters, so
     * formatting must not run before the view is created.
     */
    public Context appContext;
    public Locale locale;
    /**
     * Null until a stored dealer is loaded. Every click path except the homepage one checks it
     * first and shows the selling dealer error dialog when it is null.
     */
    public DealerResponse dealer;
    /**
     * Stays null until the first local search starts, which is why unobserveLocationProvider
     * checks it before removing the callback.
     */
    public LocationClient locationProvider;
    /**
     * Each request is built once per fragment and reused for every later call. update tells
     * results apart by the service name the notifying model reports, not by which field fired.
     */
    public ServiceRequest searchRequest = new ServiceRequest(ServiceLibraryConst.serviceName.SEARCH_DEALER);
    public ServiceRequest sendToBenzRequest = new ServiceRequest(ServiceLibraryConst.serviceName.SEND_TO_BENZ);
    public ServiceRequest sellingDealerRequest = new ServiceRequest(ServiceLibraryConst.serviceName.SELLING_DEALER);

    /**
     * Shown both when location services are off before a search and when the location client
     * reports that no fix is possible.
     */
    public final void showGpsOffDialog() {
        showMessageDialog(getResources().getString(R.string.TURN_ON_GPS_NETWORK), getString(R.string.OK), dismissClickListener);
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view whose click listener is this fragment. The buttons get their
        // listeners in onCreateView before any dealer is known, so taps that come too early reach
        // these null checks.
        switch (v.getId()) {
            case R.id.call_01:
                if (dealer == null) {
                    showSellingDealerError();
                    return;
                }

                String phoneMainNumber = dealer.getMainPhoneNumber();
                // The number is written at error level only as a trace; nothing fails here.
                log.logError("phone number " + phoneMainNumber);

                // A null or empty number does nothing at all, with no dialog.
                if ((phoneMainNumber != null) && (phoneMainNumber.length() > 0)) {
                    AppUtils.dialNumber(activity.getApplicationContext(), phoneMainNumber);
                }
                break;
            case R.id.map01:
                if (dealer == null) {
                    showSellingDealerError();
                    return;
                }

                // Coordinates are kept as strings. Null or empty in either one blocks the map, so
                // a dealer with a latitude but an empty longitude still gets the unavailable
                // message.
                if (dealer.getLatitude() == null || dealer.getLongitude() == null || dealer.getLatitude().isEmpty()
                        || dealer.getLongitude().isEmpty()) {
                    String readLatLong = getResources().getString(R.string.LAT_LONG_UNAVAILABLE);
                    showMessageDialog(readLatLong, getString(R.string.OK), dismissClickListener);
                    return;
                }

                log.logWarn("displaying selling dealer map fragment.");
                // The coordinates are passed on as the stored strings, unparsed, under the keys
                // Latitude, Longitude and DealerName.
                Bundle args = new Bundle();
                args.putString("Latitude", dealer.getLatitude());
                args.putString("Longitude", dealer.getLongitude());
                args.putString("DealerName", dealer.getDealerLegalName());
                Fragment fragment = new SellingDealerMapFragment();
                fragment.setArguments(args);
                replaceFragment(fragment, "tag_selling_dealer_map_fragment");
                break;

            case R.id.search_local_dealer:
                searchLocalDealers();
                break;

            case R.id.send2benz:
                // Send to Car supported
                String isPOICapable = getAssetDetails().getIsPOICapable();
                // Boolean.parseBoolean is true only for the text "true" in any case, so a null or
                // any other value counts as not capable.
                if (!Boolean.parseBoolean(isPOICapable)) {
                    String feature_not_supported_mesg = getResources().getText(R.string.send2car_not_supported).toString();
                    showMessageDialog(feature_not_supported_mesg, getString(R.string.OK), dismissClickListener);
                    return;
                }

                if (dealer == null) {
                    showSellingDealerError();
                    return;
                }

                if (!super.isSessionValid()) {
                    String network_failure = getString(R.string.NETWORK_FAILURE);
                    showMessageDialog(network_failure, getString(R.string.OK), dismissClickListener);
                    return;
                }

                if (dealer.getLatitude() == null || dealer.getLongitude() == null || dealer.getLatitude().isEmpty()
                        || dealer.getLongitude().isEmpty()) {
                    String readLatLong = getResources().getString(R.string.LAT_LONG_UNAVAILABLE);
                    showMessageDialog(readLatLong, getString(R.string.OK), dismissClickListener);
                    return;
                }

                // At least one address entry is needed because the request below reads entry zero.
                if (dealer.getAddressCol() == null || dealer.getAddressCol().isEmpty()) {
                    showSellingDealerError();
                    return;
                }

                // This progress dialog is closed in update's SEND_TO_BENZ branch, before the
                // response handler runs.
                showCustomProgressDialog(getResources().getString(R.string.address_send));

                DealerResponse.AddressCol addressCol = dealer.getAddressCol().get(0);
                // The observer is attached just before each send and removed when that send's
                // result arrives, so a send delivers one result to this fragment.
                observeSendToBenz();
                // The fields go in this order: legal name, street, city, province, country, zip,
                // latitude, longitude, all taken from the first address entry.
                sendToBenzRequest.setReqBody(
                        ServiceRequests.buildRequest(
                                ServiceLibraryConst.serviceName.SEND_TO_BENZ, dealer.getDealerLegalName(),
                                addressCol.getAddress1(), addressCol.getCity(), addressCol.getStateProvince(),
                                addressCol.getCountryCode(), addressCol.getZipcode(), dealer.getLatitude(),
                                dealer.getLongitude()));
                sendToBenzRequest.execute();
                break;

            case R.id.d_homepage:
                StringBuilder webUrl = new StringBuilder();
                if (dealer != null && dealer.getDealerHomePage() != null
                        && (dealer.getDealerHomePage().contains("http://")
                        || dealer.getDealerHomePage().contains("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dealer.getDealerHomePage()));
                    startActivity(intent);
                } else if (dealer != null && dealer.getDealerHomePage() != null) {
                    webUrl.append("http://").append(dealer.getDealerHomePage());
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(webUrl.toString()));
                    startActivity(intent);
                }

            default:
                break;
        }
    }

    /**
     * Called by the system when the device configuration changes while your fragment is attached to its activity. This
     * is called after onStart and before onResume and only if the fragment is currently attached to its activity.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        // Adds nothing to the base behaviour; the fragment keeps its views across the change.
        super.onConfigurationChanged(config);
    }

    /**
     * Called by the system to have the fragment instantiate its user interface view. This is optional, and non-graphical
     * fragments can return null.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registration happens each time the view is created and is paired with unobserveRequests
        // in onDestroyView, so a recreated view observes again.
        observeRequests();
        rootView = (ViewGroup) inflater.inflate(R.layout.dealerinfo, container, false);

        // activity comes from BaseFragment. The application context and current locale are kept
        // for the address formatters.
        appContext = activity.getApplicationContext();
        Configuration config = appContext.getResources().getConfiguration();
        locale = config.locale;

        ViewGroup rootViewGroup = (ViewGroup) rootView.findViewById(R.id.DealerInfo_Ll_root);
        TextView dealerTitle = (TextView) rootView.findViewById(R.id.dealerTitle);
        AppUtils.applyBodyFontToGroup(appContext, rootViewGroup);
        AppUtils.applyHeadlineFont(appContext, dealerTitle);

        //------------Initiating Call Button
        callButton = (Button) rootView.findViewById(R.id.call_01);
        callButton.setOnClickListener(this);
        // Buttons start with the inactive look and become active in showSellingDealerInfo. Their
        // listeners are still attached, so taps before data arrives reach the guards in onClick.
        callButton.setBackgroundResource(R.drawable.call_inactive);
        AppUtils.applyHeadlineFont(appContext, callButton);

        //------------Initiating Map Button			
        mapButton = (Button) rootView.findViewById(R.id.map01);
        mapButton.setBackgroundResource(R.drawable.mapbtn_inactive);
        mapButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(appContext, mapButton);

        //------------Initiating Send to Car Button
        send2BenzButton = (Button) rootView.findViewById(R.id.send2benz);
        AppUtils.applyHeadlineFont(appContext, send2BenzButton);
        ImageView phonenoImageView = (ImageView) rootView.findViewById(R.id.image_01);
        // The phone and send to car icons stay hidden until dealer data is shown.
        phonenoImageView.setVisibility(View.GONE);
        ImageView sendtocarImageView = (ImageView) rootView.findViewById(R.id.image_04);
        sendtocarImageView.setVisibility(View.GONE);
        send2BenzButton.setBackgroundResource(R.drawable.send2benzbtn_inactive);
        send2BenzButton.setTextColor(getResources().getColor(R.color.disable_gray));
        send2BenzButton.setOnClickListener(this);

        //------------Setting of text view for Dealer Information
        infoText = (TextView) rootView.findViewById(R.id.Text01);
        // infoText is a reused scratch reference for several text views. Every method reassigns it
        // before writing, and after this method it points at the dname view.
        infoText.setText(getText(R.string.selling_dealer));

        //------------Initializing Local Dealer Button                
        localDealerButton = (Button) rootView.findViewById(R.id.search_local_dealer);
        localDealerButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(appContext, localDealerButton);

        //--------------Initializing Fields
        infoText = (TextView) rootView.findViewById(R.id.d_name);
        infoText.setText(getText(R.string.selling_dealer_unavailable));
        infoText = (TextView) rootView.findViewById(R.id.d_homepage);
        infoText.setText("");
        infoText = (TextView) rootView.findViewById(R.id.phone_number);
        infoText.setText("");
        infoText = (TextView) rootView.findViewById(R.id.dname);
        infoText.setText("");

        // The cached dealer is shown only when it has at least one address. Otherwise a request is
        // sent only if the arguments carry getDealer as true; a missing bundle or key counts as
        // false and leaves the placeholders showing.
        dealer = ServiceRequest.getPreferenceObject(ServiceLibraryConst.serviceName.SELLING_DEALER, DealerResponse
                .class);
        if (dealer != null && dealer.getAddressCol().size() > 0) {
            showSellingDealerInfo();
        } else {
            Bundle receivedBundle = getArguments();
            boolean getDealers = receivedBundle != null && receivedBundle.getBoolean("getDealer");
            if (getDealers) {
                requestSellingDealer();
            }
        }

        // The root view must be focusable and focused to receive the back key through the listener
        // below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled. The key-down and all other keys return false
                // and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    // The back press is consumed and goes no further while either request is
                    // running; otherwise it switches to the Home tab.
                    if (DealerInfoFragment.this.searchRequest.isOperationRunning()
                            || DealerInfoFragment.this.sendToBenzRequest.isOperationRunning()) {
                        return true;
                    }

                    // The cast assumes the host is a MenuActivityChina; any other host would throw
                    // ClassCastException here.
                    MenuActivityChina menuActivity = (MenuActivityChina) activity;
                    menuActivity.setCurrentTab(0);

                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detaching both request observers and the location callback stops later results from
        // reaching this fragment's released views.
        super.onDestroyView();

        log.logWarn("onDestroyView");

        unobserveRequests();
        unobserveLocationProvider();
    }

    /**
     * Populate views in the displays Dealer Information Page
     */

    public void showSellingDealerInfo() {
        log.logWarn("<--------------SELLING DEALER INFORMATION AVAILABLE------------>");

        // The field is replaced by the object stored under the SELLING_DEALER name, so the views
        // always reflect the stored copy, not whatever the field held before.
        dealer = ServicePreference.getObject(
                ServiceLibraryConst.serviceName.SELLING_DEALER.name(), DealerResponse.class);
        //----------------Dealer Information-------------
        infoText = (TextView) rootView.findViewById(R.id.Text01);
        infoText.setText(getText(R.string.selling_dealer));

        //----------------Dealer Name--------------------
        infoText = (TextView) rootView.findViewById(R.id.d_name);
        if (dealer.getDealerLegalName() != null) {
            infoText.setText(dealer.getDealerLegalName());
        } else {
            infoText.setText("");
        }

        //----------------Dealer Address--------------------
        infoText = (TextView) rootView.findViewById(R.id.dname);
        // Only the first address entry is shown; a null or empty list leaves the field blank.
        DealerResponse.AddressCol address = dealer.getAddressCol() != null && !dealer.getAddressCol().isEmpty()
                ? dealer.getAddressCol().get(0) : null;
        // The isChineseLanguage resource picks the format: province first for Chinese, street
        // first otherwise.
        if (address != null && getResources().getBoolean(R.bool.isChineseLanguage)) {
            infoText.setText(formatChineseAddress(address));
        } else if (address != null) {
            infoText.setText(formatAddress(address));
        } else {
            infoText.setText("");
        }

        //----------------Dealer Homepage------------------
        infoText = (TextView) rootView.findViewById(R.id.d_homepage);
        // The homepage view becomes clickable only when a homepage value exists.
        if (dealer.getDealerHomePage() != null) {
            infoText.setText(dealer.getDealerHomePage());
            infoText.setOnClickListener(this);
        } else {
            infoText.setText("");
        }

        //----------------Dealer Phone Number----------------
        infoText = (TextView) rootView.findViewById(R.id.phone_number);
        String phoneMainNumber = dealer.getMainPhoneNumber();

        // With a number, the call button gets the active look. Without one it is disabled, and
        // nothing in this fragment enables it again.
        if ((phoneMainNumber != null) && (phoneMainNumber.length() > 0)) {
            String phoneMainNumberFormatted = PhoneFormatter.format(phoneMainNumber);

            infoText.setText(phoneMainNumberFormatted);
            callButton.setOnClickListener(this);
            callButton.setBackgroundResource(R.drawable.call_active);
        } else {
            infoText.setText(getString(R.string.PHONE_NO_UNAVAILABLE));
            callButton.setEnabled(false);
            callButton.setBackgroundResource(R.drawable.call_inactive);
        }

        // Map and send to car are first made active, then the checks below switch them back to the
        // inactive look where data or vehicle support is missing.
        mapButton.setOnClickListener(this);
        mapButton.setBackgroundResource(R.drawable.map);
        mapButton.setTextColor(getResources().getColor(R.color.white));

        // Send to car make active
        send2BenzButton.setBackgroundResource(R.drawable.send2_benz);
        send2BenzButton.setTextColor(getResources().getColor(R.color.white));
        send2BenzButton.setOnClickListener(this);

        // With missing coordinates, the map and send to car buttons only look inactive. Their
        // listeners stay, so a tap shows the coordinates unavailable dialog from onClick.
        if (dealer.getLatitude() == null || dealer.getLongitude() == null || dealer.getLatitude().isEmpty()
                || dealer.getLongitude().isEmpty()) {
            mapButton.setOnClickListener(this);
            mapButton.setBackgroundResource(R.drawable.mapbtn_inactive);
            mapButton.setTextColor(getResources().getColor(R.color.disable_gray));
            send2BenzButton.setBackgroundResource(R.drawable.send2benzbtn_inactive);
            send2BenzButton.setTextColor(getResources().getColor(R.color.disable_gray));
            send2BenzButton.setOnClickListener(this);
        }

        // Send to Car supported
        String isPOICapable = getAssetDetails().getIsPOICapable();
        // The same capability test as in onClick. It runs after the coordinate check, so a vehicle
        // that is not capable always sees send to car as inactive.
        if (!Boolean.parseBoolean(isPOICapable)) {
            send2BenzButton.setBackgroundResource(R.drawable.send2benzbtn_inactive);
            send2BenzButton.setTextColor(getResources().getColor(R.color.disable_gray));
            send2BenzButton.setOnClickListener(this);
        }

        //-----------Show the icons and the phone number title-------------
        ImageView phonenoImageView = (ImageView) rootView.findViewById(R.id.image_01);
        phonenoImageView.setVisibility(View.VISIBLE);
        ImageView sendtocarImageView = (ImageView) rootView.findViewById(R.id.image_04);
        sendtocarImageView.setVisibility(View.VISIBLE);

        TextView phoneNumbersTitle = (TextView) rootView.findViewById(R.id.phone_no);
        phoneNumbersTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Parts are joined from largest to smallest: province, city, street lines, then the zip code.
     */
    public final String formatChineseAddress(DealerResponse.AddressCol infoAddress) {
        StringBuilder address = new StringBuilder();

        String state = infoAddress.getStateProvince();
        AppUtils.appendAddressPart(appContext, locale, address, state);
        AppUtils.appendPart(address, infoAddress.getCity());
        AppUtils.appendPart(address, infoAddress.getAddress1());
        AppUtils.appendPart(address, infoAddress.getAddress2());

        // A single space always goes before the zip code, even when earlier parts are empty.
        address.append(" ");
        AppUtils.appendPart(address, infoAddress.getZipcode());

        return address.toString();
    }

    @Override
    public void onLocationReceived(AMapLocation location) {
        // The coordinates are stored as strings in SessionManager; searchDealers reads them back
        // from there instead of taking them as parameters.
        SessionManager.setLatitude(String.valueOf(location.getLatitude()));
        SessionManager.setLongitude(String.valueOf(location.getLongitude()));
        dismissYesNoDialog();
        // The callback is removed before the search starts, so a later fix from the shared client
        // cannot start a second search.
        unobserveLocationProvider();
        searchDealers();
    }

    @Override
    public void onLocationError() {
        unobserveLocationProvider();
        dismissProgressDialog();
        showRetryPrompt();
    }

    @Override
    public void onLocationUnavailable() {
        unobserveLocationProvider();
        dismissProgressDialog();
        showGpsOffDialog();
    }

    /**
     * Each helper's returned flag is passed to the next, so every later part knows whether
     * something was already written. The result of the zip call is dropped because nothing follows
     * it.
     */
    public final String formatAddress(DealerResponse.AddressCol infoAddress) {
        boolean appended = false;
        StringBuilder address = new StringBuilder();
        appended = AppUtils.appendPartWithSeparator(address, infoAddress.getAddress1(), appended);
        appended = AppUtils.appendPartWithSeparator(address, infoAddress.getAddress2(), appended);
        appended = AppUtils.appendPartWithSeparator(address, infoAddress.getCity(), appended);

        String state = infoAddress.getStateProvince();

        appended = AppUtils.appendAddressPartIfNew(appContext, locale, address, state, appended);
        AppUtils.appendPartWithSeparator(address, infoAddress.getZipcode(), appended);

        return address.toString();
    }

    /**
     * The observer is removed on every outcome, so a lookup reports once. A switch on a String
     * throws NullPointerException if responseStatus is null.
     */
    public final void handleSellingDealerResponse(String responseStatus, ServiceModel serviceModel) {
        dismissProgressDialog();
        sellingDealerRequest.removeObserver(this);

        switch (responseStatus) {
            case "Network Error":
                showNetworkFailureDialog();
                break;

            case "Server error":
                // Server errors take their details from the model's security exception rather than
                // a fixed message.
                showSecurityException(serviceModel.getSecurityExceptionModel());
                break;
            case "Timeout":
                showNetworkFailureDialog();
                break;

            case "Response Success":
                showSellingDealerInfo();
                break;

            case "Response Failure":
                showDealerUnavailable();
                break;

            // Any status not listed above is handled as a network failure.
            default:
                showNetworkFailureDialog();
                break;
        }
    }

    /**
     * The caller has already closed the progress dialog and detached the observer. Success and
     * failure use the close label, while network problems use OK. A server error returns early and
     * shows no message dialog.
     */
    public void handleSendToBenzResponse(String responseStatus, ServiceModel serviceModel) {
        String infoMessage;
        String closeLabel;

        switch (responseStatus) {
            case "Network Error":
                infoMessage = getString(R.string.NETWORK_FAILURE);
                closeLabel = getString(R.string.OK);
                break;

            case "Server error":
                showSecurityException(serviceModel.getSecurityExceptionModel());
                return;
            case "Timeout":
                infoMessage = getString(R.string.NETWORK_FAILURE);
                closeLabel = getString(R.string.OK);
                break;

            case "Response Success":
                infoMessage = getString(R.string.successful2);
                closeLabel = getString(R.string.close);
                break;

            case "Response Failure":
                infoMessage = getString(R.string.failed);
                closeLabel = getString(R.string.close);
                break;

            default:
                infoMessage = getString(R.string.NETWORK_FAILURE);
                closeLabel = getString(R.string.OK);
                break;
        }

        showMessageDialog(infoMessage, closeLabel, dismissClickListener);
    }

    public final void handleSearchResponse(String responseStatus, ServiceModel serviceModel) {
        dismissProgressDialog();

        // Network error, timeout and any unknown status share one branch. The search observer is
        // not removed here; it stays attached for later searches until onDestroyView.
        switch (responseStatus) {
            case "Network Error":
            case "Timeout":
            default:
                String networkError = getString(R.string.NETWORK_FAILURE);
                String networkDismissLabel = getString(R.string.OK);
                showMessageDialog(networkError, networkDismissLabel, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMessageDialog();
                    }
                });
                log.logInfo("DealerSearch unsuccessful");

                break;

            case "Server error":
                showSecurityException(serviceModel.getSecurityExceptionModel());
                return;

            case "Response Success":
                // On success the screen changes to the local dealers map; this fragment reads no
                // result data itself.
                replaceFragment(new DealerMapFragment2(), "tag_local_dealers_map_fragment");
                break;

            case "Response Failure":
                String searchFailed = getResources().getText(R.string.search_failed).toString();
                String closeLabel = getString(R.string.close);
                showMessageDialog(searchFailed, closeLabel, dismissClickListener);
                break;
        }
    }

    /**
     * Only these two requests are observed for the view's lifetime; send to car is attached per
     * send in observeSendToBenz.
     */
    public final void observeRequests() {
        sellingDealerRequest.addObserver(this);
        searchRequest.addObserver(this);
    }

    /**
     * Sends the lookup only with a valid session. Otherwise it shows the network failure dialog
     * without sending.
     */
    public void requestSellingDealer() {
        try {
            if (!super.isSessionValid()) {
                String network_failure = getString(R.string.NETWORK_FAILURE);
                showMessageDialog(network_failure, getString(R.string.OK), dismissClickListener);
                return;
            }

            showCustomProgressDialog(getResources().getString(R.string.retrieve));

            sellingDealerRequest.setReqBody(ServiceRequests
                    .buildRequest(ServiceLibraryConst.serviceName.SELLING_DEALER));

            sellingDealerRequest.execute();
        } catch (IllegalThreadStateException itse) {
            log.logInfo(itse.getMessage() + " : " + itse.getLocalizedMessage() + " itse");
        } catch (WindowManager.BadTokenException bte) {
            log.logInfo(bte.getMessage() + " : " + bte.getLocalizedMessage() + " bte");
        }
    }

    /**
     * Any button click closes the dialog. Only the button tagged yes_button_tag starts
     * searchLocalDealers again, which repeats the location and session checks from the start.
     */
    public final void showTryAgainDialog() {
        String tryAgainLabel = getString(R.string.try_again);
        String cancelLable = getString(R.string.cancel);
        String dialogMessage = getString(R.string.location_not_acquired);

        OnClickListener tryAgainListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button clickedButton = (Button) v;
                dismissYesNoDialog();
                if (clickedButton.getTag() == "yes_button_tag") {
                    dismissYesNoDialog();
                    searchLocalDealers();
                }
            }
        };

        showYesNoDialog(tryAgainLabel, cancelLable, dialogMessage, tryAgainListener);
    }

    public final void showRetryPrompt() {
        // Closing any open yes/no dialog first keeps a single prompt on screen.
        dismissYesNoDialog();
        showTryAgainDialog();
    }

    /**
     * Populate views in the displays No Dealer Information Page
     */

    public void showDealerUnavailable() {
        // Only the views are reset. The dealer field and the button listeners are left as they
        // were, so taps still go through the checks in onClick before the error dialog appears.
        log.logWarn("<--------------DEALER INFORMATION UNAVAILABLE------------>");

        infoText = (TextView) rootView.findViewById(R.id.d_name);
        infoText.setText(getText(R.string.selling_dealer_unavailable));
        ImageView phonenoImageView = (ImageView) rootView.findViewById(R.id.image_01);
        phonenoImageView.setVisibility(View.GONE);
        ImageView sendtocarImageView = (ImageView) rootView.findViewById(R.id.image_04);
        sendtocarImageView.setVisibility(View.GONE);

        infoText = (TextView) rootView.findViewById(R.id.d_homepage);
        infoText.setText("");
        infoText = (TextView) rootView.findViewById(R.id.phone_number);
        infoText.setText("");
        callButton.setBackgroundResource(R.drawable.call_inactive);
        mapButton.setBackgroundResource(R.drawable.mapbtn_inactive);
        send2BenzButton.setBackgroundResource(R.drawable.send2benzbtn_inactive);
        send2BenzButton.setTextColor(getResources().getColor(R.color.disable_gray));

        showSellingDealerError();
        infoText = (TextView) rootView.findViewById(R.id.Text01);
        infoText.setText(getText(R.string.selling_dealer));
    }

    public void searchLocalDealers() {
        // getInstance returns a client held outside this fragment, so the fragment only adds and
        // removes its callback and never owns the client.
        locationProvider = LocationClient.getInstance(activity.getApplicationContext());
        // Location services are checked before the session, so with both unavailable the user sees
        // the GPS dialog.
        if (!locationProvider.isLocationEnabled()) {
            showGpsOffDialog();
            return;
        }

        if (!super.isSessionValid()) {
            String network_failure = getString(R.string.NETWORK_FAILURE);
            showMessageDialog(network_failure, getString(R.string.OK), dismissClickListener);
            return;
        }

        // This progress dialog stays open through the location fix and the search.
        // onLocationError, onLocationUnavailable or handleSearchResponse closes it.
        showCustomProgressDialog(getResources().getString(R.string.retrieve));

        // The callback is registered before the location request starts, so a result that arrives
        // at once still reaches this fragment.
        observeLocationProvider();
        locationProvider.startLocation();
    }

    public void searchDealers() {
        // The progress message changes from retrieving to searching; the coordinates come from
        // SessionManager, where onLocationReceived stored them.
        showCustomProgressDialog(getResources().getString(R.string.search));

        searchRequest.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.SEARCH_DEALER,
                SessionManager.getLatitude(), SessionManager.getLongitude()));

        searchRequest.execute();
    }

    public final void showNetworkFailureDialog() {
        // Used for selling dealer lookups; the button only closes the dialog.
        log.logWarn("<----------------NetWorkFailure Dialog as been called---------------->");
        showMessageDialog(getResources().getText(R.string.NETWORK_FAILURE).toString(), getString(R.string.OK),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMessageDialog();
                    }
                });

    }

    public final void unobserveRequests() {
        // The selling dealer observer is removed here only when a dealer object is held; the
        // search observer is removed whenever the request field is set.
        if (dealer != null) {
            sellingDealerRequest.removeObserver(this);
        }

        if (searchRequest != null) {
            searchRequest.removeObserver(this);
        }
    }

    public final void showSellingDealerError() {
        showTitleMessageDialog(getResources().getString(R.string.selling_dealer), getResources().getString(R.string
                .selling_dealer_error), getString(R.string.OK), dismissTitleClickListener);
    }

    @Override
    public void update(final Observable observable, final Object responseStatus) {
        // The request may notify from any thread. Views are touched only inside this runnable on
        // the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String responseStatusString = (String) responseStatus;
                // The notifying object is cast to ServiceModel and the argument to a status string
                // such as "Response Success"; both casts assume that is what the request sends.
                ServiceModel serviceModel = (ServiceModel) observable;
                ServiceLibraryConst.serviceName serviceName = serviceModel.getServiceName();
                switch (serviceName) {
                    case SELLING_DEALER:
                        handleSellingDealerResponse(responseStatusString, serviceModel);
                        break;
                    case SEARCH_DEALER:
                        handleSearchResponse(responseStatusString, serviceModel);
                        break;

                    case SEND_TO_BENZ:
                        // Send to car closes its progress dialog and detaches here. The other two
                        // requests do this inside their own handlers.
                        dismissProgressDialog();
                        detachSendToBenzObserver();
                        handleSendToBenzResponse(responseStatusString, serviceModel);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Paired with observeSendToBenz, so each send attaches the observer once and each result
     * removes it.
     */
    public final void detachSendToBenzObserver() {
        if (sendToBenzRequest != null) {
            sendToBenzRequest.removeObserver(this);
        }
    }

    public final void observeLocationProvider() {
        // Paired with unobserveLocationProvider, which runs on every location outcome and in
        // onDestroyView.
        locationProvider.addCallback(this);
    }

    public final void unobserveLocationProvider() {
        if (locationProvider != null) {
            locationProvider.removeCallback(this);
        }
    }

    public final void observeSendToBenz() {
        // Called in onClick just before each send; detachSendToBenzObserver undoes it when the
        // result arrives.
        sendToBenzRequest.addObserver(this);
    }
}
