/*
 * Lets the user enter a registration code and drives a three-step request chain: a cert-id
 * request, a validation request carrying the code, Bluetooth name and a generated CSR, then an
 * asset-details request. The fragment observes all three requests from onResume to onDestroyView,
 * and update() routes each result by service name to its handler on the UI thread. The progress
 * dialog stays open from submit through the validation result. The asset request starts only once
 * the validation success message is dismissed, and its handler stores account state and opens the
 * next activity.
 */
package app.security.registration;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;
import app.common.AppUtils;
import app.common.SessionManager;
import app.database.AccountDao;
import app.prefs.AccountPrefs;
import app.prefs.AgreementPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.registration.callback.RegistrationCallback;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SecurityLayerActivity;
import com.library.verizon.common.CertificateManagerTask;
import com.library.verizon.csr.CSRParameters;
import com.library.verizon.csr.GenerateCSR;
import com.library.verizon.feature.Layer7.getCertId.GetCertIDResponse;
import com.library.verizon.feature.Layer7.validateRegService.ValidateRegistrationResponse;
import com.library.verizon.models.SecurityExceptionModel;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;
import java.util.Observer;

public class RegistrationFragment extends BaseFragment implements OnClickListener, Observer {
	/**
	 * Request service instance
	 */
	public ServiceRequest certIdRequest = new ServiceRequest(
			ServiceLibraryConst.serviceName.GETCERTID);
	/**
	 * Sent only after the cert-id request succeeds, because its body needs the cert id from that
	 * response.
	 */
	public ServiceRequest validateRequest = new ServiceRequest(
			ServiceLibraryConst.serviceName.VALIDATE_REGISTRATION);
	/**
	 * Sent only after the validation success dialog is dismissed; the field is replaced with a new
	 * request at that point.
	 */
	public ServiceRequest assetDetailsRequest = new ServiceRequest(
			ServiceLibraryConst.serviceName.GET_ASSET_DETAILS);
	/**
	 * Request field
	 */
	public EditText registrationCodeField;
	/**
	 * Host activity cast in onAttach; used to restart registration when the code has expired.
	 */
	public RegistrationCallback callback;

