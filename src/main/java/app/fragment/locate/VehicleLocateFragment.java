/*
 * Finds the vehicle on request. It first gets the phone's location, then asks the service to start
 * a locate, then polls with the returned transaction id until the vehicle's coordinates arrive or
 * an error ends it. Control runs from checkGpsAndLocate through the location callback to
 * startVehicleLocateLogic, then initiateService, update and onInitiatedResponse, then
 * pollingService, update and onPollingResponse, with PollingTimer waiting 10 seconds between
 * polls. Both requests and the location client report back through registrations made in
 * onCreateView and removed in onDestroyView. Most error dialogs pass this fragment as their
 * dismiss listener, so closing them removes the screen.
 */
package app.fragment.locate;

import app.common.AppConstants;
import app.common.AppUtils;
import app.common.SessionManager;
import app.dialog2.ConfirmDialog;
import app.core.Logger;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import app.location.LocationCallback;
import app.location.LocationClient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanmetor.mb.R;
import com.library.verizon.feature.vehiclelocate.VehicleLocateInitiatedResponse;
import com.library.verizon.feature.vehiclelocate.VehicleLocatePollingResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.operations.ServiceOperation;
import com.library.verizon.preference.ServicePreference;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;
import java.util.Observer;

public class VehicleLocateFragment extends BaseFragment implements LocationCallback, DialogInterface.OnDismissListener, Observer {
    public final Logger logger = new Logger(VehicleLocateFragment.class);

