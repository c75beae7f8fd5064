/*
 * Launch screen: it clears cached service preferences, sets the connection and debug flags and
 * starts a force-upgrade request. After one second it opens either the welcome flow or the login
 * screen, depending on whether the agreement was accepted. A delayed handler message drives the
 * navigation, and onDestroy cancels it.
 */
package com.lanmetor.mb.activity;

import app.lib.common.config.ConnectionConfig;
import app.common.AppUtils;
import app.prefs.AgreementPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.lanmetor.mb.R;
import com.library.verizon.preference.ServicePreference;
import com.library.verizon.util.LibraryConfig;
import com.library.verizon.util.ServiceLibraryConst;

public class Splash extends Activity {

    public ServiceRequest forceUpgradeService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher starts this activity again on top of an existing task, it finishes at
        // once so that a second splash isn't stacked.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.splash);
        navigationHandler.sendEmptyMessageDelayed(1, 1000L);
        ViewGroup group = (ViewGroup)AppUtils.getActionBarView(this);
        AppUtils.applyHeadlineFontToGroup(getApplicationContext(), group);
        ServicePreference.clear();
        // These flags are set before the force-upgrade request starts.
        ConnectionConfig.sslEnabled = true;
        LibraryConfig.enable_dubug_mode = false;
        checkForceUpgrade();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation so that a splash closed within the first second doesn't
        // open the next screen.
        navigationHandler.removeMessages(1);
        super.onDestroy();
    }

    public final Handler navigationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                navigateToNextScreen();
            }
        }
    };
    public final void navigateToNextScreen() {
        Intent intent;
        if (!AgreementPrefs.isAccepted(getApplicationContext())) {
            intent = new Intent(getApplicationContext(), WelcomeActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), LoginPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }

    public final void checkForceUpgrade() {
        forceUpgradeService = new ServiceRequest(ServiceLibraryConst.serviceName.FORCE_UPGRADE);
        forceUpgradeService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.FORCE_UPGRADE));
        forceUpgradeService.execute();
    }

}
