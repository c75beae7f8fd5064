package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.AppConstants;
import app.common.SessionManager;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: leaves the state a successful sign-in leaves (LoginPageActivity: credentials in
 * SessionManager, the account in AccountPrefs, the GET_ASSET_DETAILS answer of the stand-in server
 * stored by the service library, session timer 0, not logged out), then starts MenuActivityChina
 * as LoginPageActivity does.
 */
public final class SignedIn {

	private SignedIn() {
	}

	public static ActivityController<MenuActivityChina> menu(String account, String pin) throws Exception {
		SessionManager.clearSession();
		AppConstants.cachedAccount = null;
		BaseFragment.progressDialog = null;
		BaseFragment.messageDialog = null;
		SessionManager.setCredentials(account, pin);
		SessionManager.setAccountNumber(account);
		AccountPrefs.setAccountId(account);
		ServiceRequest assetDetails = new ServiceRequest(serviceName.GET_ASSET_DETAILS);
		List<Object> statuses = new ArrayList<>();
		java.util.Observer observer = (model, arg) -> statuses.add(arg);
		assetDetails.addObserver(observer);
		assetDetails.setReqBody(ServiceRequests.buildRequest(serviceName.GET_ASSET_DETAILS));
		assetDetails.execute();
		waitFor(() -> !statuses.isEmpty());
		assetDetails.removeObserver(observer);
		assertEquals("[Response Success]", statuses.toString());
		AccountPrefs.setSessionTimeout(0L);
		AccountPrefs.setLogoutStatus(false);
		ActivityController<MenuActivityChina> controller = Robolectric.buildActivity(MenuActivityChina.class).setup();
		idle();
		return controller;
	}

	/** Runs what the main looper has due, a few times, letting replies of the server arrive. */
	public static void idle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Idles the main looper until the condition holds (at most about 5 s). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