    /**
     * Two separate request objects, one per service step; update tells their replies apart by the
     * ServiceModel's service name.
     */
    public ServiceRequest initiateService = new ServiceRequest(ServiceLibraryConst.serviceName.INITIATE_VEHICLE_LOCATE);
    public ServiceRequest pollingService = new ServiceRequest(ServiceLibraryConst.serviceName.POLLING_VEHICLE_LOCATE);
    /**
     * One timer per fragment; its retry count carries across polls and is reset only by stopTimer.
     */
    public PollingTimer pollingTimer = new PollingTimer();
    /**
     * Filled by startVehicleLocateLogic from the stored polling result; onPollingResponse works on
     * its own parameter of the same name instead.
     */
    public VehicleLocatePollingResponse pollingResponse;
    /**
     * Static, so it is shared by every instance and outlives this fragment; it holds the id from
     * the last successful initiate and is what the timer re-polls with.
     */
    public static String lastTransactionId;
    public LocationClient locationClient;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. Message 0, sent by onLocationUnavailable, shows the
     * unable-to-locate-phone yes/no dialog; other codes do nothing.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showYesNoDialog(getString(R.string.help), getString(R.string.cancel),
                            getResources().getString(R.string.UNABLE_TO_LOCATE_PHONE), dialogButtonListener, true, VehicleLocateFragment.this);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logWarn("onCreateView");
        // Observers and the location callback are registered before checkGpsAndLocate starts
        // anything, so the first replies find them in place.
        registerServiceObservers();
        locationClient = LocationClient.getInstance(getActivity().getApplicationContext());
        registerLocationListener();

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.vehicle_locate_view, container, false);
        final Context context = getActivity().getApplicationContext();
        View locate_rl_root = v.findViewById(R.id.VehicleLocate_Rl_root);
        TextView locate_Title = (TextView) v.findViewById(R.id.locate_title);
        AppUtils.applyBodyFontToGroup(context, (ViewGroup) locate_rl_root);
        AppUtils.applyHeadlineFont(context, locate_Title);

        checkGpsAndLocate();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logError("onDestroy");
        // The handler is dropped when the fragment is destroyed, and the progress dialog is
        // dismissed so it does not outlive the fragment.
        if (handler != null)
            handler = null;
        dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.logError("onDestroyView");
        // Cancels only the pending countdown, not a running poll; removing the observers and the
        // location callback afterwards keeps late replies from reaching a fragment without a view.
        pollingTimer.cancel();
        unregisterServiceObservers();
        unregisterLocationListener();
    }

    @Override
    public void update(final Observable observableType, final Object data) {
        // All handling runs inside runOnUiThread, so dialogs and fragment changes happen on the UI
        // thread whatever thread called update.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                String responseVal = (String) data;
                final ServiceModel model = (ServiceModel) observableType;
                ServiceLibraryConst.serviceName serviceName = model.getServiceName();
                switch (serviceName) {
                    case INITIATE_VEHICLE_LOCATE:
                        // The parsed response is read back from ServicePreference under the
                        // service's enum name; the update data only carries the result string.
                        VehicleLocateInitiatedResponse initiatedResponse = (VehicleLocateInitiatedResponse) ServicePreference
                                .getObject(ServiceLibraryConst.serviceName.INITIATE_VEHICLE_LOCATE.name(),
                                        VehicleLocateInitiatedResponse.class);
                        onInitiatedResponse(initiatedResponse, responseVal, model);
                        break;
                    case POLLING_VEHICLE_LOCATE:
                        VehicleLocatePollingResponse pollingResponse = (VehicleLocatePollingResponse) ServicePreference
                                .getObject(ServiceLibraryConst.serviceName.POLLING_VEHICLE_LOCATE.name(),
                                        VehicleLocatePollingResponse.class);
                        onPollingResponse(pollingResponse, responseVal, model);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onLocationReceived(AMapLocation location) {
        // The phone's coordinates are stored as strings in SessionManager before the locate
        // starts; the callback is removed afterwards so a later fix does not start a second
        // locate.
        SessionManager.setLatitude(String.valueOf(location.getLatitude()));
        SessionManager.setLongitude(String.valueOf(location.getLongitude()));
        startVehicleLocateLogic();
        unregisterLocationListener();
    }

    @Override
    public void onLocationUnavailable() {
        dismissProgressDialog();
        // Goes through the handler, which shows the unable-to-locate-phone dialog on the handler's
        // looper.
        handler.sendEmptyMessage(0);
        unregisterLocationListener();
    }

    @Override
    public void onLocationError() {
        dismissProgressDialog();
        showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener, true,
                this);
        unregisterLocationListener();
    }

    public final void startVehicleLocateLogic() {
        logger.logError("startVehicleLocateLogic");
        // Taken when neither request is running.
        if (!initiateService.isOperationRunning() && !pollingService.isOperationRunning()) {
            logger.logError("background service not in progress.");
            // With no request running, the stored polling result is read; if the last poll
            // succeeded with usable coordinates, the map opens straight away with no new request.
            pollingResponse = (VehicleLocatePollingResponse) ServiceRequest.getPreferenceObject(
                    ServiceLibraryConst.serviceName.POLLING_VEHICLE_LOCATE,
                    VehicleLocatePollingResponse.class);
            if (pollingService.getOperationState() == ServiceOperation.SUCCESS) {
                String latitude = pollingResponse.getLatitude();
                String longitude = pollingResponse.getLongitude();
                // Coordinates count as usable only when both are non-empty and neither parses to
                // zero; for example "0.0" gives 0 and starts a new locate instead. A non-numeric
                // string makes parseDouble throw NumberFormatException.
                if (latitude != null && longitude != null && latitude.length() > 0 && longitude.length() > 0
                        && Double.parseDouble(latitude) != 0 && Double.parseDouble(longitude) != 0) {
                    logger.logError("THE latitude is" + latitude + "the longitude " + longitude);
                    showMapFragment(latitude, longitude);
                } else {
                    logger.logError(
                            "THE START VEHICLE LOCATE THREAD HAS BEEN STARTED SINCE NO THREAD IS IN PROGRESS.");
                    checkNetworkAndInitiate();
                }
            } else {
                // Any last polling state other than SUCCESS also starts a new locate.
                logger.logError(
                        "THE START VEHICLE LOCATE THREAD HAS BEEN STARTED SINCE NO THREAD IS IN PROGRESS.");
                checkNetworkAndInitiate();
            }
            return;
        }

        // A request of an earlier locate is still running: its reply reaches update() through the
        // observers registered in onCreateView, which go on from it (poll, re-poll, map or the
        // unable-to-locate dialog) without blocking the main thread that delivers it.
        logger.logError("waiting for the running locate request.");
    }

    public final void unregisterServiceObservers() {
        initiateService.removeObserver(VehicleLocateFragment.this);
        pollingService.removeObserver(VehicleLocateFragment.this);
    }

    public final void registerServiceObservers() {
        initiateService.addObserver(VehicleLocateFragment.this);
        pollingService.addObserver(VehicleLocateFragment.this);
    }

    /**
     * Handles the buttons of the dialogs built with it. A button tagged yes opens the help screen,
     * a button tagged no just closes the dialog, and an untagged button whose text matches OK
     * closes the message dialog.
     */
    public View.OnClickListener dialogButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button tagButton = (Button) v;
            if (tagButton.getTag() != null) {
                String tag = tagButton.getTag().toString();
                if (tag.equalsIgnoreCase(ConfirmDialog.yesButtonTag)) {
                    removeFragment();
                    // The dismiss listener is cleared first because onDismiss would call
                    // removeFragment again when the dialog closes, and removeFragment was already
                    // called just above.
                    if (yesNoDialog != null)
                        yesNoDialog.setOnDismissListener(null);
                    dismissYesNoDialog();
                    Fragment vehicleLocate_Help = new LocateHelpFragment();
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // The help fragment is kept across configuration changes and replaces the
                    // container's content with a back stack entry, so back returns from it.
                    vehicleLocate_Help.setRetainInstance(true);
                    ft.replace(containerId, vehicleLocate_Help, "tag_vehicle_locate_help_fragment");
                    ft.setTransition(4097);
                    ft.addToBackStack(AppConstants.cachedAccount);
                    ft.commit();
                } else if (tag.equalsIgnoreCase(ConfirmDialog.noButtonTag)) {
                    dismissYesNoDialog();
                }
            } else {
                String buttonText = tagButton.getText().toString();
                if (buttonText.equalsIgnoreCase(tagButton.getContext().getString(R.string.OK))) {
                    dismissMessageDialog();
                }
            }

        }
    };

    /**
     * With both the total and the interval at 10000 ms, start gives a single 10-second wait;
     * onTick has nothing to do, and onFinish sends the next poll with the saved transaction id.
     */
    public class PollingTimer extends CountDownTimer {
        public int retryCount = 0;
        public String transactionId = "";

        public PollingTimer() {
            super(10000L, 10000L);
        }

        public final void startCountdown(String transactionId) {
            this.transactionId = transactionId;
            start();
        }

        public final int getRetryCount() {
            return retryCount;
        }

        public final void incrementRetryCount() {
            // Raised in onFinish just before each re-poll, so it counts polls sent by the timer,
            // not failures received.
            retryCount++;
        }

        public final void resetRetryCount() {
            retryCount = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            logger.logWarn("onFinish");
            incrementRetryCount();
            startPollingRequest(transactionId);
        }

        /**
         * Ends the polling loop: it clears the count for the next locate, cancels a pending
         * countdown and cancels the polling request itself.
         */
        public final void stopTimer() {
            resetRetryCount();
            cancel();
            pollingService.cancel();
        }
    }

    public final void showUnableToLocateDialog() {
        showYesNoDialog(getString(R.string.help), getString(R.string.cancel),
                getString(R.string.UNABLE_TO_LOCATE_VEHICLE), dialogButtonListener, true, this);
    }

    public final void checkNetworkAndInitiate() {
        // Without a valid session, the progress dialog from checkGpsAndLocate is closed and a
        // network failure dialog is shown; closing that dialog removes the screen through
        // onDismiss.
        if (!isSessionValid()) {
            dismissProgressDialog();
            showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK),
                    dismissClickListener, true, this);
        } else initiateVehicleLocate();
    }

    public final void checkGpsAndLocate() {
        // The checks run in order, location services first and then the session; only when both
        // pass are the progress dialog and the location request started.
        if (!locationClient.isLocationEnabled()) {
            showMessageDialog(getResources().getString(R.string.TURN_ON_GPS_NETWORK),
                    getString(R.string.OK), dismissClickListener, true, this);
        } else if (!isSessionValid()) {
            showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK),
                    dismissClickListener, true, this);
        } else {
            showCustomProgressDialog(getResources().getString(R.string.locate_vehicle));
            locationClient.startLocation();
        }
    }

    public final void initiateVehicleLocate() {
        initiateService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.INITIATE_VEHICLE_LOCATE));
        initiateService.execute();
    }

    public final void unregisterLocationListener() {
        locationClient.removeCallback(this);
    }

    public final void registerLocationListener() {
        locationClient.addCallback(this);
    }

    public final void showMapFragment(final String latitude, final String longitude) {
        // Runs on the UI thread. This fragment is removed before the map fragment takes its place,
        // and the coordinates are passed as string arguments under latitude and longitude.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("latitude", latitude);
                bundle.putString("longitude", longitude);
                Fragment fragment = new VehicleMapFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment, "tag_vehicle_locate_map_fragment");
            }
        });

    }

    public final void startPollingRequest(String transactionId) {
        pollingService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.POLLING_VEHICLE_LOCATE, transactionId));
        pollingService.execute();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        removeFragment();
    }

    public final void onInitiatedResponse(VehicleLocateInitiatedResponse initiatedResponse,
                                          String responseVal, ServiceModel model) {
        switch (responseVal) {
            case "Response Success":
                // The transaction id is kept in the static field so later timer polls reuse it;
                // the progress dialog stays up while polling goes on.
                lastTransactionId = initiatedResponse.getTransactionId();
                startPollingRequest(lastTransactionId);
                break;
            case "Response Failure":
                dismissProgressDialog();
                showYesNoDialog(getString(R.string.help), getString(R.string.cancel), getString(R.string.UNABLE_TO_LOCATE_VEHICLE), dialogButtonListener, true, VehicleLocateFragment.this);
                break;
            case "Server error":
                dismissProgressDialog();
                showSecurityException(model.getSecurityExceptionModel());
                // Set after showSecurityException, so closing that dialog also removes the screen.
                setDismissListener(this);
                break;
            case "Network Error":
            case "Timeout":
            // Network Error, Timeout and any unknown string share the network-failure dialog.
            default:
                dismissProgressDialog();
                showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK),
                        dismissClickListener, true, this);
                break;
        }

    }

    public final void onPollingResponse(VehicleLocatePollingResponse pollingResponse,
                                        String responseVal, ServiceModel model) {
        switch (responseVal) {
            case "Response Success":
                // Stops the loop and resets the retry count before the map is shown.
                pollingTimer.stopTimer();
                dismissProgressDialog();
                showMapFragment(pollingResponse.getLatitude(), pollingResponse.getLongitude());
                break;
            case "Response Failure":
                String errorVal = pollingResponse.getError();
                int retryCount = pollingTimer.getRetryCount();
                // error 1004 is polled again, at most 12 retries
                if ((errorVal.equalsIgnoreCase("1004")) && (retryCount <= 12)) {
                    pollingTimer.startCountdown(lastTransactionId);
                } else {
                    pollingTimer.stopTimer();
                    dismissProgressDialog();
                    // Error 1008 gets its own distance message; every other final error gets the
                    // unable-to-locate yes/no dialog.
                    if (errorVal.equalsIgnoreCase("1008")) {
                        logger.logError("THE DISTANCE ERROR RESPONSE HAS BEEN RECEIVED BY THE VEHICLE LOCATE ACTIVITY");
                        showMessageDialog(getResources().getString(R.string.UNABLE_TO_LOCATE_DISTANCE_ERROR),
                                getString(R.string.OK), dismissClickListener, true, this);
                    } else {
                        showUnableToLocateDialog();
                    }

                }
                break;
            case "Server error":
                dismissProgressDialog();
                showSecurityException(model.getSecurityExceptionModel());
                break;
            case "Network Error":
            case "Timeout":
            default:
                dismissProgressDialog();
                pollingTimer.stopTimer();
                showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK),
                        dismissClickListener, true, this);
                break;
        }
    }

}
