package app.phev.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.AppConstants;
import app.common.SessionManager;
import app.dialogfragment.ErrorDialogFragment;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.services.VerizonServiceLocator;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Leaves the state a sign-in leaves (credentials, the stand-in's GET_ASSET_DETAILS answer stored by
 * the service library), starts MenuActivityChina as LoginPageActivity does and drives the PHEV tab.
 */
final class PhevSession {

	private PhevSession() {
	}

	static MenuActivityChina menu(String account, String pin) throws Exception {
		signIn(account, pin);
		return start(true);
	}

	/** The state a sign-in against the stand-in leaves. */
	static void signIn(String account, String pin) throws Exception {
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
		SessionManager.setCredentials(account, pin);
		SessionManager.setAccountNumber(account);
		AccountPrefs.setAccountId(account);
		// the subscription reminders were shown before
		AccountPrefs.setExpired90(account, true);
		AccountPrefs.setExpired30(account, true);
		List<Object> statuses = new ArrayList<>();
		ServiceRequest assetDetails = new ServiceRequest(serviceName.GET_ASSET_DETAILS);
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

	/** Starts MenuActivityChina as LoginPageActivity does. */
	static MenuActivityChina start(boolean idle) {
		MenuActivityChina menu = Robolectric.buildActivity(MenuActivityChina.class).setup().get();
		if (idle) idle();
		return menu;
	}

	static PhevFragment phevTab(MenuActivityChina menu) {
		return phevTab(menu, true);
	}

	/**
	 * Selects the PHEV tab (the fourth) and returns the PHEV screen. Without idling, only the
	 * fragment transactions run, no reply of the server is delivered.
	 */
	static PhevFragment phevTab(MenuActivityChina menu, boolean idle) {
		menu.getSupportActionBar().getTabAt(3).select();
		if (idle) {
			idle();
		} else {
			menu.getSupportFragmentManager().executePendingTransactions();
		}
		Fragment f = menu.getSupportFragmentManager().findFragmentByTag("tag_phev_fragment");
		assertTrue(String.valueOf(f), f instanceof PhevFragment);
		return (PhevFragment) f;
	}

	/** True while the service's request is out. */
	static boolean busy(ServiceRequest request) {
		return request.getOperationState() == 1;
	}

	static String value(PhevFragment phev, int rowId) {
		return ((TextView) phev.getView().findViewById(rowId).findViewById(R.id.textViewValue)).getText().toString();
	}

	static Fragment shown(MenuActivityChina menu, String tag) {
		Fragment f = menu.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isAdded() && f.getView() != null && f.getView().isShown() ? f : null;
	}

	/** The texts of the dialog shown under the tag, or null. */
	static String dialogText(MenuActivityChina menu, String tag) {
		Fragment f = menu.getSupportFragmentManager().findFragmentByTag(tag);
		if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null
				|| !((DialogFragment) f).getDialog().isShowing()) {
			return null;
		}
		return String.join("|", texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
	}

	/** Clicks OK on the message dialog. */
	static void clickOk(MenuActivityChina menu) {
		DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("tag_message_dialog_fragment");
		dialog.getDialog().findViewById(R.id.customDialogOkButton).performClick();
		idle();
	}

	static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		if (root instanceof TextView && !(root instanceof android.widget.Button) && root.getVisibility() == View.VISIBLE
				&& ((TextView) root).length() > 0) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (at most about 10 s). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
