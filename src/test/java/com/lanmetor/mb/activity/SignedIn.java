package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import app.common.AppConstants;
import app.common.SessionManager;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.dialogfragment.ErrorDialogFragment;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.ui.fragment.BaseFragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.services.VerizonServiceLocator;

import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

	/** The runtime permissions MenuActivityChina asks for on entry. */
	public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};

	/**
	 * Signed in on a phone where the account's subscription reminders were already shown.
	 */
	public static ActivityController<MenuActivityChina> menu(String account, String pin) throws Exception {
		signIn(account, pin);
		AccountPrefs.setExpired90(account, true);
		AccountPrefs.setExpired30(account, true);
		return start();
	}

	/**
	 * The sign-in's state for the account: its credentials, and its asset details fetched from the
	 * stand-in; the runtime permissions granted.
	 */
	public static void signIn(String account, String pin) throws Exception {
		resetStatics();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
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
	}

	/** Starts MenuActivityChina as LoginPageActivity does after sign-in. */
	public static ActivityController<MenuActivityChina> start() throws Exception {
		ActivityController<MenuActivityChina> controller = Robolectric.buildActivity(MenuActivityChina.class).setup();
		idle();
		return controller;
	}

	/** Static state that outlives one test in this JVM. */
	private static void resetStatics() {
		VerizonServiceLocator.sVZServiceLocator = null;
		SessionManager.clearSession();
		AppConstants.cachedAccount = null;
		BaseFragment.progressDialog = null;
		BaseFragment.messageDialog = null;
		MessageDialogFragment.instance = null;
		TitleMessageDialogFragment.instance = null;
		YesNoDialogFragment.instance = null;
		ProgressDialogFragment.instance = null;
		ErrorDialogFragment.instance = null;
	}

	/** The fragment under the tag when it is added, attached and its view is on screen; else null. */
	public static Fragment shown(FragmentActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment != null && fragment.isAdded() && !fragment.isDetached() && fragment.getView() != null
				&& fragment.getView().isShown() ? fragment : null;
	}

	/** Clicks the view with the id in the screen shown under the tag. */
	public static void click(FragmentActivity activity, String tag, int id) throws InterruptedException {
		shown(activity, tag).getView().findViewById(id).performClick();
		idle();
	}

	/** Types the digits one by one into the field, as a user does. */
	public static void type(EditText field, String digits) throws InterruptedException {
		for (char digit : digits.toCharArray()) {
			field.append(String.valueOf(digit));
		}
		idle();
	}

	/** The text of the message dialog shown under the tag, or null when none shows. */
	public static String dialogText(FragmentActivity activity, String tag) {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() || dialog.getView() == null) {
			return null;
		}
		return ((TextView) dialog.getView().findViewById(R.id.customDialogText)).getText().toString();
	}

	/** Clicks the OK button of the message dialog shown under the tag. */
	public static void clickDialogButton(FragmentActivity activity, String tag) throws InterruptedException {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		dialog.getView().findViewById(R.id.customDialogOkButton).performClick();
		idle();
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
