/*
 * Runs a menu screen whose buttons open account details, roadside and customer-contact calls,
 * language settings, the HFC contact check and a legal document link. Account details and location
 * reporting are ServiceRequest observers. Their results come back through update, which moves to
 * the UI thread and routes by service name. A roadside call first asks LocationClient for the
 * phone's position, reports it with a PASS_CURRENT_LOCATION request, then dials when the result
 * arrives. It dials at once if the session is invalid, location is off or locating fails. The
 * location observer is registered in onCreateView and removed in onDestroy.
 */
package app.fragment.more;

import app.location.LocationCallback;
import app.location.LocationClient;
import app.ui.fragment.BaseFragment;
import app.common.AppConstants;
import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.core.PropertyHolder;
import app.core.Signer;
import app.ui.account.AccountDetailFragment;
import app.hfc.contact.ui.ContactCheckFragment;
import app.contact.vcyber.VcyberServiceUtil;
import app.prefs.AgreementPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.preference.MBChinaPreferences;
import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.ksoap2.serialization.SoapObject;

/**
 * This customer service UI provides access to account related resources and
 * support resources.
 */
public class MoreFragment extends BaseFragment implements LocationCallback,
		Observer {

	/**
	 * The Button control which prompts you for a call to Roadside Assistance.
	 */
	public Button roadsideButton;
	/**
	 * Overwritten by onRoadsideAssistanceClick, onConnectResponseClick, dialRoadsideContact and
	 * dialContact.
	 */
	public String contactNumber;
	/**
	 * Set to RCALL by onRoadsideAssistanceClick and sent in the location request body by
	 * requestCurrentLocation.
	 */
	public String contactType;
	public Button accountInfoButton;
	public Button settingsButton;
	public String dialUri;
	public Button connectResponseButton;
	public Button hfcUploadButton;
	public Button legalButton;
	/**
	 * LocationClient instance fetched in startRoadsideSync. It stays null until the first roadside
	 * attempt, which unregisterSyncObserver checks.
	 */
	public LocationClient syncManager;
	public Intent callIntent;
	public final Logger logger = new Logger(MoreFragment.class);
	/**
	 * Created with the fragment and reused for every roadside report.
	 */
	public ServiceRequest locationRequest = new ServiceRequest(
			ServiceLibraryConst.serviceName.PASS_CURRENT_LOCATION);
	/**
	 * Replaced by a new request on each account info click. The fragment stops observing it on
	 * success or in unregisterObservers.
	 */
	public ServiceRequest accountRequest;

	
	/*
	 * This handles the requirement for calls to retrieve account info and
	 * Roadside to be made.
	 */
	public View.OnClickListener navClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener is shared by all six buttons bound in bindButtons and dispatches on the
			// view id. Unknown ids are ignored.
			switch (v.getId()) {

			case R.id.more_accountinfo_default:
				onAccountInfoClick(v);
				logger.logWarn("more_accountinfo_default onClick");
				break;

			case R.id.more_roadside_assistance:
				onRoadsideAssistanceClick(v);
				logger.logWarn("more_bcall_defaut onClick");
				break;
			case R.id.more_connect_response:
				onConnectResponseClick(v);
				logger.logWarn("more_icall_defaut onClick");
				break;
			case R.id.more_settings_defaut:
				onSettingsClick(v);
				logger.logWarn("more_settings_defaut onClick");
				break;
			case R.id.more_hfc_contact_upload:
				onHfcContactUploadClick(v);
				logger.logWarn("more_hfc_contact_upload onClick");
				break;
			case R.id.legal_document:
				logger.logWarn("legal_document onClick");
				// The address comes from the legalDocumentUrl property and opens in whichever app
				// handles ACTION_VIEW for it.
				Intent lDIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(PropertyHolder.getInstance().getProperty(
								"legalDocumentUrl")));
				startActivity(lDIntent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * This method binds the available buttons of this screen.
	 * 
	 * @param container
	 */
	public final void bindButtons(ViewGroup container) {
		// Each button gets the shared listener and the headline font. All six ids must exist in
		// the given container, since setOnClickListener is called on each result.
		Context applicationContext = getActivity().getApplicationContext();
		accountInfoButton = (Button) container.findViewById(R.id.more_accountinfo_default);
		accountInfoButton.setOnClickListener(navClickListener);
		AppUtils.applyHeadlineFont(applicationContext, accountInfoButton);
		settingsButton = (Button) container.findViewById(R.id.more_settings_defaut);
		settingsButton.setOnClickListener(navClickListener);
		AppUtils.applyHeadlineFont(applicationContext, settingsButton);
		roadsideButton = (Button) container.findViewById(R.id.more_roadside_assistance);
		roadsideButton.setOnClickListener(navClickListener);
		AppUtils.applyHeadlineFont(applicationContext, roadsideButton);
		connectResponseButton = (Button) container.findViewById(R.id.more_connect_response);
		connectResponseButton.setOnClickListener(navClickListener);
		AppUtils.applyHeadlineFont(applicationContext, connectResponseButton);
		hfcUploadButton = (Button) container.findViewById(R.id.more_hfc_contact_upload);
		hfcUploadButton.setOnClickListener(navClickListener);
		AppUtils.applyHeadlineFont(applicationContext, hfcUploadButton);
		legalButton = (Button) container.findViewById(R.id.legal_document);
		legalButton.setOnClickListener(navClickListener);
		AppUtils.applyHeadlineFont(applicationContext, legalButton);
	}

	/**
	 * Called when the location client provides the current location; stores it
	 * and sends it with the roadside request.
	 */
	@Override
	public void onLocationReceived(AMapLocation result) {
		// requestCurrentLocation and VehicleMapFragment read them back with the matching getters.
		SessionManager.setLatitude(String.valueOf(result.getLatitude()));
		SessionManager.setLongitude(String.valueOf(result.getLongitude()));
		// Stops this fragment's location callbacks, then sends the coordinates. Dialing waits for
		// the request result in update.
		unregisterSyncObserver();
		requestCurrentLocation();
	}

	/**
	 * Dials Roadside Assistance without a location.
	 */
	@Override
	public void onLocationError() {
		// Closes the progress dialog opened in startRoadsideSync before dialing, and no location
		// request is sent.
		unregisterSyncObserver();
		dismissProgressDialog();
		dialRoadsideContact();
	}

	/**
	 * Dials Roadside Assistance without a location.
	 */
	@Override
	public void onLocationUnavailable() {
		unregisterSyncObserver();
		dismissProgressDialog();
		dialRoadsideContact();
	}

	/**
	 * Handles raised exceptions or corresponding error statements as per the
	 * condition
	 */
	public final void handleAccountResult(String e, ServiceModel object) {
		// A BadTokenException from dismissing, raised when the dialog's window token is no longer
		// valid, is only logged, and the result is still handled.
		try {
			dismissProgressDialog();
		} catch (WindowManager.BadTokenException e1) {
			logger.logWarn("Exception   :" + e1);
		}
		String message = null;
		// e is the message passed to update and must be non-null, because a switch on a null
		// String throws NullPointerException. Success and server error return early; every other
		// value ends in a dialog.
		switch (e) {
		case "Response Success":
			// Observation stops only on success, and the account detail screen replaces this one.
			accountRequest.removeObserver(this);
			replaceFragment(new AccountDetailFragment(),
					"tag_account_detail_fragment");
			return;
		case "Response Failure":
			message = getResources().getText(R.string.accountError).toString();
			break;
		case "Server error":
			// object is the observed ServiceModel. Its security exception model is handed on, and
			// no dialog is shown here.
			showSecurityException(object.getSecurityExceptionModel());
			return;
		case "Timeout":
		case "Network Error":
		default:
			// Timeout, network errors and any unlisted message all share the network failure text.
			message = getString(R.string.NETWORK_FAILURE);
			break;
		}
		// Shows you a customized message dialog.
		showMessageDialog(message, getString(R.string.OK), dismissClickListener);
	}

	/**
	 * This handles the call for Account information
	 * 
	 * @param view
	 */
	public void onAccountInfoClick(View view) {
		// Without a valid session no request is sent, and the network failure dialog is shown
		// instead.
		if (isSessionValid()) {
			showCustomProgressDialog(getResources().getString(
					R.string.accountRetrive));
			accountRequest = new ServiceRequest(ServiceLibraryConst.serviceName.ACCOUNT_DETAILS);
			// The observer is attached before execute so the result reaches update and then
			// handleAccountResult.
			accountRequest.addObserver(this);
			accountRequest
					.setReqBody(ServiceRequests
							.buildRequest(ServiceLibraryConst.serviceName.ACCOUNT_DETAILS));
			accountRequest.execute();
		} else {
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
		}
	}

	/**
	 * Calls the customer contact number.
	 * 
	 * @param view
	 */
	public void onConnectResponseClick(View view) {
		// Only a non-null, non-empty number is dialled; otherwise the click does nothing.
		contactNumber = getAssetDetails().getMBCustomerContact();

		if (contactNumber != null) {
			if (contactNumber.length() > 0) {
				dialContact(contactNumber);
			}
		}

	}

	/**
	 * Handles the Hfc contact upload mechanism for the consumer.
	 * 
	 * @param view
	 */
	public void onHfcContactUploadClick(View view) {
		if (isSessionValid()) {
			showCustomProgressDialog(getResources().getString(
					R.string.hfcContactCheck));
			GetAssetDetailsResponse assetDetailsResponse = ServiceRequest.getPreferenceObject(
					ServiceLibraryConst.serviceName.GET_ASSET_DETAILS,
					GetAssetDetailsResponse.class);
			// Uses the cached asset details response. A missing response or an empty MSISDN shows
			// the no-rights dialog without calling the service.
			if (assetDetailsResponse != null
					&& assetDetailsResponse.getData().getMSISDN() != null
					&& !assetDetailsResponse.getData().getMSISDN().isEmpty()) {
				String msisdn = assetDetailsResponse.getData().getMSISDN();
				// The MSISDN and a short signature of the VIN are stored before validation, so
				// they remain in MBChinaPreferences whatever the service answers.
				MBChinaPreferences.putString(AppConstants.msisdnKey, msisdn);
				String vin = assetDetailsResponse.getData().getVIN();
				String signature = Signer.computeShortSignature(vin);
				MBChinaPreferences.putString(AppConstants.msisdnPasswordKey,
						signature);
				// The Validate call takes the built credentials under param and the MSISDN under
				// value. Both callbacks close the progress dialog first.
				Map<String, Object> paramters = new HashMap<String, Object>();
				paramters.put("param", VcyberServiceUtil.buildCredentials());
				paramters.put("value", msisdn);
				VcyberServiceUtil.invokeService(VcyberServiceUtil.ServiceType.Validate, paramters,
						new VcyberServiceUtil.ServiceCallback() {

							@Override
							public void onSuccess(SoapObject result) {
								dismissProgressDialog();
								ContactCheckFragment contactCheckFragment = new ContactCheckFragment();
								replaceFragment(
										contactCheckFragment,
										"tag_hfc_fragment");
							}

							@Override
							public void onError(Exception error) {
								dismissProgressDialog();
								String message = getResources().getString(
										R.string.hfcNoRightError);
								String buttonLabel = getResources().getString(
										R.string.OK);
								View.OnClickListener onClickListener = new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										dismissMessageDialog();
									}
								};
								showMessageDialog(message, buttonLabel,
										onClickListener);

							}
						});
			} else {
				dismissProgressDialog();
				showMessageDialog(
						getResources().getString(R.string.hfcNoRightError),
						getResources().getString(R.string.OK),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dismissMessageDialog();
							}
						});
			}
		} else {
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Paired with unregisterObservers in onDestroy.
		registerLocationObserver();
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.more_view,
				container, false);

		Context applicationContext = getActivity().getApplicationContext();
		AppUtils.applyBodyFontToGroup(applicationContext,
				(ViewGroup) view.findViewById(R.id.More_root));
		TextView titleTextView = (TextView) view.findViewById(R.id.moreTitle);
		AppUtils.applyHeadlineFont(applicationContext, titleTextView);
		TextView hornTitleTextView = (TextView) view
				.findViewById(R.id.mb_mbrace_title);
		AppUtils.applyHeadlineFont(applicationContext, hornTitleTextView);

		bindButtons(view);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					((MenuActivityChina) getActivity()).setCurrentTab(0);
					return true;
				}
				return false;
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes this fragment from both service requests and from the location client, so no
		// callback reaches it after destruction.
		unregisterObservers();
		unregisterSyncObserver();
		logger.logWarn("onDestroy");
	}

	/**
	 * Register your observer to the observable (location client)
	 */
	public final void registerSyncObserver() {
		syncManager.addCallback(MoreFragment.this);
	}

	/**
	 * Registers this fragment with the current location request.
	 */
	public final void registerLocationObserver() {
		locationRequest.addObserver(MoreFragment.this);
	}

	/**
	 * Handles the call for Roadside Assistance
	 */
	public final void dialRoadsideContact() {
		contactNumber = getAssetDetails().getMBRoadSideContact();
		dialContact(contactNumber);
	}

	/**
	 * Called when an observed service request reports its result. The result
	 * is handled on the UI (main) thread.
	 */
	@Override
	public void update(final Observable observable, final Object object) {

		// Handling is posted to the UI thread because it touches dialogs and fragments. object
		// must be the String message and observable a ServiceModel.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String message = (String) object;
				ServiceModel model = (ServiceModel) observable;
				ServiceLibraryConst.serviceName service = model.getServiceName();
				switch (service) {
				case ACCOUNT_DETAILS:
					handleAccountResult(message, model);
					break;
				// A location report ends in a dial whatever the message, success or failure.
				case PASS_CURRENT_LOCATION:
					dismissProgressDialog();
					dialRoadsideContact();
				default:
					break;
				}
			}
		});

	}

	/**
	 * Handles Roadside sync.
	 */
	public final void startRoadsideSync() {
		syncManager = LocationClient.getInstance(getActivity().getApplicationContext());
		// Location is requested only with a valid session and location enabled. Otherwise the
		// roadside number is dialled directly, without a location.
		if (isSessionValid() && syncManager.isLocationEnabled()) {
			registerSyncObserver();
			showCustomProgressDialog(getText(R.string.synching).toString());
			syncManager.startLocation();
		} else {
			dialRoadsideContact();
		}
	}

	/**
	 * Handles Roadside call
	 * 
	 * @param view
	 */
	public void onRoadsideAssistanceClick(View view) {
		contactNumber = getAssetDetails().getMBRoadSideContact();
		// A missing or empty roadside number does nothing. dialRoadsideContact reads the number
		// again before dialing.
		if (contactNumber != null) {
			if (contactNumber.length() > 0) {
				contactType = "RCALL";
				startRoadsideSync();
			}
		}
	}

	/**
	 * Handles the call for settings
	 * 
	 * @param view
	 */
	public void onSettingsClick(View view) {
		replaceFragment(new LanguageSettingsFragment(),
				"tag_language_settings_fragment");
	}

	/**
	 * Makes a call to the specified contact number
	 * 
	 * @param number
	 *            the number to make a call to.
	 */
	public final void dialContact(String number) {
		dialUri = "tel://";
		contactNumber = number;
		if (contactNumber != null) {
			if (contactNumber.length() > 0) {
				dialUri = dialUri.concat(contactNumber);
				callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(dialUri));
				startActivity(callIntent);
			}
		}
	}

	public final void requestCurrentLocation() {
		// The body carries contactType, the latitude and longitude strings stored by
		// onLocationReceived, and the user id. The result arrives in update as
		// PASS_CURRENT_LOCATION.
		locationRequest.setReqBody(ServiceRequests.buildRequest(
				ServiceLibraryConst.serviceName.PASS_CURRENT_LOCATION, contactType,
				SessionManager.getLatitude(), SessionManager.getLongitude(),
				String.valueOf(AgreementPrefs.getUserId(getActivity()))));
		locationRequest.execute();
	}

	public final void unregisterObservers() {
		if (accountRequest != null) {
			accountRequest.removeObserver(MoreFragment.this);
		}
		if (locationRequest != null) {
			locationRequest.removeObserver(MoreFragment.this);
		}
	}

	/**
	 * Unregister from Observable (location client).
	 */
	public final void unregisterSyncObserver() {
		// syncManager is null until startRoadsideSync runs, so this does nothing before the first
		// roadside attempt.
		if (syncManager != null) {
			syncManager.removeCallback(MoreFragment.this);
		}
	}

}
