/*
 * Collects a four-digit door unlock PIN, sends it through a ServiceRequest and reacts to the
 * result. onCreateView registers this fragment as an observer of unlockService and builds the
 * views, and onDestroyView unregisters it. A TextWatcher keeps the typed digits in pin while the
 * field shows only asterisks. Reaching four characters, or pressing Enter, calls
 * sendUnlockRequest, which checks the session, shows progress, builds the request body from pin
 * and executes it. The reply arrives in update, which runs on the UI thread, clears the field and
 * chooses among success, invalid PIN, locked user, the failure screen, a security exception or a
 * network failure message.
 */
package app.ui.doorunlock;

import app.core.Logger;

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

import app.common.AppUtils;
import app.ui.fragment.BaseFragment;
import app.service.ServiceRequest;
import app.service.ServiceRequests;

import com.lanmetor.mb.R;
import com.library.verizon.feature.doorlockunlock.DoorLockUnlockResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;
import java.util.Observer;

/**
 * This fragment is used to display the Door Unlock PIN dialog.
 */


public class DoorUnlockFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener, Observer {
    /**
     * Declare the instance of this class for logging messages using log library.
     */
    private final Logger logger = new Logger(DoorUnlockFragment.class);

    /**
     * ViewGroup which has the layout(View) for this fragment.
     */
    private ViewGroup rootView;

    /**
     * Shows only asterisks once the watcher has run; the real digits are kept in pin.
     */
    private EditText pinField;
    private Button actionButton;
    /**
     * Unmasked PIN. It grows and shrinks with the field's length and is reset to empty when the
     * field is emptied.
     */
    private String pin = "";

    /**
     * Service request responsible for the Door Unlock operation.
     */
    private ServiceRequest unlockService = new ServiceRequest(
            ServiceLibraryConst.serviceName.DOOR_UNLOCK);

    /**
     * Must be balanced by releaseService; each created view registers once and onDestroyView
     * unregisters.
     */
    private void initService() {
        unlockService.addObserver(this);
    }

    private void releaseService() {
        // Without this, update could run after the view is gone and touch pinField and dialogs.
        unlockService.removeObserver(this);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * We inflate the layout R.layout.lockdialog, register for service
     * updates and set up the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logDebug("onCreateView");

        initService();

        rootView = (ViewGroup) inflater.inflate(R.layout.lockdialog,
                container, false);

        setupViews();


        return rootView;
    }

    /**
     * Called when the view previously created by inflate(int, ViewGroup, boolean)
     * has been detached from the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseService();
        logger.logError("onDestroyView");
    }

    private void setupViews() {

        Context ctx = getActivity().getApplicationContext();
        ViewGroup view = (ViewGroup) rootView.findViewById(R.id.LockDlg_Rl_root);
        TextView title = (TextView) rootView.findViewById(R.id.custom3btnTitle);
        AppUtils.applyBodyFontToGroup(ctx, view);
        AppUtils.applyHeadlineFont(ctx, title);

        title.setText(getText(R.string.unlock));

        TextView body = (TextView) rootView.findViewById(R.id.lockDialogText03);
        // Device type is compared ignoring case; any type other than "LCT" or "TCU2" leaves the
        // layout's own body text.
        if (getAssetDetails().getDeviceType().equalsIgnoreCase("LCT")) {
            body.setText(getText(R.string.doorUnlock_text01));
        } else if (getAssetDetails().getDeviceType().equalsIgnoreCase("TCU2")) {
            body.setText(getText(R.string.doorUnlock_text2));
        }

		/*
         * Set numeric input type for the PIN.
		 */
        pinField = (EditText) rootView.findViewById(R.id.lock_pin);
        // Asks for a numeric keypad; the asterisk masking is done by the watcher below, not by the
        // input type.
        pinField.setRawInputType(InputType.TYPE_CLASS_NUMBER);

        pinField.setOnKeyListener(this);

        pinField.addTextChangedListener(new TextWatcher() {
            // Prevents re-entry when the field is overwritten with the mask below
            int updateguard = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // setText(star) below fires this watcher again synchronously, and setting the
                // guard to 1 makes those nested calls do nothing.
                if (updateguard == 0) {
                    updateguard = 1;
                    // Keep the real PIN in pin and show only asterisks in the field
                    if ((pinField.getText().toString() != null) && (pinField.getText().toString().length() > 0)) {

                        // This is the field length, not the real cursor, so the logic assumes
                        // edits happen at the end of the text.
                        final int cursorPos = pinField.getText().toString().length();

                        // Example: pin "12" and field "**3" give length 3, so the new digit
                        // substring(2,3) is added and pin becomes "123". A backspace that leaves
                        // "**" gives length 2, so pin is cut to "12".
                        if (pin.length() < cursorPos) {
                            //append
                            pin = pin + pinField.getText().toString().substring(pin.length(), cursorPos);
                        } else {
                            //remove
                            pin = pin.substring(0, cursorPos);
                        }

                        String star = "";
                        for (int i = 0; i < cursorPos; i++) {
                            star += "*";
                        }
                        logger.logDebug("pin mask" + star);
                        // Replaces what was typed with as many asterisks as pin has digits.
                        pinField.setText(star);
                        // Moves the caret to the end so the next digit is appended, which is what
                        // the append branch above expects.
                        pinField.setSelection(pinField.getText().length());
                    }
                    updateguard = 0;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // onTextChanged skips empty text, so pin is reset here, for example after update
                // clears the field.
                if (pinField.getText().toString().length() == 0) {
                    pin = "";
                }

                // The nested call made during masking sees the guard at 1. Only the outer call,
                // with the field at length 4, sends, so typing the fourth digit sends exactly one
                // request.
                if (updateguard == 0 && pinField.getText().toString().length() == 4) {
                    sendUnlockRequest();
                }
            }
        });

