package app.tabs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.services.VerizonServiceLocator;
import com.library.verizon.util.ServiceLibraryConst;
import com.pelvatix.autonavi.AMapLocationService;

import app.common.SessionManager;
import app.database.AccountDao;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Signs in against the telematics stand-in as the login screen ends its sign-in (credentials, the
 * app's GET_ASSET_DETAILS request, whose stored answer is the session's vehicle, and the account kept
 * in ACCOUNTS; the device registration before it is another screen's job), opens the tab screen,
 * and drives it: tabs, clicks, the phone's location fix and the location service.
 */
public final class SignedInTabs {

	private SignedInTabs() {
	}

	private static ServiceController<AMapLocationService> locationService;
	private static int startId;

	/** Clears the static state that outlives a test: the session, the service locator, the dialogs. */
	public static void reset() {
		SessionManager.clearSession();
		locationService = null;
		VerizonServiceLocator.sVZServiceLocator = null;
		BaseFragment.progressDialog = null;
		BaseFragment.messageDialog = null;
		MessageDialogFragment.instance = null;
		ProgressDialogFragment.instance = null;
		TitleMessageDialogFragment.instance = null;
		YesNoDialogFragment.instance = null;
	}

	public static MenuActivityChina signIn(String account, String pin) throws Exception {
		reset();
		SessionManager.setCredentials(account, pin);
		AccountPrefs.setAccountId(account);
		final List<Object> status = new ArrayList<>();
		ServiceRequest assetDetails = new ServiceRequest(ServiceLibraryConst.serviceName.GET_ASSET_DETAILS);
		assetDetails.addObserver((model, arg) -> status.add(arg));
		assetDetails.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.GET_ASSET_DETAILS));
		assetDetails.execute();
		idleUntil(() -> !status.isEmpty());
		assertTrue("signed in: " + status, status.contains("Response Success"));
		// what the login screen does on that answer: the remembered account is kept in ACCOUNTS
		AccountPrefs.setRememberMe(true);
		AccountDao.markAccountChecked(account, RuntimeEnvironment.getApplication());
		// the user works the screen by touch
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.lanmetor.mb.activity.SignedIn.PERMISSIONS);
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		MenuActivityChina menu = Robolectric.buildActivity(MenuActivityChina.class).setup().get();
		idle();
		// the subscription reminder that the tab screen may show at its start: the user taps OK
		if (dialogText(menu, "tag_message_dialog_fragment") != null) {
			tapDialogButton(menu, "tag_message_dialog_fragment", menu.getString(com.lanmetor.mb.R.string.OK));
		}
		return menu;
	}

	/** Runs the main looper until the condition holds, waiting briefly for the stand-in's replies (at most ~10 s). */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the action bar tab with this label. */
	public static void selectTab(MenuActivityChina menu, String label) {
		ActionBar bar = menu.getSupportActionBar();
		View tab = null;
		for (View v : views(menu.getWindow().getDecorView())) {
			if (v.getClass().getSimpleName().equals("TabView") && texts(v).contains(label.trim())) {
				tab = v;
			}
		}
		assertNotNull("tab " + label, tab);
		tab.performClick();
		idle();
		assertTrue(bar.getSelectedTab().getText().toString().trim().equals(label.trim()));
	}

	public static void click(MenuActivityChina menu, int id) {
		View view = menu.findViewById(id);
		assertNotNull(view);
		assertTrue(view.performClick());
		idle();
	}

	public static Fragment fragment(MenuActivityChina menu, String tag) {
		return menu.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The text of the shown message/title/yes-no dialog with this tag, or null when none shows. */
	public static String dialogText(MenuActivityChina menu, String tag) {
		Fragment f = fragment(menu, tag);
		if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null
				|| !((DialogFragment) f).getDialog().isShowing()) {
			return null;
		}
		return String.join("|", texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
	}

	/** Taps the button with this label in the shown dialog with this tag. */
	public static void tapDialogButton(MenuActivityChina menu, String tag, String label) {
		View button = null;
		for (View v : views(((DialogFragment) fragment(menu, tag)).getDialog().getWindow().getDecorView())) {
			if (v instanceof android.widget.Button && ((TextView) v).getText().toString().equals(label)) {
				button = v;
			}
		}
		assertNotNull(label + " in " + tag, button);
		button.performClick();
		idle();
	}

	/** The phone's fix as the device's providers hold it. */
	public static void setPhoneFix(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(15);
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Location switched on, but no fix held. */
	public static void setNoFix() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	/**
	 * Runs the location service for the intents the app started since the last call, as the system
	 * would (under Robolectric startService only records them).
	 */
	public static void runLocationService() {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (AMapLocationService.class.getName().equals(started.getComponent().getClassName())) {
				if (locationService == null || shadowOf(locationService.get()).isStoppedBySelf()) {
					if (locationService != null) {
						locationService.destroy();
					}
					locationService = Robolectric.buildService(AMapLocationService.class, started).create();
				}
				locationService.withIntent(started).startCommand(0, ++startId);
			}
		}
		idle();
	}

	/** The started activity's intent, if any. */
	public static Intent nextStarted(MenuActivityChina menu) {
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		for (View v : views(root)) {
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
				out.add(((TextView) v).getText().toString().trim());
			}
		}
		return out;
	}

	public static List<View> views(View root) {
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
