/*
 * Builds the JSON bodies for the app's remote vehicle and account service calls. buildRequest maps
 * a service name to one builder and passes it positional string arguments; each builder fills a
 * request object from the library, adds header values and session data, and serializes the object
 * with SerializerUtil.getBody. Header values are fixed region, organization, source and
 * application strings plus a fresh transaction ID and a timestamp. Some builders set these
 * directly on the request; others set them through a context object from createCommonContext, or
 * as trace fields inside a nested data object. The shared state is the static appContext, used for
 * the UI language string, and SessionManager, which supplies the account number, asset details and
 * the phone's last coordinates, so setAppContext has to run before any builder that reads the
 * language resource.
 */
package app.service;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.resources.TimestampUtil;

import android.content.Context;

import com.lanmetor.mb.R;
import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsRequest;
import com.library.verizon.feature.Layer7.deliveryMethod.AddDeliveryMethodRequest;
import com.library.verizon.feature.Layer7.deliveryMethod.GetDeliveryMethodRequest;
import com.library.verizon.feature.Layer7.getCertId.GetCertIDRequest;
import com.library.verizon.feature.Layer7.mdpService.MobileDevicePairingRequest;
import com.library.verizon.feature.Layer7.validateRegService.ValidateRegistrationRequest;
import com.library.verizon.feature.account.AccountDetailsRequest;
import com.library.verizon.feature.assistance.PassLocationRequest;
import com.library.verizon.feature.authorization.AuthorizationServiceRequest;
import com.library.verizon.feature.dealer.selling.DealerRequest;
import com.library.verizon.feature.doorlockunlock.DoorLockUnlockRequest;
import com.library.verizon.feature.forceupgrade.ForceUpgradeRequest;
import com.library.verizon.feature.hornlights.HornLightsRequest;
import com.library.verizon.feature.phev.departuretime.DepartureTimeRequest;
import com.library.verizon.feature.phev.rcsdata.RcsRequest;
import com.library.verizon.feature.searchdealer.SearchDealerRequest;
import com.library.verizon.feature.searchpoi.SearchPOIRequest;
import com.library.verizon.feature.send2benz.Send2BenzRequest;
import com.library.verizon.feature.vehiclelocate.VehicleLocateInitiateRequest;
import com.library.verizon.feature.vehiclelocate.VehicleLocatePollingRequest;
import com.library.verizon.util.LibraryUtil;
import com.library.verizon.util.SerializerUtil;
import com.library.verizon.util.ServiceLibraryConst;

/**
 * Holds no instance state: every member is static, so all callers in the process share appContext
 * and logger.
 */
public class ServiceRequests {

    /**
     * Set by setAppContext. searchPoiRequest, send2BenzRequest, searchDealerRequest and
     * dealerRequest call getString on it, so while it is null those four builders throw
     * NullPointerException.
     */
    public static Context appContext;

    /**
     * Debug sink for most serialized bodies. doorLockRequest, departureTimeRequest,
     * authorizationRequest and rcsRequest return their bodies without passing them here.
     */
    public static Logger logger = new Logger(ServiceRequests.class);

    /**
     * Stores the context in the static field and replaces any earlier one, so the last caller's
     * context is used by every later build.
     */
    public static void setAppContext(Context appContext) {
        ServiceRequests.appContext = appContext;
    }

    /**
     * Convenience overload for services that need at most one value. The varargs array it passes
     * holds one element, an empty string, so cases that read args[0] get that string and cases
     * that read args[1] or beyond throw ArrayIndexOutOfBoundsException.
     */
    public static String buildRequest(ServiceLibraryConst.serviceName serviceName) {
        return buildRequest(serviceName, "");
    }

