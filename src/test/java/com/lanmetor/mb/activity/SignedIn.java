package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.common.AppConstants;
import app.common.SessionManager;
import app.database.AccountDao;
import app.dialogfragment.ErrorDialogFragment;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.phev.departure.PhevFragment;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import com.lanmetor.mb.R;
import com.library.verizon.services.VerizonServiceLocator;
import com.library.verizon.util.ServiceLibraryConst.serviceName;
import com.pelvatix.autonavi.AMapLocationService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stubs.server.TelematicsServer;

/**
 * Test helper for the screens behind the sign-in: leaves the state a successful sign-in on
 * LoginPageActivity leaves (the AUTHORIZATION_SERVICE and GET_ASSET_DETAILS answers of the stand-in
 * server kept by the service library, the credentials in SessionManager, the account in AccountPrefs
 * and ACCOUNTS, session timer 0, not logged out), starts MenuActivityChina as LoginPageActivity does,
 * and drives it: tabs, clicks, dialogs, the phone's location fix and the location service, which
 * Robolectric does not run by itself.
 */
public final class SignedIn {

	private SignedIn() {
	}

	/** The runtime permissions MenuActivityChina asks for on entry. */
	public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS,
			Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};

	public static final String MESSAGE_DIALOG = "tag_message_dialog_fragment";
	public static final String YES_NO_DIALOG = "tag_yesno_dialog_fragment";

	/** The location service while it runs (started and not stopped). */
	private static ServiceController<AMapLocationService> locationService;
	private static int startId;

	/** Clears the static state that outlives one test in this JVM: session, service locator, dialogs. */
	public static void reset() {
		VerizonServiceLocator.sVZServiceLocator = null;
		locationService = null;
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

	/**
	 * Signed in on a phone where the account's subscription reminders were already shown: the tab
	 * screen started.
	 */
	public static ActivityController<MenuActivityChina> menu(String account, String pin) throws Exception {
		signInPastReminders(account, pin);
		return start();
	}

	/** The sign-in's state, on a phone where the account's subscription reminders were already shown. */
	public static void signInPastReminders(String account, String pin) throws Exception {
		signIn(account, pin);
		AccountPrefs.setExpired90(account, true);
		AccountPrefs.setExpired30(account, true);
	}

	/**
	 * The sign-in's state for the account: its credentials, the two requests the login screen sends,
	 * the remembered account kept in ACCOUNTS; the runtime permissions granted.
	 */
	public static void signIn(String account, String pin) throws Exception {
		reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SessionManager.setCredentials(account, pin);
		SessionManager.setAccountNumber(account);
		AccountPrefs.setAccountId(account);
		send(serviceName.AUTHORIZATION_SERVICE);
		send(serviceName.GET_ASSET_DETAILS);
		AccountPrefs.setRememberMe(true);
		AccountDao.markAccountChecked(account, RuntimeEnvironment.getApplication());
		AccountPrefs.setSessionTimeout(0L);
		AccountPrefs.setLogoutStatus(false);
	}

	private static void send(serviceName name) throws Exception {
		ServiceRequest request = new ServiceRequest(name);
		List<Object> statuses = new ArrayList<>();
		java.util.Observer observer = (model, arg) -> statuses.add(arg);
		request.addObserver(observer);
		request.setReqBody(ServiceRequests.buildRequest(name));
		request.execute();
		waitFor(() -> !statuses.isEmpty());
		request.removeObserver(observer);
		assertEquals(name + " in sign-in", "[Response Success]", statuses.toString());
	}

	/** Starts MenuActivityChina as LoginPageActivity does after sign-in; the user works it by touch. */
	public static ActivityController<MenuActivityChina> start() throws Exception {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		ActivityController<MenuActivityChina> controller = Robolectric.buildActivity(MenuActivityChina.class).setup();
		settle();
		return controller;
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles a few rounds, so that the replies in flight are delivered and what they start runs. */
	public static void settle() throws InterruptedException {
		waitFor(() -> false, 8);
	}

	/** Idles the main looper (delivering Volley replies) until the condition holds, 10 s at most. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		return waitFor(condition, 400);
	}

	private static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			runStartedServices();
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(25);
		}
		return false;
	}

	/**
	 * Waits until the server has logged the service count times and the app has taken the last reply
	 * (the service's request is no longer in progress), then idles a few rounds for what it starts.
	 */
	public static void waitForReply(TelematicsServer server, String service, int count) throws InterruptedException {
		serviceName name = serviceName.valueOf(service);
		waitFor(() -> requests(server, service).size() >= count
				&& VerizonServiceLocator.getInstance().getOperationState(name, RuntimeEnvironment.getApplication()) != 1);
		settle();
	}

	/** The server's log lines that name the service. */
	public static List<String> requests(TelematicsServer server, String service) {
		List<String> lines = new ArrayList<>();
		for (String line : server.log()) {
			if (line.contains("[" + service + "]")) {
				lines.add(line);
			}
		}
		return lines;
	}

	/**
	 * Under Robolectric startService only records the intent: this hands each recorded intent to the
	 * location service as the system would (created on the first start, destroyed after stopSelf).
	 */
	public static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		do {
			if (locationService != null && shadowOf(locationService.get()).isStoppedBySelf()) {
				locationService.destroy();
				locationService = null;
			}
			intent = shadowOf(app).getNextStartedService();
			if (intent != null) {
				if (locationService == null) {
					locationService = Robolectric.buildService(AMapLocationService.class, intent).create();
				}
				locationService.withIntent(intent).startCommand(0, ++startId);
			}
		} while (intent != null);
	}

	/** Switches the GPS provider on and makes the given position its newest fix. */
	public static void setFix(double latitude, double longitude) {
		LocationManager manager = locationManager();
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(25);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
	}

	/** Location switched on (GPS only), but no fix held. */
	public static void setNoFix() {
		LocationManager manager = locationManager();
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	/** Location off: both providers switched off. */
	public static void locationOff() {
		LocationManager manager = locationManager();
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	public static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** Taps the action bar tab with this label. */
	public static void selectTab(MenuActivityChina menu, String label) {
		View tab = null;
		for (View v : views(menu.getWindow().getDecorView())) {
			if (v.getClass().getSimpleName().equals("TabView") && texts(v).contains(label.trim())) {
				tab = v;
			}
		}
		assertNotNull("tab " + label, tab);
		tab.performClick();
		idle();
		assertEquals(label.trim(), menu.getSupportActionBar().getSelectedTab().getText().toString().trim());
	}

	/** Selects the PHEV tab (the fourth), runs what that posts and returns the PHEV screen. */
	public static PhevFragment phevTab(MenuActivityChina menu) {
		menu.getSupportActionBar().getTabAt(3).select();
		idle();
		Fragment f = fragment(menu, "tag_phev_fragment");
		assertTrue(String.valueOf(f), f instanceof PhevFragment);
		return (PhevFragment) f;
	}

	/** The PHEV tab once the charge status of the entry and of the tab selection came in. */
	public static PhevFragment phevTabWithStatus(MenuActivityChina menu, TelematicsServer server) throws InterruptedException {
		waitFor(() -> requests(server, "PHEV_RCS_DATA").size() == 1 && SessionManager.PhevPreferences.getPhevData() != null);
		PhevFragment phev = phevTab(menu);
		waitFor(() -> requests(server, "PHEV_RCS_DATA").size() == 2 && phev.rcsService.getOperationState() != 1);
		return phev;
	}

	/** The fragment under the tag, or null. */
	public static Fragment fragment(FragmentActivity activity, String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The fragment under the tag when it is added, attached and its view is on screen; else null. */
	public static Fragment shown(FragmentActivity activity, String tag) {
		Fragment fragment = fragment(activity, tag);
		return fragment != null && fragment.isAdded() && !fragment.isDetached() && fragment.getView() != null
				&& fragment.getView().isShown() ? fragment : null;
	}

	/** Clicks the view with the id in the screen shown under the tag, and lets the replies it asks for come. */
	public static void click(FragmentActivity activity, String tag, int id) throws InterruptedException {
		shown(activity, tag).getView().findViewById(id).performClick();
		settle();
	}

	/** Clicks the view with the id and runs what the click posts, without waiting for the server. */
	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		assertTrue(view.performClick());
		idle();
	}

	/** Types the digits one by one into the field, as a user does. */
	public static void type(EditText field, String digits) throws InterruptedException {
		for (char digit : digits.toCharArray()) {
			field.append(String.valueOf(digit));
		}
		settle();
	}

	/**
	 * Taps the Home tab's button that asks for the PIN and types the PIN into the PIN field of the
	 * screen it opens, shown under the tag; returns that screen.
	 */
	public static Fragment enterPin(MenuActivityChina menu, int homeButton, String screenTag, String pin)
			throws InterruptedException {
		click(menu, "tag_home_fragment", homeButton);
		Fragment screen = shown(menu, screenTag);
		type((EditText) screen.getView().findViewById(R.id.lock_pin), pin);
		return screen;
	}

	/** The text of the message or yes/no dialog showing under the tag, or null when none shows. */
	public static String dialogText(FragmentActivity activity, String tag) {
		return dialogText(activity, tag, R.id.customDialogText);
	}

	/** The text of the view with the id in the dialog fragment showing under the tag, or null. */
	public static String dialogText(FragmentActivity activity, String tag, int id) {
		Fragment dialog = fragment(activity, tag);
		if (!(dialog instanceof DialogFragment) || ((DialogFragment) dialog).getDialog() == null
				|| !((DialogFragment) dialog).getDialog().isShowing() || dialog.getView() == null) {
			return null;
		}
		View text = dialog.getView().findViewById(id);
		return text instanceof TextView ? ((TextView) text).getText().toString() : null;
	}

	/** Clicks the OK button of the message dialog shown under the tag. */
	public static void clickDialogButton(FragmentActivity activity, String tag) {
		clickDialogButton(activity, tag, R.id.customDialogOkButton);
	}

	/** Clicks the button with the id in the dialog shown under the tag. */
	public static void clickDialogButton(FragmentActivity activity, String tag, int buttonId) {
		((DialogFragment) fragment(activity, tag)).getDialog().findViewById(buttonId).performClick();
		idle();
	}

	/** Taps the button with this label in the dialog shown under the tag. */
	public static void tapDialogButton(FragmentActivity activity, String tag, String label) {
		View button = null;
		for (View v : views(((DialogFragment) fragment(activity, tag)).getDialog().getWindow().getDecorView())) {
			if (v instanceof Button && ((TextView) v).getText().toString().equals(label)) {
				button = v;
			}
		}
		assertNotNull(label + " in " + tag, button);
		button.performClick();
		idle();
	}

	/** Clicks the visible view under the root that shows the text. */
	public static void clickText(View root, String text) {
		View view = null;
		for (View v : views(root)) {
			if (view == null && v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().trim())) {
				view = v;
			}
		}
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	/** The activity the app started last, if any. */
	public static Intent nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The visible texts under the view, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		if (root != null && root.getVisibility() == View.VISIBLE) {
			if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
				out.add(((TextView) root).getText().toString().trim());
			}
			if (root instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) root).getChildAt(i)));
				}
			}
		}
		return out;
	}

	private static List<View> views(View root) {
		List<View> out = new ArrayList<>();
		out.add(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}
}