        // Only the middle (Help) and bottom (Cancel) buttons are wired on this screen.
        actionButton = (Button) rootView.findViewById(R.id.customMiddleButton);
        actionButton.setText(R.string.help);
        actionButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(ctx, actionButton);

        actionButton = (Button) rootView
                .findViewById(R.id.customBottomButton);
        actionButton.setText(R.string.cancel);
        actionButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(ctx, actionButton);


    }

    private void sendUnlockRequest() {
        // With an invalid session, the network failure dialog is shown and no request is sent.
        if (!isSessionValid()) {
            showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK),
                    dismissAndRemoveListener);
            return;
        }

        // Send unlock request to service.
        showCustomProgressDialog(getResources().getString(R.string.door_Unlock_sendingRequest));
        // The body is built from pin, the unmasked digits, never from the asterisks in the field.
        unlockService.setReqBody(ServiceRequests
                .buildRequest(ServiceLibraryConst.serviceName.DOOR_UNLOCK, pin));

        // The result arrives later through update, since this fragment is registered as an
        // observer.
        unlockService.execute();
    }

    /**
     * Set up the click listener for the buttons.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.customMiddleButton: {//Help
                // The keyboard is hidden before leaving, both for Help and for Cancel.
                hideKeyboard();
                final DoorUnlockHelpFragment helpFragment = new DoorUnlockHelpFragment();
                replaceFragment(helpFragment, "tag_door_unlock_help_fragment");
            }
            break;

            case R.id.customBottomButton: {//Cancel
                hideKeyboard();
                removeFragment();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Used only by the locked dialog: it dismisses the dialog first and then hands over to
     * logout.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Used for the locked-user dialog: it dismisses the dialog first and then logs out.
        @Override
        public void onClick(View v) {
            dismissTitleMessageDialog();
            logout();
        }
    };

    /**
     * Hide the Softkeyboard
     */
    private void hideKeyboard() {
        // Looks the field up again by id, and needs both rootView and an attached activity.
        EditText editText = (EditText) rootView.findViewById(R.id.lock_pin);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Enter is consumed by returning true, and every other
        // key returns false so it still reaches the field.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {

                case KeyEvent.KEYCODE_ENTER: {
                    if (v.getId() == R.id.lock_pin) {
                        //Check if there is empty character in edit text
                        if (pinField.getText() != null && pinField.getText().toString().trim().length() == 0) {
                            showMessageDialog(getString(R.string.pin_cannot_empty), getString(R.string.OK), dismissClickListener);
                            return true;
                        }
                        logger.logDebug("KEYCODE_ENTER");
                        sendUnlockRequest();
                    }
                    return true;
                }
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // The observer callback may arrive off the UI thread, so all view and dialog work is
        // posted to the activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                dismissProgressDialog();
                // Clearing the field makes the watcher reset pin to empty, which readies the
                // screen for another attempt.
                pinField.setText("");
                // The status is matched as a String, so data is expected to be one.
                switch ((String) data) {
                    case "Response Success": {
                        // On success this screen is removed and then the success message is shown.
                        removeFragment();
                        showMessageDialog(getText(R.string.unlock_success).toString(), getString(R.string.OK),
                                dismissClickListener);
                    }
                    break;

                    case "Response Failure": {
                        // When no response model is available, the generic failure screen is
                        // shown, as in the else branch below.
                        DoorLockUnlockResponse resp = (DoorLockUnlockResponse) unlockService
                                .getModelData();
                        logger.logError("DoorUnlock Request Unsuccessful");
                        if (resp != null) {
                            String errStatus = resp.getResponseCode();
                            // "1010" shows the invalid PIN message with a try-again button, "1011"
                            // shows the locked dialog that logs out, and any other code opens the
                            // failure screen.
                            if (errStatus
                                    .equalsIgnoreCase("1010")) {
                                logger.logError("Invalid Credentials");
                                showMessageDialog(getString(R.string.INVALID_PIN),
                                        getString(R.string.try_again), dismissClickListener);
                            } else if (errStatus
                                    .equalsIgnoreCase("1011")) {
                                logger.logError("User Locked");
                                showTitleMessageDialog(getString(R.string.app_locked),
                                        getText(R.string.user_lock).toString(),
                                        getString(R.string.close), clickListener);
                            } else {
                                logger.logError("Unlock Fails");
                                DoorUnlockFailedFragment failFrag = new DoorUnlockFailedFragment();
                                replaceFragment(failFrag,
                                        "tag_door_unlock_unsuccessful_fragment");
                            }

                        } else {
                            logger.logError("Unlock Fails");
                            DoorUnlockFailedFragment failFrag = new DoorUnlockFailedFragment();
                            replaceFragment(failFrag,
                                    "tag_door_unlock_unsuccessful_fragment");
                        }
                    }
                    break;

                    case "Server error": {
                        // The observable itself is cast to ServiceModel to read its security
                        // exception details.
                        ServiceModel serviceModel = (ServiceModel) observable;
                        showSecurityException(serviceModel.getSecurityExceptionModel());
                    }
                    break;
                    case "Network Error":
                    case "Timeout":
                    // Network error, timeout and any unrecognised status all show the network
                    // failure dialog.
                    default: {
                        showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK),
                                dismissAndRemoveListener);

                    }
                    break;
                }

            }

        });

    }

}
