/*
 * Collects a four-digit PIN in a masked field and sends a door-lock request through a
 * ServiceRequest, then reports the outcome. The real digits are kept in pin while the field shows
 * asterisks. The request goes out on Enter or when the field reaches four characters. If the
 * asset's door-lock capability is not "RDL", DoorUnlockUnavailableFragment replaces this screen.
 * The fragment observes the service from onCreateView to onDestroyView. update moves to the UI
 * thread, maps the status string to a case, and shows a success dialog, a PIN or lock-out dialog,
 * the failure screen DoorLockFragment2, or a network error.
 */
package app.ui.doorlock;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.doorlockunlock.DoorLockUnlockResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;
import java.util.Observer;

import app.common.AppUtils;
import app.core.Logger;
import app.core.PropertyHolder;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

public class DoorLockFragment extends BaseFragment implements
		View.OnClickListener, View.OnKeyListener, Observer {

	public View dialogView;
	public final Logger log = new Logger(DoorLockFragment.class);

	public EditText lockPinTxt;

	/**
	 * The real digits typed so far. The field itself only ever shows '*', and pin is reset to
	 * empty when the field becomes empty.
	 */
	public String pin = "";
	public Button button;
	public ServiceRequest service;

	/**
	 * Closes the titled dialog and logs out. It is attached only to the user-locked dialog.
	 */
	public View.OnClickListener b5 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismissTitleMessageDialog();
			logout();
		}
	};

	public DoorLockFragment() {
		// The returned instance is not kept.
		PropertyHolder.getInstance();
		// Created once per fragment instance, so observer registrations outlive view recreation
		// and must stay paired through addObserver and removeObserver.
		service = new ServiceRequest(ServiceLibraryConst.serviceName.DOOR_LOCK);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.customMiddleButton:
			hideKeyboard();
			DoorLockHelpFragment fragment = new DoorLockHelpFragment();
			replaceFragment(fragment, "tag_door_lock_help_fragment");
			break;

		case R.id.customBottomButton:
			hideKeyboard();
			removeFragment();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		log.logWarn("onCreateView");
		// Registered before the views exist, while update touches lockPinTxt, which setupViews
		// assigns a few lines later.
		addObserver();
		dialogView = inflater.inflate(R.layout.lockdialog, container, false);
		setupViews();
		return dialogView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		log.logDebug("onDestroyView");
		// Unregistering here stops update from touching views that are gone.
		removeObserver();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Only Enter key-down is handled. Other keys return false so the EditText still processes
		// digits and deletions.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			if (v.getId() == R.id.lock_pin) {
				// An empty or whitespace-only field shows an error and sends nothing.
				if (lockPinTxt.getText() != null
						&& lockPinTxt.getText().toString().trim().length() == 0) {
					showMessageDialog(getString(R.string.pin_cannot_empty),
							getString(R.string.OK), dismissClickListener);
					return true;
				} 
					log.logWarn("KEYCODE_ENTER");
					sendLockRequest();
				
			}
			// Enter is consumed even when it comes from a view other than the PIN field.
			return true;
		}
		return false;
	}

	public final void hideKeyboard() {
		EditText editText = (EditText) dialogView.findViewById(R.id.lock_pin);
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public final void addObserver() {
		service.addObserver(this);
	}

	public final void sendLockRequest() {

		String deviceCapability;
		// With a null capability the method does nothing, and no dialog is shown.
		if (getAssetDetails().getDoorLockCapability() != null) {
			deviceCapability = getAssetDetails().getDoorLockCapability();

			if (deviceCapability.equals("RDL")) {

				if (isSessionValid()) {
					showCustomProgressDialog(getResources().getString(
							R.string.door_Lock_sendingRequest));
					// The body is built from pin, the hidden digits, not from the masked field
					// text.
					service.setReqBody(ServiceRequests.buildRequest(
							ServiceLibraryConst.serviceName.DOOR_LOCK, pin));
					service.execute();
				} else {
					showMessageDialog(getString(R.string.NETWORK_FAILURE),
							getString(R.string.OK), dismissAndRemoveListener);
				}
			} else {
				// Clearing the field also resets pin through afterTextChanged.
				lockPinTxt.setText("");
				DoorUnlockUnavailableFragment fragment = new DoorUnlockUnavailableFragment();
				Bundle data = new Bundle();
				// false selects the lock wording and the lock help screen in
				// DoorUnlockUnavailableFragment.
				data.putBoolean("FromDoorUnlock", false);
				fragment.setArguments(data);
				replaceFragment(fragment,
						"tag_door_lock_unlock_unavailable_fragment");
			}
		}

	}

	public final void setupViews() {
		Context context = getActivity().getApplicationContext();
		ViewGroup rootLayout = (ViewGroup) dialogView
				.findViewById(R.id.LockDlg_Rl_root);
		TextView vv = (TextView) dialogView.findViewById(R.id.custom3btnTitle);
		AppUtils.applyBodyFontToGroup(context, rootLayout);
		AppUtils.applyHeadlineFont(context, vv);
		vv = (TextView) dialogView.findViewById(R.id.lockDialogText03);
		vv.setText(getText(R.string.lockString3));
		button = (Button) dialogView.findViewById(R.id.customMiddleButton);
		button.setText(R.string.help);
		button.setOnClickListener(this);
		AppUtils.applyHeadlineFont(context, button);
		button = (Button) dialogView.findViewById(R.id.customBottomButton);
		button.setText(R.string.cancel);
		button.setOnClickListener(this);
		AppUtils.applyHeadlineFont(context, button);
		lockPinTxt = (EditText) dialogView.findViewById(R.id.lock_pin);
		// setRawInputType sets a numeric keyboard without installing a digits-only key listener,
		// so the field can still hold the '*' mask.
		lockPinTxt.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		lockPinTxt.setOnKeyListener(this);
		lockPinTxt.addTextChangedListener(new TextWatcher() {

			// Set to 1 while onTextChanged rewrites the field, so the nested callbacks triggered
			// by that setText skip their work.
			public int cange_guard = 0;

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (cange_guard == 0) {
					cange_guard = 1;

					if (lockPinTxt.getText().toString() != null
							&& lockPinTxt.getText().toString().length() > 0) {
						// new edit, assign new one
						int size = lockPinTxt.getText().toString().length();
						// A field longer than pin means digits were added, and the characters past
						// pin's length are appended. Otherwise pin is cut to the field length. With
						// pin "12" and field "**3", pin becomes "123" and the field becomes "***".
						if (pin.length() < size) {
							String t = lockPinTxt
									.getText()
									.toString()
									.substring(pin.length(),
											lockPinTxt.getText().toString()
													.length());
							pin = pin + t;
						} else {
							// delete, remove existing one
							pin = pin.substring(0, size);
						}

						// One '*' per character, so the field length always equals pin's length
						// after the rewrite.
						String s2 = "";
						for (int i = 0; i < size; i++) {
							s2 += "*";
						}
						log.logWarn("pin mask" + s2);
						lockPinTxt.setText(s2);
						// setText leaves the cursor at the start, so it is moved back to the end
						// for the next digit.
						lockPinTxt.setSelection(lockPinTxt.getText().length());
					}
					cange_guard = 0;
				}
			}

			public void afterTextChanged(Editable s) {
				// Skipped during the masking rewrite. The outer edit's afterTextChanged runs after
				// the guard is cleared.
				if (cange_guard != 0) {
					return;
				}

				if (lockPinTxt.getText().toString().length() == 0) {
					pin = "";
				}

				// send the request once four digits have been entered
				if (lockPinTxt.getText().toString().length() == 4) {
					// Reaching four characters sends automatically, so pressing Enter at that
					// point can send a second time.
					sendLockRequest();
				}
			}
		});
		// button still refers to the Cancel button at this point.
		AppUtils.applyHeadlineFont(context, button);
	}

	public final void removeObserver() {
		service.removeObserver(this);
	}

	@Override
	public void update(Observable observable, final Object data) {
		// View work is posted to the UI thread because the service may notify from another thread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				DoorLockUnlockResponse model = null;
				dismissProgressDialog();
				// Clearing the field also empties pin through afterTextChanged.
				lockPinTxt.setText("");
				String status = (String) data;
				int switchCase;
				// Any string not listed maps to -1, which the second switch treats like a timeout.
				switch (status) {
				case "Response Success":
					switchCase = 0;
					break;
				case "Response Failure":
					switchCase = 1;
					break;

				case "Server error":
					switchCase = 2;
					break;

				case "Network Error":
					switchCase = 3;
					break;

				case "Timeout":
					switchCase = 4;
					break;

				default:
					switchCase = -1;
				}

				switch (switchCase) {
				case 0:
					// status success
					removeFragment();
					showMessageDialog(getText(R.string.lock_success)
							.toString(), getString(R.string.OK),
							dismissClickListener);
					break;

				case 1:
					// Failure details come from the service's model, and a null model goes
					// straight to the failure screen.
					model = (DoorLockUnlockResponse) service.getModelData();
					log.logError("DoorLock Request Unsuccessful");
					if (model != null) {
						String code = model.getResponseCode();
						log.logError("code: " + code);
						// "1010" shows an invalid-PIN dialog and "1011" a lock-out dialog whose
						// close button logs out. Any other code falls through to
						// DoorLockFragment2.
						if (code.equalsIgnoreCase("1010")) {
							log.logError("Invalid Credentials");
							showMessageDialog(getString(R.string.INVALID_PIN),
									getString(R.string.try_again),
									dismissClickListener);
							break;
						} else if (code.equalsIgnoreCase("1011")) {
							log.logError("User Locked");
							showTitleMessageDialog(getString(R.string.app_locked),
									getText(R.string.user_lock).toString(),
									getString(R.string.close), b5);
							break;
						}
					}

					log.logError("Lock Fails");
					DoorLockFragment2 fragment = new DoorLockFragment2();
					replaceFragment(fragment,
							"tag_door_lock_unsuccessful_fragment");
					break;

				case 2:
					// The observable is cast to ServiceModel to read its security-exception
					// details.
					showSecurityException(((ServiceModel) observable)
							.getSecurityExceptionModel());
					break;
					
				case 3:
					showMessageDialog(getString(R.string.NETWORK_FAILURE),
							getString(R.string.OK), dismissAndRemoveListener);
					break;
					
				case 4:
				// Timeout and any unrecognised status show the same dialog as a network error.
				default:
					showMessageDialog(getString(R.string.NETWORK_FAILURE),
							getString(R.string.OK), dismissAndRemoveListener);
					break;
				}
			}
		});
	}

}
