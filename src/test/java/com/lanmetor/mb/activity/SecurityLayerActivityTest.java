/*
 * Drives device registration end to end through the real screens against a local telematics server
 * on port 8085, whose log and issued codes the tests read back. Each test signs in with AppRun,
 * walks the delivery, recipient, code entry and phone number steps by clicking views and waiting
 * on fragment tags, then checks the dialogs, the started intents and the local certificate store.
 * The private helpers chain in order: requestCode leads to enterCode, and register runs the whole
 * path so a later sign-in finds a stored certificate. Static session and dialog state is cleared
 * before each test, and the server is restarted for each test.
 */
package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.AgreementPrefs;
import app.security.registration.DeliveryMethodFragment;
import app.security.registration.PhoneNumberFragment;
import app.security.registration.RegistrationFragment;

import com.lanmetor.mb.R;
import com.library.verizon.common.CertificateManagerTask;
import com.library.verizon.common.VztHttpStack;
import com.library.verizon.database.ServiceLibOpenhelper;
import com.library.verizon.http.request.VerizonNewRestClient;
import com.library.verizon.util.ServiceLibraryConst;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TelematicsServer;

/** Device registration, from the sign-in of an account without a certificate on this device. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLayerActivityTest {

	/**
	 * The account every test signs in with; server codes, log lines and certificate checks are all
	 * looked up by it.
	 */
	private static final String ACCOUNT = "1000000001";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Not final because the expired-certificate test swaps in a differently configured server, and
	 * tearDown must stop whichever one is current.
	 */
	private TelematicsServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Clears the static session, service locator and dialog singletons that would otherwise
		// carry over from the previous test in the same JVM.
		SignedIn.reset();
		server = TelematicsServer.start(8085);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Signs in with PIN "1234" from the app's start and expects to land on SecurityLayerActivity.
	 */
	private SecurityLayerActivity signIn() throws Exception {
		return AppRun.signInFromStart(ACCOUNT, "1234", SecurityLayerActivity.class);
	}

	/**
	 * Waits until the fragment under the tag both exists and is resumed, so its view is built
	 * before the caller looks inside it.
	 */
	private static Fragment shown(SecurityLayerActivity activity, String tag) throws InterruptedException {
		AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Renders each adapter row through getView and reads its text, which requires every row view
	 * to be a TextView; the tests compare the list's toString, such as "[13800000001,
	 * 13800000002]".
	 */
	private static List<String> items(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return texts;
	}

	/** Delivery step: SMS; recipient step: the given phone; the code is requested. */
	private RegistrationFragment requestCode(SecurityLayerActivity security, int phone) throws Exception {
		security.findViewById(R.id.sr_label_textMessage).performClick();
		Fragment recipients = shown(security, "RegisteringNotificationFragment");
		ListView list = (ListView) recipients.getView().findViewById(R.id.rn_lv_registeredNumbersList);
		// The index serves as both position and id, so phone 1 picks the second number,
		// 13800000002, which is the one the gateway log check expects.
		list.performItemClick(list.getAdapter().getView(phone, null, list), phone, phone);
		recipients.getView().findViewById(R.id.rn_btn_requestCode).performClick();
		// The code entry screen appears only after the server has answered the code request.
		return (RegistrationFragment) shown(security, "ConfirmRegistration");
	}

	private static void enterCode(RegistrationFragment registration, String code) {
		((EditText) registration.getView().findViewById(R.id.cr_et_enterRequestCode)).setText(code);
		// Returns right after the click; callers wait for the resulting dialog themselves.
		registration.getView().findViewById(R.id.register_button).performClick();
	}

	private static String message(SecurityLayerActivity activity) {
		// Null while no message dialog is showing, which lets tests use it as a wait condition.
		return SignedIn.dialogText(activity, SignedIn.MESSAGE_DIALOG);
	}

	@Test
	public void deliveryStepOffersTheAccountsPhonesAndEmails() throws Exception {
		SecurityLayerActivity security = signIn();
		security.findViewById(R.id.sr_label_eMail).performClick();
		// The e-mail step uses a different fragment tag from the SMS step, although both use the
		// same list view id.
		Fragment emails = shown(security, "tag_registration_notification_fragment");
		assertEquals("[li.wei@example.com, wei.li@example.org]",
				items((ListView) emails.getView().findViewById(R.id.rn_lv_registeredNumbersList)).toString());

		security.onBackPressed();
		// Runs the back-stack pop before tapping the SMS label, so the delivery screen is showing
		// again.
		shadowOf(Looper.getMainLooper()).idle();
		security.findViewById(R.id.sr_label_textMessage).performClick();
		Fragment phones = shown(security, "RegisteringNotificationFragment");
		assertEquals("[13800000001, 13800000002]",
				items((ListView) phones.getView().findViewById(R.id.rn_lv_registeredNumbersList)).toString());
	}

	@Test
	public void requestingCodeSendsItThroughGatewayAndOpensCodeEntry() throws Exception {
		SecurityLayerActivity security = signIn();
		RegistrationFragment registration = requestCode(security, 1);

		assertNotNull(registration);
		// Read only after the request, because the server issues the code for the account when it
		// is asked.
		String code = server.registrationCode(ACCOUNT);
		assertTrue(server.log().toString().contains("[gateway] SMS to 13800000002: registration code " + code));
	}

	@Test
	public void registrationStoresCertificateAndOpensPhoneNumberStep() throws Exception {
		SecurityLayerActivity security = signIn();
		RegistrationFragment registration = requestCode(security, 0);
		enterCode(registration, server.registrationCode(ACCOUNT));

		// The certificate request is asynchronous, so the confirmation dialog is awaited rather
		// than expected at once.
		assertTrue(AppRun.waitFor(() -> message(security) != null));
		assertEquals(security.getString(R.string.ADD_SELECT_ALERT_NOTIFICTION_NUMBER_TEXT_ONE), message(security));
		SignedIn.clickDialogButton(security, SignedIn.MESSAGE_DIALOG);
		AppRun.waitFor(() -> shadowOf(security).peekNextStartedActivity() != null);
		Intent next = shadowOf(security).getNextStartedActivity();
		assertEquals(SecurityLayerActivity.class.getName(), next.getComponent().getClassName());
		// The next screen is SecurityLayerActivity again, opened on the add-notification-number
		// step through this boolean extra.
		assertTrue(next.getBooleanExtra("tag_message_notification_add_fragment", false));
		assertTrue(server.log().toString().contains("account " + ACCOUNT + " device "));
		// The certificate is written to the local database off the main thread, hence the wait.
		assertTrue(AppRun.waitFor(() -> ServiceLibOpenhelper.getInstance(app).isCertificateAvailable(ACCOUNT)));
	}

	/** The client certificate the HTTP stack presents, read from the Volley stack that VztHttpStack is. */
	private static Object presentedSocketFactory() throws Exception {
		// Follows private fields by reflection: the request queue's mNetwork, then that network's
		// mBaseHttpStack, and finally the stack's client certificate socket factory. The tests
		// expect null after init and non-null once a certificate is loaded.
		Object queue = VerizonNewRestClient.getInstance().mRequestQueue;
		Field network = queue.getClass().getDeclaredField("mNetwork");
		network.setAccessible(true);
		Field stack = network.get(queue).getClass().getDeclaredField("mBaseHttpStack");
		stack.setAccessible(true);
		return ((VztHttpStack) stack.get(network.get(queue))).mClientCertSocketFactory;
	}

	/**
	 * Runs the full registration with no assertions, as setup for tests that need a stored
	 * certificate.
	 */
	private void register() throws Exception {
		SecurityLayerActivity security = signIn();
		enterCode(requestCode(security, 0), server.registrationCode(ACCOUNT));
		AppRun.waitFor(() -> message(security) != null);
		SignedIn.clickDialogButton(security, SignedIn.MESSAGE_DIALOG);
		AppRun.waitFor(() -> shadowOf(security).peekNextStartedActivity() != null);
		// Consumes the recorded intent, so later peeks see only activities started afterwards.
		shadowOf(security).getNextStartedActivity();
		AppRun.waitFor(() -> ServiceLibOpenhelper.getInstance(app).isCertificateAvailable(ACCOUNT));
	}

	private SecurityLayerActivity phoneNumberStep() throws Exception {
		// With a certificate already stored, sign-in skips registration and opens the phone number
		// step directly.
		AppRun.storeCertificate(ACCOUNT);
		SecurityLayerActivity security = signIn();
		assertTrue(shown(security, "tag_message_notification_add_fragment") instanceof PhoneNumberFragment);
		return security;
	}

	@Test
	public void phoneNumberStepStoresPickedPhoneAndOpensMenu() throws Exception {
		SecurityLayerActivity security = phoneNumberStep();
		ListView list = (ListView) security.findViewById(R.id.mobile_number_registeredNumbersList);
		assertEquals("[13800000001, 13800000002]", items(list).toString());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		security.findViewById(R.id.mobile_number_continue).performClick();

		// Row 1 is stored as the user id, as a number.
		assertEquals(13800000002L, (long) AgreementPrefs.getUserId(app));
		assertEquals(MenuActivityChina.class.getName(),
				shadowOf(security).getNextStartedActivity().getComponent().getClassName());
		assertTrue(security.isFinishing());
	}

	@Test
	public void phoneNumberStepChecksTypedNumber() throws Exception {
		SecurityLayerActivity security = phoneNumberStep();
		EditText field = (EditText) security.findViewById(R.id.mobile_number);
		// This number is refused and the user id stays 0; the next number, 13912345678, is
		// accepted.
		field.setText("23912345678");
		security.findViewById(R.id.mobile_number_continue).performClick();
		// The refusal dialog is posted, so the looper must run before its text can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(security.getString(R.string.INVALID_PHONE), message(security));
		assertEquals(0L, (long) AgreementPrefs.getUserId(app));
		// Dismisses the refusal before the retry, so the message check cannot pick up the old
		// dialog.
		SignedIn.clickDialogButton(security, SignedIn.MESSAGE_DIALOG);

		field.setText("13912345678");
		security.findViewById(R.id.mobile_number_continue).performClick();
		assertEquals(13912345678L, (long) AgreementPrefs.getUserId(app));
		assertEquals(MenuActivityChina.class.getName(),
				shadowOf(security).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void nextSignInLoadsCertificateAndSkipsRegistration() throws Exception {
		register();
		SignedIn.reset();
		// Re-initialising the REST client drops the loaded factory, which the null check confirms
		// before the second sign-in.
		VerizonNewRestClient.getInstance().init(app);
		assertNull(presentedSocketFactory());

		SecurityLayerActivity security = signIn();
		assertTrue(shown(security, "tag_message_notification_add_fragment") instanceof PhoneNumberFragment);
		// Delivery methods were fetched only during the first sign-in's registration; asset
		// details succeeded twice in total over the two sign-ins.
		assertEquals(1, server.log().stream().filter(line -> line.contains("[GET_DELIVERY_METHOD]")).count());
		assertEquals(2, server.log().stream().filter(line -> line.contains("[GET_ASSET_DETAILS] -> 200")).count());
		assertNotNull(presentedSocketFactory());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		SecurityLayerActivity security = signIn();
		RegistrationFragment registration = requestCode(security, 0);
		String code = server.registrationCode(ACCOUNT);
		// Picks a code guaranteed to differ from the real one: "111111" if the server issued
		// "000000", otherwise "000000".
		enterCode(registration, code.equals("000000") ? "111111" : "000000");

		assertTrue(AppRun.waitFor(() -> message(security) != null));
		assertEquals(security.getString(R.string.INVALID_REGISTRATION_CODE), message(security));
		assertTrue(server.log().toString().contains("wrong code for account " + ACCOUNT));
		assertFalse(ServiceLibOpenhelper.getInstance(app).isCertificateAvailable(ACCOUNT));
	}

	@Test
	public void expiredCodeIsRefusedAndRegistrationStartsAgain() throws Exception {
		SecurityLayerActivity security = signIn();
		requestCode(security, 0);
		String first = server.registrationCode(ACCOUNT);
		security.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment recipients = shown(security, "RegisteringNotificationFragment");
		recipients.getView().findViewById(R.id.rn_btn_requestCode).performClick();
		// Waits for the second request to replace the first code on the server, so the first code
		// is now outdated.
		AppRun.waitFor(() -> !first.equals(server.registrationCode(ACCOUNT)));
		RegistrationFragment registration = (RegistrationFragment) shown(security, "ConfirmRegistration");
		enterCode(registration, first);

		assertTrue(AppRun.waitFor(() -> message(security) != null));
		assertEquals(security.getString(R.string.EXPIRED_REGISTRATION_CODE_ERROR), message(security));
		SignedIn.clickDialogButton(security, SignedIn.MESSAGE_DIALOG);
		// After the expiry message is dismissed, the user is back on the recipient step to request
		// a new code.
		assertTrue(shown(security, "RegisteringNotificationFragment").isVisible());
		assertFalse(ServiceLibOpenhelper.getInstance(app).isCertificateAvailable(ACCOUNT));
	}

	@Test
	public void certificateStoreRoundTrip() throws Exception {
		// The task reports its result as the string "true" or "false"; CERT_AVAILABLE only checks
		// the store, while LOAD_CERT also installs the certificate into the HTTP stack.
		assertEquals("false", run(new CertificateManagerTask(app, ACCOUNT, null, ServiceLibraryConst.database.CERT_AVAILABLE)));
		AppRun.storeCertificate(ACCOUNT);
		assertEquals("true", run(new CertificateManagerTask(app, ACCOUNT, null, ServiceLibraryConst.database.CERT_AVAILABLE)));
		VerizonNewRestClient.getInstance().init(app);
		assertNull(presentedSocketFactory());

		assertEquals("true", run(new CertificateManagerTask(app, ACCOUNT, null, ServiceLibraryConst.database.LOAD_CERT)));
		assertNotNull(presentedSocketFactory());
		// An account that was never stored reports "false".
		assertEquals("false", run(new CertificateManagerTask(app, "1000000003", null, ServiceLibraryConst.database.CERT_AVAILABLE)));
	}

	private static String run(CertificateManagerTask task) throws Exception {
		task.execute();
		// Waits until the task has finished, so get returns its result instead of blocking.
		AppRun.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		return task.get();
	}

	@Test
	public void expiredDeviceCertificateShowsRepairingErrorAndClearsIt() throws Exception {
		// Replaces the default server with one whose accounts file marks this account's device
		// certificate as expired.
		server.stop();
		server = AppRun.serve(folder.newFolder(), "accounts.json",
				text -> text.replace("\"AccountID\": \"1000000001\",", "\"AccountID\": \"1000000001\", \"deviceCertificate\": \"expired\","));
		// A locally stored certificate makes sign-in take the certificate path, where the server's
		// expiry is detected.
		AppRun.storeCertificate(ACCOUNT);
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, ACCOUNT, "1234");

		assertTrue(AppRun.waitFor(() -> SignedIn.dialogText(login, "tag_message_dialog_fragment", R.id.customDialogText) != null));
		assertEquals(login.getString(R.string.DEVICE_REPAIRING_ERROR),
				SignedIn.dialogText(login, "tag_message_dialog_fragment", R.id.customDialogText));
		login.getSupportFragmentManager().findFragmentByTag("tag_message_dialog_fragment").getView()
				.findViewById(R.id.customDialogOkButton).performClick();
		// Confirming the error removes the local certificate, asynchronously.
		assertTrue(AppRun.waitFor(() -> !ServiceLibOpenhelper.getInstance(app).isCertificateAvailable(ACCOUNT)));

		AppRun.signIn(login, ACCOUNT, "1234");
		SecurityLayerActivity security = AppRun.follow(login, SecurityLayerActivity.class);
		// With no certificate left, signing in again starts registration from the delivery method
		// step.
		assertTrue(shown(security, "tag_security_layer_activity") instanceof DeliveryMethodFragment);
	}
}
