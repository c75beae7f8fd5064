package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.AgreementPrefs;
import app.security.registration.PhoneNumberFragment;
import app.security.registration.RegisteringNotificationFragment;
import app.security.registration.RegistrationFragment;

import com.lanmetor.mb.R;
import com.library.verizon.database.ServiceLibOpenhelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TelematicsServer;

/** Device registration, from the sign-in of an account without a certificate on this device. */
@RunWith(RobolectricTestRunner.class)
public class SecurityLayerActivityTest {

	private static final String ACCOUNT = "1000000001";
	private TelematicsServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppRun.reset();
		server = TelematicsServer.start(8085);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SecurityLayerActivity signIn() throws Exception {
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, ACCOUNT, "1234");
		return AppRun.follow(login, SecurityLayerActivity.class);
	}

	private static Fragment shown(SecurityLayerActivity activity, String tag) throws InterruptedException {
		AppRun.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& activity.getSupportFragmentManager().findFragmentByTag(tag).isResumed());
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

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
		list.performItemClick(list.getAdapter().getView(phone, null, list), phone, phone);
		recipients.getView().findViewById(R.id.rn_btn_requestCode).performClick();
		return (RegistrationFragment) shown(security, "ConfirmRegistration");
	}

	private void enterCode(SecurityLayerActivity security, RegistrationFragment registration, String code) {
		((EditText) registration.getView().findViewById(R.id.cr_et_enterRequestCode)).setText(code);
		registration.getView().findViewById(R.id.register_button).performClick();
	}

	private static String message(SecurityLayerActivity activity) {
		return AppRun.dialogText(activity, "tag_message_dialog_fragment", R.id.customDialogText);
	}

	private static void clickOk(SecurityLayerActivity activity) {
		activity.getSupportFragmentManager().findFragmentByTag("tag_message_dialog_fragment").getView()
				.findViewById(R.id.customDialogOkButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deliveryStepOffersTheAccountsPhonesAndEmails() throws Exception {
		SecurityLayerActivity security = signIn();
		security.findViewById(R.id.sr_label_eMail).performClick();
		Fragment emails = shown(security, "tag_registration_notification_fragment");
		assertEquals("[li.wei@example.com, wei.li@example.org]",
				items((ListView) emails.getView().findViewById(R.id.rn_lv_registeredNumbersList)).toString());

		security.onBackPressed();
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
		String code = server.registrationCode(ACCOUNT);
		assertTrue(server.log().toString().contains("[gateway] SMS to 13800000002: registration code " + code));
	}

	@Test
	public void registrationStoresCertificateAndOpensPhoneNumberStep() throws Exception {
		SecurityLayerActivity security = signIn();
		RegistrationFragment registration = requestCode(security, 0);
		enterCode(security, registration, server.registrationCode(ACCOUNT));

		assertTrue(AppRun.waitFor(() -> message(security) != null));
		assertEquals(security.getString(R.string.ADD_SELECT_ALERT_NOTIFICTION_NUMBER_TEXT_ONE), message(security));
		clickOk(security);
		Intent next = null;
		AppRun.waitFor(() -> shadowOf(security).peekNextStartedActivity() != null);
		next = shadowOf(security).getNextStartedActivity();
		assertEquals(SecurityLayerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("tag_message_notification_add_fragment", false));
		assertTrue(server.log().toString().contains("account " + ACCOUNT + " device "));
		assertTrue(AppRun.waitFor(() -> ServiceLibOpenhelper.getInstance(app).isCertificateAvailable(ACCOUNT)));
	}
}
