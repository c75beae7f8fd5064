/*
 * Builds and sends one remote service call per instance on top of VerizonServiceRequest. A caller
 * creates it with a service name, sets a body, may add an observer and calls execute. execute
 * first runs prepareRequest, which fills in the method, headers, timeout, retry count, URL and
 * expected response class for that name, then hands the request and response class to the
 * VerizonServiceLocator singleton. Observers, cancellation, operation state and model data are all
 * looked up in the locator by service name and the static context, which init2 must set before any
 * request runs.
 */
package app.service;

import app.common.AppConstants;
import app.common.SessionManager;
import app.core.Logger;
import app.core.PropertyHolder;

import android.content.Context;

import com.library.verizon.base.ServiceResponse;
import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsResponse;
import com.library.verizon.feature.Layer7.deliveryMethod.AddDeliveryMethodResponse;
import com.library.verizon.feature.Layer7.deliveryMethod.GetDeliveryMethodResponse;
import com.library.verizon.feature.Layer7.getCertId.GetCertIDResponse;
import com.library.verizon.feature.Layer7.mdpService.MobileDevicePairingResponse;
import com.library.verizon.feature.Layer7.validateRegService.ValidateRegistrationResponse;
import com.library.verizon.feature.account.AccountDetailsResposne;
import com.library.verizon.feature.assistance.PassLocationResponse;
import com.library.verizon.feature.authorization.AuthorizationServiceResponse;
import com.library.verizon.feature.b2c.AcceptLicenseActionResponse;
import com.library.verizon.feature.b2c.CheckDescriptionTypeResponse;
import com.library.verizon.feature.dealer.selling.DealerResponse;
import com.library.verizon.feature.doorlockunlock.DoorLockUnlockResponse;
import com.library.verizon.feature.forceupgrade.ForceUpgradeResponse;
import com.library.verizon.feature.hornlights.HornLightsResponse;
import com.library.verizon.feature.phev.departuretime.DepartureTimeResponse;
import com.library.verizon.feature.phev.rcsdata.RCSResponse;
import com.library.verizon.feature.searchdealer.SearchDealerResponse;
import com.library.verizon.feature.searchpoi.SearchPOIResponse;
import com.library.verizon.feature.send2benz.SendToBenzResponse;
import com.library.verizon.feature.vehiclelocate.VehicleLocateInitiatedResponse;
import com.library.verizon.feature.vehiclelocate.VehicleLocatePollingResponse;
import com.library.verizon.http.request.VerizonNewRestClient;
import com.library.verizon.http.wrapper.RestClient;
import com.library.verizon.operations.ServiceOperation;
import com.library.verizon.preference.ServicePreference;
import com.library.verizon.request.VerizonServiceRequest;
import com.library.verizon.services.VerizonServiceLocator;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * The Class ServiceRequest.
 */
public class ServiceRequest extends VerizonServiceRequest {

	/** The log. */
	public final Logger log = new Logger(ServiceRequest.class);

	/** The context. */
	public static Context context = null;

	/** The service locator. */
	public VerizonServiceLocator serviceLocator = null;
	
	/**
	 * Expected response type for the locator to produce; it stays null until prepareRequest picks
	 * one, and service names without a case in that switch leave it as it was.
	 */
	public Class<? extends ServiceResponse> responseClass = null;

	/**
	 * Instantiates a new service request.
	 */
	public ServiceRequest() {
	
	}
	
	
	/**
	 * Instantiates a new service request.
	 * 
	 * @param serviceName
	 *            the service name
	 */
	public ServiceRequest(final ServiceLibraryConst.serviceName serviceName) {

		// Only this constructor sets serviceLocator; an instance built with the no-argument
		// constructor has a null locator, so cancel, execute and the observer and state methods
		// need an instance created here.
		serviceLocator = VerizonServiceLocator.getInstance();
		setServiceName(serviceName);
	}

	/**
	 * Initialize Library
	 * 
	 * @param context
	 */
	public static void init2(Context context) {
		// The context is stored statically and shared by every ServiceRequest, so the last call to
		// init2 wins; the rest client and ServicePreference are initialised with the same context.
		ServiceRequest.context = context;
		
		VerizonNewRestClient.getInstance().init(context);
		ServicePreference.initContext(context);
	}

