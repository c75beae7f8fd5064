/*
 * Sets up process-wide state at startup: applies the current locale, hands this context to the
 * preference and service request helpers, and clears ResourceFlags.enabled.
 */
package com.lanmetor.mb.activity;

import app.common.AppUtils;
import app.core.Logger;
import app.prefs.AccountPrefs;
import app.resources.config.ResourceFlags;
import app.service.ServiceRequest;
import app.service.ServiceRequests;

import android.app.Application;
import android.content.res.Configuration;

import com.lanmetor.mb.preference.MBChinaPreferences;

public class MbraceApplication extends Application {

	public Logger logger = new Logger(MbraceApplication.class);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		logger.logDebug("onConfigurationChanged(). newConfig lang = " + newConfig.locale.getLanguage());
		// Each configuration change reapplies the locale, so a language switch while the app runs
		// is picked up too.
		AppUtils.updateLocale(getBaseContext(), newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		logger.logDebug("onCreate()..........");
		Configuration config = getBaseContext().getResources().getConfiguration();
		AppUtils.updateLocale(getBaseContext(), config);
		AccountPrefs.setContext(this);
		// Only the constructor's effect is wanted; the instance is not kept.
		new MBChinaPreferences(this);
		ResourceFlags.enabled = false;
		ServiceRequest.init2(this);
		ServiceRequests.setAppContext(this);
	}
	
}