	public Button registerButton;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement RegistrationCallback, otherwise this cast throws
		// ClassCastException during attach.
		callback = (RegistrationCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_confirm_registration,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppUtils.applyBodyFontToGroup(getActivity(), (ViewGroup)view);
		TextView label = (TextView) view.findViewById(R.id.cr_label_titleLabel);
		AppUtils.applyHeadlineFont(getActivity(), label);

		registrationCodeField = (EditText) view
				.findViewById(R.id.cr_et_enterRequestCode);
		registrationCodeField.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacting only to ACTION_DOWN makes one Enter press submit once rather than on
				// both down and up.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					submitRequestCode();
					return true;
				}
				return false;
			}
		});
		registerButton = (Button) view.findViewById(R.id.register_button);
		AppUtils.applyHeadlineFont(getActivity(), registerButton);
		registerButton.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Observers are added each time the fragment resumes and removed only when its view is
		// destroyed.
		addObservers();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onDestroyView()
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		removeObservers();
	}

	public final void addObservers() {

		certIdRequest.addObserver(this);
		validateRequest.addObserver(this);
		assetDetailsRequest.addObserver(this);

	}

	public final void removeObservers() {
		certIdRequest.removeObserver(this);
		validateRequest.removeObserver(this);
		assetDetailsRequest.removeObserver(this);
	}

	/**
	 * Mobile app service request is made
	 */
	public final void submitRequestCode() {
		// Whitespace-only input counts as empty: "   " trims to length 0 and shows the
		// invalid-code dialog without sending any request.
		if (registrationCodeField.getText().toString().trim().length() > 0) {
			// This progress dialog stays open through the cert-id and validation steps; the
			// handlers dismiss it.
			showCustomProgressDialog(getString(R.string.REGISTERING_DEVICE_PROGRESS));
			certIdRequest.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.GETCERTID));
			// The result arrives later through update(), which passes it to handleCertIdResponse.
			certIdRequest.execute();
		} else {
			showMessageDialog(getString(R.string.INVALID_REGISTRATION_CODE),
					getString(R.string.OK), dismissClickListener);
		}
	}

	public final void handleCertIdResponse(String status, ServiceModel data) {

		// Status strings are matched exactly; "Network Error" and any unknown status show the
		// network failure dialog.
		switch (status) {

		case "Response Success":
			// The progress dialog is kept open here because the validation request follows at
			// once. The cert id is read from certIdRequest itself, not from data.
			GetCertIDResponse response = (GetCertIDResponse) certIdRequest
					.getModelData();
			// The code is sent as typed, untrimmed, although the emptiness check in
			// submitRequestCode trims it.
			validateRequest.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.VALIDATE_REGISTRATION, registrationCodeField
							.getText().toString(), AppUtils.getBluetoothName(),
							generateCsr(response.getCertId())));
			validateRequest.execute();
			break;

		case "Response Failure":
			dismissProgressDialog();
			showMessageDialog(getString(R.string.PAIRING_SCREEN_ERROR_TITLE)
					+ getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION),
					getString(R.string.OK), dismissClickListener);
			break;

		case "Server error":
			dismissProgressDialog();
			// Server errors carry a SecurityExceptionModel, which is handed to
			// showSecurityException.
			SecurityExceptionModel securityException = data
					.getSecurityExceptionModel();
			showSecurityException(securityException);
			break;

		case "Timeout":
			dismissProgressDialog();
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
			break;

		case "Network Error":
		default:
			dismissProgressDialog();
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
			break;
		}
	}

	public final void handleValidateResponse(String status, ServiceModel data) {
		switch (status) {

		case "Response Success":
			dismissProgressDialog();
			// The parsed response is read back from stored preferences under the validation
			// service name, not taken from data.
			ValidateRegistrationResponse response = (ValidateRegistrationResponse) ServiceRequest
					.getPreferenceObject(
							ServiceLibraryConst.serviceName.VALIDATE_REGISTRATION,
							ValidateRegistrationResponse.class);

			// Passes the CSR from the validation response and the current account number to the
			// certificate task.
			new CertificateManagerTask(getActivity()
					.getApplicationContext(), SessionManager.getAccountNumber(), response.getData().getCsr(), ServiceLibraryConst.database.UPDATE_CERT).execute();


			// The asset-details request starts from the dismiss listener, so registration
			// continues only after the user closes this message.
			showMessageDialog(getString(R.string.ADD_SELECT_ALERT_NOTIFICTION_NUMBER_TEXT_ONE), getString(R.string.OK),new OnClickListener() {				
				@Override
				public void onClick(View v) {
					dismissMessageDialog();
				}
			}, true, new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					showCustomProgressDialog(getString(R.string.RETRIEVING_INFO_PROGRESS));
					// A new ServiceRequest replaces the field each time this runs, so the body is
					// set on and executed by the fresh instance.
					assetDetailsRequest = new ServiceRequest(
							ServiceLibraryConst.serviceName.GET_ASSET_DETAILS);
					assetDetailsRequest
							.setReqBody(ServiceRequests.buildRequest(
											ServiceLibraryConst.serviceName.GET_ASSET_DETAILS));
					assetDetailsRequest.execute();
					}
			});
			break;

		case "Response Failure":
			dismissProgressDialog();
			ValidateRegistrationResponse response1 = (ValidateRegistrationResponse) ServiceRequest
					.getPreferenceObject(
							ServiceLibraryConst.serviceName.VALIDATE_REGISTRATION,
							ValidateRegistrationResponse.class);

			String message = getString(R.string.PAIRING_SCREEN_ERROR_TITLE)
					+ getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION);
			String buttonText = getString(R.string.OK);
			  OnClickListener buttonListener = dismissClickListener;
			
			// A null stored response keeps the default pairing error text and plain close. Code
			// "1414" swaps in the invalid-code text; "1415" swaps in the expired-code text and a
			// button that dismisses the dialog and asks the host to restart registration.
			if (null != response1
					&& response1
							.getResponse()
							.getResponseCode()
							.equalsIgnoreCase("1414")) {
				message = getString(R.string.INVALID_REGISTRATION_CODE);

			} else if (null != response1
					&& response1
							.getResponse()
							.getResponseCode()
							.equalsIgnoreCase("1415")) {
				message = getString(R.string.EXPIRED_REGISTRATION_CODE_ERROR);
				buttonListener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissMessageDialog();
						callback.onRetryRegistration();
					}
				};

			}
			
			showMessageDialog(
					message,
					buttonText, buttonListener);
			break;

		case "Server error":
			dismissProgressDialog();
			SecurityExceptionModel securityException = data
					.getSecurityExceptionModel();
			showSecurityException(securityException);
			break;

		case "Timeout":
			dismissProgressDialog();
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
			break;

		case "Network Error":
		default:
			dismissProgressDialog();
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
			break;
		}
	}

	public final void handleRegistrationResult(String status, ServiceModel data) {
		// Dismissed up front for every status, since this is the last step of the chain.
		dismissProgressDialog();

		switch (status) {

		case "Response Success":

			AccountDao.markAccountChecked( SessionManager.getAccountNumber(), getActivity().getApplicationContext());
			// A stored user id of 0 opens SecurityLayerActivity with a notification flag and
			// leaves the current activity running. Any other id clears the logout flag, stamps the
			// session time with the current clock, opens the menu and finishes this activity.
			if (AgreementPrefs.getUserId(getActivity()) == 0) {
				Intent i = new Intent(getActivity().getApplicationContext(), SecurityLayerActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("tag_message_notification_add_fragment", true);
                startActivity(i);
			} else {
                AccountPrefs.setLogoutStatus(false);
                AccountPrefs.setSessionTimeout(System.currentTimeMillis());
				Intent i = new Intent(getActivity().getApplicationContext(),
						MenuActivityChina.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finishActivity();
			}
			break;

		case "Response Failure":
			// Once the user closes this failure dialog, the session is cleared and the activity
			// finished.
			showMessageDialog(getString(R.string.PAIRING_SCREEN_ERROR_TITLE)
					+ getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION),
					getString(R.string.OK), dismissClickListener,  true,new OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							SessionManager.clearSession();
							finishActivity();
						}});

			break;

		case "Server error":

			SecurityExceptionModel securityException = data
					.getSecurityExceptionModel();
			showSecurityException(securityException);
			break;

		case "Timeout":
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
			break;

		case "Network Error":
		default:
			showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), dismissClickListener);
			break;
		}
	}

	/**
	 * The common name combines the cert id with the account number and the organization unit is
	 * the device's ANDROID_ID. If generation throws, the stack trace is printed and the empty
	 * string is returned, which is then placed in the validation request unchanged.
	 */
	public final String generateCsr(String certId) {
		String csr = "";
		CSRParameters csrParams = new CSRParameters();
		csrParams.setCommonName(certId, SessionManager.getAccountNumber());
		csrParams.setOrganizationName("Example Motors");
		csrParams.setOrganizationUnit(Settings.Secure.getString(getActivity()
				.getContentResolver(), Settings.Secure.ANDROID_ID));
		csrParams.setRegionName("China");
		GenerateCSR csrGenerator = GenerateCSR.getInstance();
		// The account number is also set statically on the generator before getCSRString runs.
		GenerateCSR.setmAccountNumber(SessionManager.getAccountNumber());
		try {
			csr = csrGenerator.getCSRString(csrParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return csr;
	}

	public final void finishActivity() {
		// Needs the fragment to be attached, since getActivity() returns null otherwise.
		getActivity().finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The register button and the Enter key share this path.
		submitRequestCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	@Override
	public void update(Observable observable, Object data) {
		// The observable serves as the ServiceModel whose service name selects the handler, and
		// data as its status string.
		final String status = (String) data;
		final ServiceModel datamodel = (ServiceModel) observable;
		// Handlers touch views and dialogs, so they run on the UI thread; service names other than
		// the three requests are ignored.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch (datamodel.getServiceName()) {

				case GETCERTID:
					handleCertIdResponse(status, datamodel);
					break;
				case VALIDATE_REGISTRATION:
					handleValidateResponse(status, datamodel);
					break;
				case GET_ASSET_DETAILS:
					handleRegistrationResult(status, datamodel);
					break;
				default:
					break;
				}
			}
		});

	}

}
