package app.location;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import android.widget.TextView;

import app.common.SessionManager;
import app.dialogfragment.ErrorDialogFragment;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.pelvatix.autonavi.AMapLocationService;
import com.library.verizon.services.VerizonServiceLocator;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.server.TelematicsServer;

/**
 * Signs in against the telematics stand-in with the two requests the login screen sends
 * (AUTHORIZATION_SERVICE, GET_ASSET_DETAILS), then opens MenuActivityChina as the login screen does;
 * sets the phone's fix through the LocationManager shadow; idles the main looper until a condition holds.
 */
public final class SignedInMenu {

	/** The location service while it runs (started and not stopped). */
	private static ServiceController<AMapLocationService> locationService;
	private static int startId;

	private SignedInMenu() {
	}

	/** Clears the process-wide state that one test leaves behind for the next. */
	public static void reset() {
		VerizonServiceLocator.sVZServiceLocator = null;
		locationService = null;
		SessionManager.clearSession();
		BaseFragment.progressDialog = null;
		BaseFragment.messageDialog = null;
		ProgressDialogFragment.instance = null;
		MessageDialogFragment.instance = null;
		TitleMessageDialogFragment.instance = null;
		YesNoDialogFragment.instance = null;
		ErrorDialogFragment.instance = null;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
	}

	public static MenuActivityChina signIn(String account, String pin) throws Exception {
		SessionManager.setCredentials(account, pin);
		SessionManager.setAccountNumber(account);
		send(serviceName.AUTHORIZATION_SERVICE);
		send(serviceName.GET_ASSET_DETAILS);
		MenuActivityChina menu = Robolectric.buildActivity(MenuActivityChina.class).setup().get();
		settle();
		// The subscription reminder of the stand-in's accounts: the user closes it.
		if (message(menu) != null) {
			clickDialogButton(menu, MESSAGE_DIALOG, R.id.customDialogOkButton);
		}
		return menu;
	}

	private static void send(serviceName name) throws Exception {
		ServiceRequest request = new ServiceRequest(name);
		request.setReqBody(ServiceRequests.buildRequest(name));
		final boolean[] answered = {false};
		request.addObserver((model, arg) -> answered[0] = true);
		request.execute();
		if (!waitFor(() -> answered[0]) || request.getOperationState() != 3) {
			throw new AssertionError(name + " failed in sign-in");
		}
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

	/** Location off: both providers switched off. */
	public static void locationOff() {
		LocationManager manager = locationManager();
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
	}

	public static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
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

	/** Idles the main looper (delivering Volley replies) until the condition holds, 10 s at most. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		return waitFor(condition, 400);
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

	/** Idles a few rounds, so that the replies in flight are delivered and what they start runs. */
	public static void settle() throws InterruptedException {
		waitFor(() -> false, 8);
	}

	private static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			runStartedServices();
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(25);
		}
		return false;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static Fragment shown(FragmentActivity activity, String tag) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		return fragment != null && fragment.isAdded() ? fragment : null;
	}

	public static final String MESSAGE_DIALOG = "tag_message_dialog_fragment";
	public static final String YES_NO_DIALOG = "tag_yesno_dialog_fragment";

	/** The text of the message dialog showing, or null. */
	public static String message(FragmentActivity activity) {
		return dialogText(activity, MESSAGE_DIALOG, R.id.customDialogText);
	}

	/** The text of the yes/no dialog showing, or null. */
	public static String yesNoMessage(FragmentActivity activity) {
		return dialogText(activity, YES_NO_DIALOG, R.id.customDialogText);
	}

	public static void clickDialogButton(FragmentActivity activity, String tag, int buttonId) throws InterruptedException {
		((DialogFragment) shown(activity, tag)).getView().findViewById(buttonId).performClick();
		idle();
	}

	/** The visible texts under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view != null && view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					texts.addAll(texts(group.getChildAt(i)));
				}
			}
		}
		return texts;
	}

	/** Clicks the visible view under the root that shows the text. */
	public static void clickText(View root, String text) {
		View view = findText(root, text);
		if (view == null) {
			throw new AssertionError("no view shows " + text);
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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

	/** The text of the dialog fragment showing under the tag, or null. */
	public static String dialogText(FragmentActivity activity, String tag, int textId) {
		DialogFragment dialog = (DialogFragment) shown(activity, tag);
		if (dialog == null || dialog.getView() == null) {
			return null;
		}
		View text = dialog.getView().findViewById(textId);
		return text instanceof TextView ? ((TextView) text).getText().toString() : null;
	}
}
