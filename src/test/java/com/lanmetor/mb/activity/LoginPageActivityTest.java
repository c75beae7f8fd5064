/*
 * Covers the sign-in screen's outcomes under Robolectric. Each test runs the app from Splash
 * through AppRun against a TelematicsServer on port 8085. It then checks the activity or fragment
 * that opens, the dialog that is shown, or lines in the server's log. A stored certificate, and
 * with it a set user id, decide which screen follows a good sign-in. Tests that need other server
 * data stop the shared server and start one over a changed copy in a temporary folder, and
 * tearDown stops whichever server the field holds last.
 */
package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.prefs.AccountPrefs;
import app.prefs.AgreementPrefs;
import app.prefs.ForceUpgradePrefs;
import app.security.registration.DeliveryMethodFragment;
import app.security.registration.PhoneNumberFragment;
import app.service.ServiceRequest;
import app.service.ServiceRequests;

import com.lanmetor.mb.R;
import com.library.verizon.util.ServiceLibraryConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TelematicsServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

	/**
	 * Gives serveVersions a new folder for each call. JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TelematicsServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		SignedIn.reset();
		server = TelematicsServer.start(8085);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Restarts the stand-in with its data, but with the given app version dates. */
	private void serveVersions(int lastSupported, int current) throws Exception {
		// The running server must stop first, because the new one binds the same port 8085.
		server.stop();
		// Only the two version values in server.json are replaced. The other data files are copied
		// unchanged.
		server = AppRun.serve(folder.newFolder(), "server.json", text -> text
				.replace("20170101", String.valueOf(lastSupported)).replace("20170822", String.valueOf(current)));
	}

	private String message(LoginPageActivity login) {
		return SignedIn.dialogText(login, SignedIn.MESSAGE_DIALOG);
	}

	/**
	 * This is a substring match over the whole log, so a bare bracketed service name matches any
	 * request to that service.
	 */
	private boolean served(String line) {
		return server.log().toString().contains(line);
	}

	@Test
	public void signInWithoutCertificateOpensDeliveryStep() throws Exception {
		// With no certificate on the device, a good sign-in goes to the delivery-method step. The
		// server sees authorization followed by a delivery-method request.
		SecurityLayerActivity security = AppRun.signInFromStart("1000000001", "1234", SecurityLayerActivity.class);
		assertTrue(security.getSupportFragmentManager().findFragmentByTag("tag_security_layer_activity")
				instanceof DeliveryMethodFragment);
		assertTrue(served("[AUTHORIZATION_SERVICE] -> 200 account 1000000001 authorized"));
		assertTrue(served("[GET_DELIVERY_METHOD] -> 200 account 1000000001"));
	}

	@Test
	public void signInWithCertificateOpensPhoneNumberStep() throws Exception {
		// A stored certificate changes the route. The app asks for asset details instead of the
		// delivery method and shows the phone-number step.
		AppRun.storeCertificate("1000000001");
		SecurityLayerActivity security = AppRun.signInFromStart("1000000001", "1234", SecurityLayerActivity.class);
		assertTrue(security.getSupportFragmentManager().findFragmentByTag("tag_message_notification_add_fragment")
				instanceof PhoneNumberFragment);
		assertTrue(served("[GET_ASSET_DETAILS] -> 200 account 1000000001"));
		assertFalse(served("[GET_DELIVERY_METHOD]"));
	}

	@Test
	public void signInWithCertificateAndPhoneOpensMenu() throws Exception {
		AppRun.storeCertificate("1000000003");
		// With both a certificate and a user id stored, sign-in goes straight to the menu. follow
		// fails the test if any other activity starts.
		AgreementPrefs.setUserId(app, 13800000031L);
		AppRun.signInFromStart("1000000003", "3333", MenuActivityChina.class);
	}

	@Test
	public void laterAssetDetailsRequestDoesNotNavigateAgain() throws Exception {
		AppRun.storeCertificate("1000000001");
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, "1000000001", "1234");
		AppRun.follow(login, SecurityLayerActivity.class);

		// A later screen (RegistrationFragment) asks for the asset details again.
		ServiceRequest again = new ServiceRequest(ServiceLibraryConst.serviceName.GET_ASSET_DETAILS);
		again.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.GET_ASSET_DETAILS));
		again.execute();
		// Waits until the request leaves operation state 1, then idles so its reply handler has
		// run before the checks.
		AppRun.waitFor(() -> again.getOperationState() != 1);
		shadowOf(Looper.getMainLooper()).idle();
		// There are two asset-details replies, one from sign-in and one from this request. The
		// second must not make the login screen start another activity.
		assertEquals(2, server.log().stream().filter(line -> line.contains("[GET_ASSET_DETAILS] -> 200")).count());

		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongPinShowsInvalidCredentials() throws Exception {
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, "1000000001", "9999");

		// A PIN the server rejects yields the LOGIN_UNSUCESS message, and no next activity starts.
		assertTrue(AppRun.waitFor(() -> message(login) != null));
		assertEquals(login.getString(R.string.LOGIN_UNSUCESS), message(login));
		assertTrue(served("account 1000000001 invalid credentials"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void lockedAccountShowsLockAlertAndLocksApp() throws Exception {
		// With a certificate stored, signing in to this account shows the dialog with the
		// app-locked title and the user-lock text.
		AppRun.storeCertificate("1000000002");
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, "1000000002", "2222");

		assertTrue(AppRun.waitFor(() -> SignedIn.dialogText(login, "tag_message_title_dialog_fragment", R.id.customDialogText) != null));
		assertEquals(login.getString(R.string.app_locked),
				SignedIn.dialogText(login, "tag_message_title_dialog_fragment", R.id.customDialogTitle));
		assertEquals(login.getString(R.string.user_lock),
				SignedIn.dialogText(login, "tag_message_title_dialog_fragment", R.id.customDialogText));
		// The OK button on that dialog sets the logout flag and finishes the login screen.
		login.getSupportFragmentManager().findFragmentByTag("tag_message_title_dialog_fragment").getView()
				.findViewById(R.id.customDialogOkButton).performClick();
		assertTrue(AccountPrefs.isLogout());
		assertTrue(login.isFinishing());
	}

	@Test
	public void noServerShowsNetworkFailure() throws Exception {
		LoginPageActivity login = AppRun.startLogin();
		// Stopping the server once the login screen is up makes the sign-in request fail, and the
		// failure is shown as NETWORK_FAILURE.
		server.stop();
		AppRun.signIn(login, "1000000001", "1234");

		assertTrue(AppRun.waitFor(() -> message(login) != null));
		assertEquals(login.getString(R.string.NETWORK_FAILURE), message(login));
		// Restarted so that tearDown has a running server to stop.
		server = TelematicsServer.start(8085);
	}

	@Test
	public void forcedUpgradeBlocksSignIn() throws Exception {
		// Raising the last supported value together with the current one forces the upgrade. The
		// message's OK finishes the screen, and no authorization request is sent.
		serveVersions(20180101, 20180101);
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, "1000000001", "1234");

		assertTrue(AppRun.waitFor(() -> message(login) != null));
		assertEquals(login.getString(R.string.force_upgrade_message), message(login));
		login.getSupportFragmentManager().findFragmentByTag("tag_message_dialog_fragment").getView()
				.findViewById(R.id.customDialogOkButton).performClick();
		assertTrue(login.isFinishing());
		assertFalse(served("[AUTHORIZATION_SERVICE]"));
	}

	@Test
	public void optionalUpgradeOffersDontShowAgainThenSignsIn() throws Exception {
		// Leaving the last supported value as it is and raising only the current one makes the
		// upgrade optional. Authorization waits until the dialog is answered.
		serveVersions(20170101, 20180101);
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, "1000000001", "1234");

		assertTrue(AppRun.waitFor(() -> SignedIn.dialogText(login, "tag_optional_upgrade", R.id.customDialogText) != null));
		assertEquals(login.getString(R.string.optional_upgrade_message),
				SignedIn.dialogText(login, "tag_optional_upgrade", R.id.customDialogText));
		assertFalse(served("[AUTHORIZATION_SERVICE]"));
		// In the optional-upgrade dialog, cancelBtn stores the don't-ask-again flag and lets
		// sign-in continue to the security layer.
		login.getSupportFragmentManager().findFragmentByTag("tag_optional_upgrade").getView()
				.findViewById(R.id.cancelBtn).performClick();

		assertTrue(ForceUpgradePrefs.isDontAskAgain(login));
		AppRun.follow(login, SecurityLayerActivity.class);
		assertTrue(served("account 1000000001 authorized"));
	}

	@Test
	public void rememberedAccountIsShownMaskedOnNextStart() throws Exception {
		// A first sign-in turns remember-me on and stores the full account id. The next login
		// screen shows it masked as seven stars and the last three digits, which is *******001
		// here.
		AppRun.signInFromStart("1000000001", "1234", SecurityLayerActivity.class);
		assertTrue(AccountPrefs.isRememberMe());
		assertEquals("1000000001", AccountPrefs.getAccountId());

		LoginPageActivity login = AppRun.startLogin();
		assertEquals("*******001", ((EditText) login.findViewById(R.id.account_no)).getText().toString());
		AppRun.signIn(login, "*******001", "1234");
		AppRun.follow(login, SecurityLayerActivity.class);
	}

	@Test
	public void forgotPinDialsCustomerService() throws Exception {
		LoginPageActivity login = AppRun.startLogin();
		// The forgot-PIN text starts an ACTION_CALL through the application to the number held in
		// FORGOT_PASSWORD_PHONE_NUMBER.
		login.findViewById(R.id.forgotText1).performClick();

		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel://" + login.getString(R.string.FORGOT_PASSWORD_PHONE_NUMBER), dial.getDataString());
	}
}
