/*
 * Shows the security-layer registration flow in a fragment: the delivery-method step or, when the
 * launching intent carries the message-notification flag, the phone-number step. It keeps its own
 * ten-minute inactivity timer, where each user interaction stores the time and restarts a delayed
 * message. onResume compares the stored time against the limit, and a timeout shows a dialog whose
 * OK clears the session and finishes.
 */
package com.lanmetor.mb.activity;

import app.common.SessionManager;
import app.dialog.DialogManager;
import app.security.registration.DeliveryMethodFragment;
import app.security.registration.PhoneNumberFragment;
import app.core.Logger;
import app.prefs.AccountPrefs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanmetor.mb.R;

public class SecurityLayerActivity extends MbraceActivity {

    public DialogManager sessionDialog = null;
    public final Logger logger = new Logger(SecurityLayerActivity.class);

    @SuppressLint("HandlerLeak")
    public final Handler sessionTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                handleSessionTimeout();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFragmentAdded(Fragment fragment, String tag) {
        super.onFragmentAdded(fragment, tag);
        if (getIntent() != null && getIntent().getBooleanExtra("tag_message_notification_add_fragment", false)) {
            addMessageNotificationFragment();
        } else {
            addSecurityLayerFragment();
        }
    }

    public final void addSecurityLayerFragment() {
        Fragment frag = new DeliveryMethodFragment();
        addFragment(frag, "tag_security_layer_activity");
    }

    public final void addMessageNotificationFragment() {
        Fragment frag = new PhoneNumberFragment();
        addFragment(frag, "tag_message_notification_add_fragment");
    }

    @Override
    public void onBackPressed() {
        Fragment frag = getSupportFragmentManager().findFragmentByTag("tag_message_notification_add_fragment");
        if (frag != null && frag.isVisible()) {
            PhoneNumberFragment fragment = (PhoneNumberFragment) frag;
            fragment.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored timestamp of 0 skips the check; otherwise more than 600,000 ms since the last
        // interaction shows the timeout dialog instead of restarting the timer.
        long expiryDifference = System.currentTimeMillis() - AccountPrefs.getSessionTimeout();
        if (AccountPrefs.getSessionTimeout() != 0 && (expiryDifference > 600000L)) {
            handleSessionTimeout();
        } else {
            resetSessionTimer();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        logger.logDebug("onUserInteraction: " + System.currentTimeMillis());
        AccountPrefs.setSessionTimeout(System.currentTimeMillis());
        resetSessionTimer();
    }
    public View.OnClickListener sessionOkListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            sessionDialog.dismissMessageDialog();
            SessionManager.clearSession();
            finish();
        }
    };
    public void handleSessionTimeout() {
        logger.logDebug("on Session Time out");
        // The dialog manager is created here, so sessionDialog is already assigned by the time
        // sessionOkListener can run.
        sessionDialog = new DialogManager(this.getApplicationContext(), getSupportFragmentManager());
        sessionDialog.showCancelableMessageDialog(getString(R.string.session), getString(R.string.OK), sessionOkListener, false);
        AccountPrefs.setLogoutStatus(true);
    }

    /**
     * Replaces any pending timeout with one that fires 10 minutes from now.
     */
    public synchronized void resetSessionTimer() {
        sessionTimeoutHandler.removeMessages(100);
        sessionTimeoutHandler.sendEmptyMessageDelayed(100, 600000L);
    }
}