    /**
     * Dispatches on the service name and reads positional values from args in the order each
     * builder declares them; SEND_TO_BENZ, for example, needs eight values, from poiName at
     * args[0] to longitude at args[7]. A name with no case falls past the switch and yields null,
     * and a null serviceName throws NullPointerException when the enum switch evaluates it.
     */
    public static String buildRequest(ServiceLibraryConst.serviceName serviceName, String... args) {

        switch (serviceName) {
            case HORN_LIGHTS:
                return hornLightsRequest();
            // Lock and unlock share one builder that takes only the PIN in args[0], and the
            // builder sets no field from the service name.
            case DOOR_LOCK:
            case DOOR_UNLOCK:
                return doorLockRequest(args[0]);
            // The variants ending in _HERMES build the same body as plain lock and unlock.
            case DOOR_LOCK_HERMES:
            case DOOR_UNLOCK_HERMES:
                return doorLockRequest(args[0]);
            case INITIATE_VEHICLE_LOCATE:
                return vehicleLocateInitiateRequest();
            // args[0] is the transaction ID to poll with; it goes into the polling body unchanged.
            case POLLING_VEHICLE_LOCATE:
                return vehicleLocatePollingRequest(args[0]);
            case ACCOUNT_DETAILS:
                return accountDetailsRequest();
            // args[0] is latitude and args[1] longitude, matching the parameter order of
            // searchDealerRequest.
            case SEARCH_DEALER:
                return searchDealerRequest(args[0], args[1]);
            // The order is service type, latitude, longitude, mobile number, so all four values
            // must be present.
            case PASS_CURRENT_LOCATION:
                return passLocationRequest(args[0], args[1], args[2], args[3]);
            case SELLING_DEALER:
                return dealerRequest();
            case SEND_TO_BENZ:
                return send2BenzRequest(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7]);
            case SEARCH_POI:
                // the phone's last latitude and longitude are passed here
                return searchPoiRequest(args[0], SessionManager.getLatitude(), SessionManager.getLongitude());
            case PHEV_RCS_DATA:
                return rcsRequest();
            // args[0] is the activation flag and args[1] the departure time; both are forwarded as
            // strings without parsing.
            case PHEV_DEPARTURE_TIME:
                return departureTimeRequest(args[0], args[1]);
            case AUTHORIZATION_SERVICE:
                return authorizationRequest();
            case FORCE_UPGRADE:
                return forceUpgradeRequest();
            case GET_DELIVERY_METHOD:
                return deliveryMethodRequest();
            // args[0] is the delivery location and args[1] its type.
            case ADD_DELIVERY_METHOD:
                return addDeliveryMethodRequest(args[0], args[1]);
            case GET_ASSET_DETAILS:
                return assetDetailsRequest();
            case MOBILE_DEVICE_PAIRING:
                return mobileDevicePairingRequest(args[0]);
            case GETCERTID:
                return certIdRequest();
            // The order is registration code, device name and CSR.
            case VALIDATE_REGISTRATION:
                return validateRegistrationRequest(args[0],args[1],args[2]);
            // These two cases build the body inline by concatenation: args[0] = "A1" gives
            // {accountNum: A1}, with the value inserted verbatim and neither key nor value quoted.
            case CHECK_DESCRIPTION_TYPE:
                return "{accountNum: "+args[0]+"}";
            case ACCEPT_LICENSE_ACTION:
                return "{accountNum: "+args[0]+"}";
        }
        // Reached only for service names without a case above, so callers get null instead of a
        // body.
        return null;
    }

    /**
     * Calls getAssetDetails four times, for VIN, device type, device ID and account ID, so the
     * session must hold asset details before this runs. The PIN is copied into the body as given.
     */
    public static String doorLockRequest(String pin) {
        // The quoted T and Z in the pattern are literal letters, so the string ends in Z whatever
        // zone the formatter uses; the other builders pass the same pattern.
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String vin = SessionManager.getAssetDetails().getVIN();
        String deviceType = SessionManager.getAssetDetails().getDeviceType();
        String deviceId = SessionManager.getAssetDetails().getDeviceID();

        DoorLockUnlockRequest doorLockUnlockRequest = new DoorLockUnlockRequest();
        doorLockUnlockRequest.setRegion("China");
        doorLockUnlockRequest.setOrganization("Mercedes-Benz");
        doorLockUnlockRequest.setTransactionId(AppUtils.generateSessionId());
        doorLockUnlockRequest.setTimeStamp(timestamp);
        doorLockUnlockRequest.setSourceName("MAPP");
        doorLockUnlockRequest.setApplicationName("Connect");
        doorLockUnlockRequest.setVin(vin);
        doorLockUnlockRequest.setTcuType(deviceType);
        doorLockUnlockRequest.setTcuId(deviceId);
        doorLockUnlockRequest.setPin(pin);
        doorLockUnlockRequest.setAccountNum(SessionManager.getAssetDetails().getAccountID());

        // The body carries the PIN, so it is not logged.
        String jsonRequotBoday = SerializerUtil.getBody(doorLockUnlockRequest).toString();
        return jsonRequotBoday;
    }

    /**
     * Fills the data object the request already holds rather than creating one. The account ID
     * comes from SessionManager.getAccountNumber, not from the asset details that the flat
     * builders use.
     */
    public static String addDeliveryMethodRequest(String deliveryLocation, String type) {
        AddDeliveryMethodRequest addDeliveryMethodRequest = new AddDeliveryMethodRequest();
        addDeliveryMethodRequest.getData().setDeliveryLocation(deliveryLocation);
        addDeliveryMethodRequest.getData().setType(type);
        addDeliveryMethodRequest.getData().setAccountID(SessionManager.getAccountNumber());
        addDeliveryMethodRequest.getData().setTraceID(AppUtils.generateSessionId());
        addDeliveryMethodRequest.getData().setTraceTimestamp(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

        String jsonRequotBoday = SerializerUtil.getBody(addDeliveryMethodRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * Latitude and longitude arrive as strings and are set unchanged. The paging and range values
     * are fixed strings ("25", "0", "50"), and each filter not taken from a parameter is sent as
     * an empty string.
     */
    public static String searchPoiRequest(String searchStr, String latitude, String longitude) {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        SearchPOIRequest searchPOIRequest = new SearchPOIRequest();
        searchPOIRequest.setTimeStamp(timestamp);
        searchPOIRequest.setOrganization("Mercedes-Benz");
        searchPOIRequest.setSourceName("MAPP");
        searchPOIRequest.setRegion("China");
        searchPOIRequest.setApplicationName("Connect");

        searchPOIRequest.setCategory("");
        searchPOIRequest.setCity("");
        searchPOIRequest.setCount("25");
        searchPOIRequest.setFileType("");
        searchPOIRequest.setLatitude(latitude);
        searchPOIRequest.setLocId("");
        searchPOIRequest.setLongitude(longitude);
        searchPOIRequest.setMarket("MB China");
        searchPOIRequest.setOffset("0");
        searchPOIRequest.setRadius("50");
        searchPOIRequest.setSearchAddressParameter("");
        searchPOIRequest.setSearchOption("DisableLocationDetection");
        searchPOIRequest.setSearchTerm(searchStr);
        searchPOIRequest.setSortBy("Distance");
        searchPOIRequest.setState("");
        searchPOIRequest.setTotalSearch("25");
        // Unlike the other flat builders, which use AppUtils.generateSessionId or a passed-in ID,
        // this one takes its transaction ID from LibraryUtil.getTransactionId.
        searchPOIRequest.setTransactionId(LibraryUtil.getTransactionId());
        // The language value is read from the app's resources through appContext, so this line
        // throws if setAppContext has not run.
        searchPOIRequest.setUiLanguage(appContext.getString(R.string.uiLanguage));
        searchPOIRequest.setZipCode("");

        String jsonRequotBoday = SerializerUtil.getBody(searchPOIRequest).toString();
        logger.logDebug(jsonRequotBoday);

        return jsonRequotBoday;

    }

    /**
     * Combines the caller's coordinates and mobile number with the account ID, TCU ID and VIN from
     * the session's asset details.
     */
    public static String passLocationRequest(String serviceType, String currentLatitude, String currentLongitude, String mobileNumber) {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        PassLocationRequest passLocationRequest = new PassLocationRequest();
        passLocationRequest.setRegion("China");
        passLocationRequest.setSourceName("MAPP");
        passLocationRequest.setApplicationName("Connect");
        passLocationRequest.setOrganization("Mercedes-Benz");
        passLocationRequest.setTimeStamp(timestamp);
        passLocationRequest.setTransactionId(AppUtils.generateSessionId());

        passLocationRequest.setAccountId(SessionManager.getAssetDetails().getAccountID());
        passLocationRequest.setCurrentLatitude(currentLatitude);
        passLocationRequest.setCurrentLongitude(currentLongitude);
        // Data-received and message-creation times each come from their own
        // AppUtils.timestampString call, a different source from the header timestamp above.
        passLocationRequest.setDataReceivedTime(AppUtils.timestampString());
        passLocationRequest.setMessageCreationTime(AppUtils.timestampString());
        passLocationRequest.setMobileNumber(mobileNumber);
        passLocationRequest.setServiceType(serviceType);
        passLocationRequest.setTcuId(SessionManager.getAssetDetails().getDeviceID());
        passLocationRequest.setVin(SessionManager.getAssetDetails().getVIN());

        String jsonRequotBoday = SerializerUtil.getBody(passLocationRequest).toString();
        logger.logDebug(jsonRequotBoday);

        return jsonRequotBoday;
    }

    /**
     * Parameters map one to one onto the POI fields, and buildRequest passes args[0] to args[7] in
     * this same order.
     */
    public static String send2BenzRequest(String poiName, String poiAddress, String poiCity, String poiState, String poiCountry, String poiZip, String latitude, String longitude) {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Send2BenzRequest send2BenzRequest = new Send2BenzRequest();
        send2BenzRequest.setSourceName("MAPP");
        send2BenzRequest.setTransactionId(AppUtils.generateSessionId());
        send2BenzRequest.setTimeStamp(timestamp);
        send2BenzRequest.setOrganization("Mercedes-Benz");
        send2BenzRequest.setRegion("China");
        send2BenzRequest.setApplicationName("Connect");
        // The website field reuses the source name string, and the OEM field reuses the
        // organization string.
        send2BenzRequest.setWebsite("MAPP");
        send2BenzRequest.setOem("Mercedes-Benz");

        send2BenzRequest.setAccountId(SessionManager.getAssetDetails().getAccountID());
        send2BenzRequest.setLatitude(latitude);
        send2BenzRequest.setLongitude(longitude);
        send2BenzRequest.setPoiAddress(poiAddress);
        send2BenzRequest.setPoiCity(poiCity);
        send2BenzRequest.setPoiCountry(poiCountry);
        send2BenzRequest.setPoiName(poiName);
        send2BenzRequest.setPoiState(poiState);
        send2BenzRequest.setPoiZip(poiZip);
        send2BenzRequest.setUiLanguage(appContext.getString(R.string.uiLanguage));

        String jsonRequotBoday = SerializerUtil.getBody(send2BenzRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * Needs only the account ID from the asset details, plus the shared header fields.
     */
    public static String accountDetailsRequest() {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        AccountDetailsRequest accountDetailsRequest = new AccountDetailsRequest();
        accountDetailsRequest.setAccountId(SessionManager.getAssetDetails().getAccountID());
        accountDetailsRequest.setApplicationName("Connect");
        accountDetailsRequest.setOrganization("Mercedes-Benz");
        accountDetailsRequest.setTimeStamp(timestamp);
        accountDetailsRequest.setTransactionId(AppUtils.generateSessionId());
        accountDetailsRequest.setSourceName("MAPP");
        accountDetailsRequest.setRegion("China");
        String jsonRequotBoday = SerializerUtil.getBody(accountDetailsRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * The only builder here that takes its transaction ID from the caller instead of generating
     * one; a fresh timestamp is still created on each call.
     */
    public static String vehicleLocatePollingRequest(String transactionId) {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        VehicleLocatePollingRequest vehicleLocatePolling = new VehicleLocatePollingRequest();
        vehicleLocatePolling.setRegion("China");
        vehicleLocatePolling.setOrganization("Mercedes-Benz");
        vehicleLocatePolling.setTransactionId(transactionId);
        vehicleLocatePolling.setTimeStamp(timestamp);
        vehicleLocatePolling.setSourceName("MAPP");
        vehicleLocatePolling.setApplicationName("Connect");

        String jsonRequotBoday = SerializerUtil.getBody(vehicleLocatePolling).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * Coordinates are passed as given, and the UI language line requires appContext to be set.
     */
    public static String searchDealerRequest(String latitude, String longitude) {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        SearchDealerRequest searchDealerRequest = new SearchDealerRequest();
        searchDealerRequest.setRegion("China");
        searchDealerRequest.setSourceName("MAPP");
        searchDealerRequest.setApplicationName("Connect");
        searchDealerRequest.setOrganization("Mercedes-Benz");
        searchDealerRequest.setLatitude(latitude);
        searchDealerRequest.setLongitude(longitude);
        searchDealerRequest.setTransactionId(AppUtils.generateSessionId());
        searchDealerRequest.setTimeStamp(timestamp);

        searchDealerRequest.setUiLanguage(appContext.getString(R.string.uiLanguage));

        String jsonRequotBoday = SerializerUtil.getBody(searchDealerRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * Pairs a nested data part with a common context. userID comes from the session account
     * number, and the data object the request already holds is filled in place.
     */
    public static String validateRegistrationRequest(String registrationCode, String name, String csr) {

        ValidateRegistrationRequest validateRegistrationRequest = new ValidateRegistrationRequest();
        ValidateRegistrationRequest.ValidateRegistrationRequestData data = validateRegistrationRequest.getData();
        data.setUserID(SessionManager.getAccountNumber());
        data.setRegistrationCode(registrationCode);
        data.setDeviceName(name);
        data.setCSR(csr);

        // Sets back the same data object obtained above, so the request and the local variable
        // refer to one instance.
        validateRegistrationRequest.setData(data);
        // createCommonContext creates a new transaction ID and timestamp on each call, so each
        // registration body carries its own.
        validateRegistrationRequest.setContext(createCommonContext());

        String jsonRequotBoday = SerializerUtil.getBody(validateRegistrationRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;

    }

    /**
     * Sets only the account number and the trace fields, and the trace ID comes from
     * LibraryUtil.getTransactionId.
     */
    public static String assetDetailsRequest() {

        GetAssetDetailsRequest assetDetailsRequest = new GetAssetDetailsRequest();

        assetDetailsRequest.getData().setAccountID(SessionManager.getAccountNumber());
        assetDetailsRequest.getData().setTraceID(LibraryUtil.getTransactionId());
        assetDetailsRequest.getData().setTraceTimestamp(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


        String jsonRequotBoday = SerializerUtil.getBody(assetDetailsRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;

    }

    /**
     * The context is attached before the data fields are filled. The order does not matter because
     * both parts are separate objects that are serialized only at the end.
     */
    public static String mobileDevicePairingRequest(String token) {
        MobileDevicePairingRequest mobileDevicePairingRequest = new MobileDevicePairingRequest();

        MobileDevicePairingRequest.MdpData mdpData = mobileDevicePairingRequest.getData();
        mobileDevicePairingRequest.setContext(createCommonContext());
        mdpData.setCommunicationToken(token);
        mdpData.setUserId(SessionManager.getAccountNumber());
        mobileDevicePairingRequest.setData(mdpData);

        String jsonRequotBoday = SerializerUtil.getBody(mobileDevicePairingRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * Creates its own data object instead of filling one from the request, takes the VIN and
     * account ID from the asset details, and returns the body without logging it.
     */
    public static String departureTimeRequest(String activationFlag, String time) {
        DepartureTimeRequest.DepartureTimeRequestData data = new DepartureTimeRequest.DepartureTimeRequestData();
        data.setAccountID(SessionManager.getAssetDetails().getAccountID());
        data.setVIN(SessionManager.getAssetDetails().getVIN());
        data.setActivationFlag(activationFlag);
        data.setDepartureTime(time);
        // The trace ID and timestamp are generated per call, so each request is traced on its own.
        data.setTraceID(AppUtils.generateSessionId());
        data.setTraceTimestamp(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        DepartureTimeRequest request = new DepartureTimeRequest();
        request.setData(data);

        return SerializerUtil.getBody(request).toString();
    }

    /**
     * The body carries only the common context and no data part.
     */
    public static String certIdRequest() {
        GetCertIDRequest getCertIDRequest = new GetCertIDRequest();
        getCertIDRequest.setContext(createCommonContext());

        String jsonRequotBoday = SerializerUtil.getBody(getCertIDRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * Shared header for the builders that use context objects. Each call returns a new instance
     * with its own transaction ID and timestamp, so a caller can change the returned object, as
     * forceUpgradeRequest does, without affecting other requests.
     */
    public static com.library.verizon.feature.Layer7.commonLayer7.Context createCommonContext() {
        com.library.verizon.feature.Layer7.commonLayer7.Context context = new com.library.verizon.feature.Layer7.commonLayer7.Context();
        context.setApplicationName("Connect");
        context.setOrganization("Mercedes-Benz");
        context.setRegion("China");
        context.setSourceName("MAPP");
        context.setTransactionId(LibraryUtil.getTransactionId());
        context.setTimestamp(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        return context;
    }

    public static String deliveryMethodRequest() {
        GetDeliveryMethodRequest getDeliveryMethodRequest = new GetDeliveryMethodRequest();

        getDeliveryMethodRequest.getData().setAccountID(SessionManager.getAccountNumber());
        getDeliveryMethodRequest.getData().setTraceID(AppUtils.generateSessionId());
        getDeliveryMethodRequest.getData().setTraceTimestamp(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


        String jsonRequotBoday = SerializerUtil.getBody(getDeliveryMethodRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    public static String forceUpgradeRequest() {
        // Data holds the lowercased application name "connect" and the platform "Android".
        ForceUpgradeRequest.Data data = new ForceUpgradeRequest.Data("Connect".toLowerCase(), "Android");
        com.library.verizon.feature.Layer7.commonLayer7.Context context = createCommonContext();
        // Replaces the "Connect" set by createCommonContext with "connect". This line must run
        // after that call, because createCommonContext writes the capitalized value into its new
        // object.
        context.setApplicationName("Connect".toLowerCase());

        ForceUpgradeRequest forceUpgradeRequest = new ForceUpgradeRequest(context, data);
        String jsonRequotBoday = SerializerUtil.getBody(forceUpgradeRequest).toString();
        logger.logDebug(jsonRequotBoday);
        return jsonRequotBoday;
    }

    /**
     * Uses no context object and no session values: data holds fixed strings, a LibraryUtil
     * transaction ID and a formatted timestamp. The body is returned without logging.
     */
    public static String authorizationRequest() {
        AuthorizationServiceRequest.Data data = new AuthorizationServiceRequest.Data("primary", "MAPP",LibraryUtil.getTransactionId(), AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        AuthorizationServiceRequest authorizationServiceRequest = new AuthorizationServiceRequest(data);
        String jsonRequotBoday = SerializerUtil.getBody(authorizationServiceRequest).toString();
        return jsonRequotBoday;
    }

    /**
     * Needs only the device ID from the session, and the email field is sent empty.
     */
    public static String hornLightsRequest() {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        HornLightsRequest hornLightsRequest = new HornLightsRequest();
        hornLightsRequest.setRegion("China");
        hornLightsRequest.setEmailId("");
        hornLightsRequest.setOrganization("Mercedes-Benz");
        hornLightsRequest.setTransactionId(AppUtils.generateSessionId());
        hornLightsRequest.setTimeStamp(timestamp);
        // String.valueOf(5) yields "5", which is sent as the flash time string.
        hornLightsRequest.setFlashTime(String.valueOf(5));
        hornLightsRequest.setSourceName("MAPP");
        hornLightsRequest.setApplicationName("Connect");
        hornLightsRequest.setTargetName("GW");
        hornLightsRequest.setTcuId(SessionManager.getAssetDetails().getDeviceID());

        String jsonRequotBoday = SerializerUtil.getBody(hornLightsRequest).toString();
        logger.logDebug(jsonRequotBoday);

        return jsonRequotBoday;
    }

    /**
     * Reads the coordinates and the TCU type and ID from the session first, then sets them on the
     * request along with a generated transaction ID.
     */
    public static String vehicleLocateInitiateRequest() {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // As in the SEARCH_POI case, the phone's last latitude and longitude are sent.
        String latitude = SessionManager.getLatitude();
        String longitude = SessionManager.getLongitude();
        String deviceType = SessionManager.getAssetDetails().getDeviceType();
        String devideId = SessionManager.getAssetDetails().getDeviceID();

        VehicleLocateInitiateRequest vehicleLocateInitiateRequest = new VehicleLocateInitiateRequest();
        vehicleLocateInitiateRequest.setRegion("China");
        vehicleLocateInitiateRequest.setOrganization("Mercedes-Benz");
        vehicleLocateInitiateRequest.setTransactionId(AppUtils.generateSessionId());
        vehicleLocateInitiateRequest.setTimeStamp(timestamp);
        vehicleLocateInitiateRequest.setSourceName("MAPP");
        vehicleLocateInitiateRequest.setApplicationName("Connect");
        vehicleLocateInitiateRequest.setLatitude(latitude);
        vehicleLocateInitiateRequest.setLongitude(longitude);
        vehicleLocateInitiateRequest.setTcuType(deviceType);
        vehicleLocateInitiateRequest.setTcuId(devideId);

        String jsonRequotBoday = SerializerUtil.getBody(vehicleLocateInitiateRequest).toString();
        logger.logDebug(jsonRequotBoday);

        return jsonRequotBoday;
    }

    /**
     * Sets only the VIN and the trace fields. The trace timestamp comes from
     * TimestampUtil.currentTimestamp, so its format is whatever that method produces rather than
     * the pattern the other builders pass to formatCurrentDate.
     */
    public static String rcsRequest() {
        RcsRequest request = new RcsRequest();
        RcsRequest.RCSRequestData data = new RcsRequest.RCSRequestData();
        data.setVIN(SessionManager.getAssetDetails().getVIN());
        data.setTraceID(LibraryUtil.getTransactionId());
        data.setTraceTimestamp(TimestampUtil.currentTimestamp());
        request.setData(data);

        return SerializerUtil.getBody(request).toString();
    }

    /**
     * The dealer type is fixed to "Sales Dealer"; the account ID comes from the asset details and
     * the UI language from appContext.
     */
    public static String dealerRequest() {
        String timestamp = AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        DealerRequest dealerRequest = new DealerRequest();
        dealerRequest.setTimeStamp(timestamp);
        dealerRequest.setSourceName("MAPP");
        dealerRequest.setAccountId(SessionManager.getAssetDetails().getAccountID());
        dealerRequest.setApplicationName("Connect");
        dealerRequest.setDealerType("Sales Dealer");
        dealerRequest.setOrganization("Mercedes-Benz");
        dealerRequest.setTransactionId(AppUtils.generateSessionId());
        dealerRequest.setRegion("China");
        dealerRequest.setUiLanguage(appContext.getString(R.string.uiLanguage));

        String jsonRequotBoday = SerializerUtil.getBody(dealerRequest).toString();
        logger.logDebug(jsonRequotBoday);

        return jsonRequotBoday;
    }
}