	/**
	 * Save preference object
	 * 
	 * @param name
	 *            the service name
	 * @param object
	 *            the object to be saved
	 */
	public static void savePreferenceObject(ServiceLibraryConst.serviceName name, Object object) {
		// A null name is ignored; otherwise the object is stored under the enum constant's name,
		// and any exception from the store is printed and swallowed, so callers get no failure
		// signal.
		if (null != name) {
			try {
				ServicePreference.setObject(name.name(), object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads with the same key that savePreferenceObject writes, the enum constant's name; a null
	 * name or any exception while reading yields null.
	 */
	public static <T>T getPreferenceObject(ServiceLibraryConst.serviceName name, Class<T> c) {
		if (null != name) {
			try {
				return ServicePreference.getObject(name.name(), c);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Cancel request
	 */
	public void cancel() {
		// The locator is given only the static context and this request's service name, not this
		// object itself.
		serviceLocator.cancelRequest(context, getServiceName());
	}

	/**
	 * Update operation state
	 * 
	 * @param state
	 */
	public void updateOperationState(int state) {
		serviceLocator.setOperationState(getServiceName(), context, state);
	}

	/**
	 * Method to prepare the request
	 * 
	 * @param serviceName
	 */
	public final void prepareRequest(ServiceLibraryConst.serviceName serviceName) {
		// Common defaults are applied first for every service: POST, bearer headers, the
		// getTimeout value and the getRetryCount2 value; the cases below override only what
		// differs.
		setMethod(RestClient.RestMethods.POST);
		setHttpReqHeader(getBearerHeaders());
		setConnectionTimerOut(getTimeout());
		setRetryCount(getRetryCount2());

		// Each case maps a service name to a URL property key read from PropertyHolder and a
		// response class; names with no case keep the defaults above and whatever URL and response
		// class were already set.
		switch (serviceName) {

		case HORN_LIGHTS:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlFlashLights"));
			setResponseClass(HornLightsResponse.class);
			break;
			
		case DOOR_LOCK:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlDoorLockMethod"));
			setResponseClass(DoorLockUnlockResponse.class);
			break;
			
		case DOOR_UNLOCK:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlDoorUnlockMethod"));
			setResponseClass(DoorLockUnlockResponse.class);
			break;
			
		case INITIATE_VEHICLE_LOCATE:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlLocateVehicle"));
			setResponseClass(VehicleLocateInitiatedResponse.class);
			break;
			
		case POLLING_VEHICLE_LOCATE:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlLocateVehicleFinalReq"));
			setResponseClass(VehicleLocatePollingResponse.class);
			break;
			
		case ACCOUNT_DETAILS:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlAccountInfo"));
			setResponseClass(AccountDetailsResposne.class);
			break;
			
		case SEARCH_DEALER:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlSearchDealer"));
			setResponseClass(SearchDealerResponse.class);
			break;
			
		case PASS_CURRENT_LOCATION:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlPassLocation"));
			setResponseClass(PassLocationResponse.class);
			break;
			
		case SELLING_DEALER:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlQueryDealerInfo"));
			setResponseClass(DealerResponse.class);
			break;
			
		case SEND_TO_BENZ:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlSendDestination"));
			setResponseClass(SendToBenzResponse.class);
			break;
			
			
		case SEARCH_POI:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlSearchPOI"));
			setResponseClass(SearchPOIResponse.class);
			break;
			
		case PHEV_RCS_DATA:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlGetPHEVStateReport"));
			setResponseClass(RCSResponse.class);
			break;
		
		case PHEV_DEPARTURE_TIME:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlSetDepartureTime"));
			setResponseClass(DepartureTimeResponse.class);
			break;
			
		case AUTHORIZATION_SERVICE:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlAuthenticate"));
			setResponseClass(AuthorizationServiceResponse.class);
			// Authentication swaps the bearer headers for getAuthHeaders, which sends Basic
			// credentials from SessionManager instead of the stored token.
			Map<String, String> headers = getAuthHeaders();
			setHttpReqHeader(headers);
			break;
			
		case VALIDATE_REGISTRATION:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlValidateRegistration"));
			setResponseClass(ValidateRegistrationResponse.class);
			break;
			
		case GETCERTID:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlGetCertID"));
			setResponseClass(GetCertIDResponse.class);
			break;
			
		case MOBILE_DEVICE_PAIRING:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlRegistration"));
			setResponseClass(MobileDevicePairingResponse.class);
			break;
			
		case GET_DELIVERY_METHOD:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlGetDeliveryMethods"));
			setResponseClass(GetDeliveryMethodResponse.class);
			break;
			
		case ADD_DELIVERY_METHOD:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlAddDeliveryMethod"));
			setResponseClass(AddDeliveryMethodResponse.class);
			break;	
			
		case GET_ASSET_DETAILS:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlGetAssetDetails"));
			setResponseClass(GetAssetDetailsResponse.class);
			break;	
			
		case FORCE_UPGRADE:
			setUrl(PropertyHolder.getInstance().getProperty("vtiUrlGetAppVersionData"));
			setResponseClass(ForceUpgradeResponse.class);
			// Reuses the headers variable declared in the AUTHORIZATION_SERVICE case, which is in
			// scope for the whole switch body.
			headers = getAppVersionHeaders();
			setHttpReqHeader(headers);
			break;
			
		case CHECK_DESCRIPTION_TYPE:
			// These two cases switch to GET and set no URL, so the request keeps whatever URL it
			// already holds, and the URL log below shows that value.
			setMethod(RestClient.RestMethods.GET);
			setResponseClass(CheckDescriptionTypeResponse.class);
			break;	
			
		case ACCEPT_LICENSE_ACTION:
			setMethod(RestClient.RestMethods.GET);
			setResponseClass(AcceptLicenseActionResponse.class);
			break;	
			
		}

		log.logError("URL: " + getUrl());
	}

	/**
	 * set response class
	 * 
	 * @param responseClass
	 */
	public final void setResponseClass(Class<? extends ServiceResponse> responseClass) {
		this.responseClass = responseClass;
	}
	

	/**
	 * Add observer.
	 * 
	 * @param observer
	 *            the observer
	 */
	public void addObserver(Observer observer) {
		// Registers the observer with the locator under this request's service name and the static
		// context; removeObserver must pass the same observer to undo it.
		serviceLocator.addObserver(context, observer, getServiceName());
	}
	
	

	/**
	 * execute the request.
	 */
	public void execute() {
		// prepareRequest runs first because responseClass, URL and headers are only set there; it
		// runs on every execute, so headers set on the request beforehand are replaced.
		prepareRequest(getServiceName());
		serviceLocator.getService(this, context, responseClass);
	}

	/**
	 * Removes the observer.
	 * 
	 * @param observer
	 *            the observer
	 */
	public void removeObserver(Observer observer) {
		serviceLocator.deleteObserver(context, observer, getServiceName());
	}
	
	/**
	 * Gets the auth headers.
	 * 
	 * @return the auth headers
	 */
	public Map<String, String> getAuthHeaders() {

		// Same content type and api_key as getBearerHeaders, but the Authorization value is "Basic
		// " followed by SessionManager's encoded credentials.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("api_key", AppConstants.apiToken);
		headers.put("Authorization", "Basic " + SessionManager.getEncodedCredentials());

		return headers;
	}
	
	public Map<String, String> getBearerHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("api_key", AppConstants.apiToken);
		// The token is read from ServicePreference under TOKEN at each call, so a token stored
		// after construction is still picked up by the next execute.
		headers.put("Authorization", "Bearer " + getToken());
		return headers;
	}
	
	public int getRetryCount2()
	{
		// Always 0, passed to setRetryCount by prepareRequest.
		int returnvalue = 0;
		return returnvalue;
	}
	
	public int getTimeout()
	{
		// Always 30000, passed to setConnectionTimerOut by prepareRequest for every service.
		int returnvalue= 30000;
		return returnvalue;
	}

	/**
	 * Gets the operation state
	 * 
	 * @return the operation state
	 */
	
	public int getOperationState() {
		return serviceLocator.getOperationState(getServiceName(), context);
	}

	/**
	 * Gets the model data
	 * 
	 * @return the model data
	 */
	public Object getModelData() {
		try {
			// Any exception from the locator or the model, including a null model from getModel,
			// is printed and turned into a null result.
			return serviceLocator.getModel(context, getServiceName()).getData(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Gets the token.
	 * 
	 * @return the token
	 */
	public final String getToken() {
		return ServicePreference.getString("TOKEN");
	}
	
	public Map<String, String> getAppVersionHeaders() {
		// Only content type and api_key; FORCE_UPGRADE uses these, so the version check sends no
		// Authorization header.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("api_key", AppConstants.apiToken);
		return headers;
	}

	/**
	 * Checks if the operation is running.
	 * 
	 * @return true, while the request is submitted and no reply has come
	 */
	public boolean isOperationRunning() {
		// Compares the locator's state for this service name with ServiceOperation.SUBMITTED; any
		// other state reads as not running.
		return serviceLocator.getOperationState(getServiceName(), context) == ServiceOperation.SUBMITTED;
	}

}
