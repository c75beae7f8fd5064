package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.prefs.AgreementPrefs;

import com.lanmetor.mb.R;
import com.library.verizon.common.VztHttpStack;
import com.library.verizon.services.VerizonServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.TelematicsServer;

/** Splash → Welcome → EULA → login screen on a fresh install; past Welcome once the EULA is accepted. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	/**
	 * Started before and stopped after every test; its log is how startFromLauncher learns that
	 * the app's start request was answered.
	 */
	private TelematicsServer server;

	@Before
	public void startServer() throws Exception {
		// Nulls the static service locator so that a test does not reuse an instance that an
		// earlier test in the same run left behind.
		VerizonServiceLocator.sVZServiceLocator = null;
		server = TelematicsServer.start(8085);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts Splash as the launcher does and returns the screen it opens after its 1 s. */
	private Intent startFromLauncher() throws Exception {
		Splash splash = AppRun.launch();
		// After 900 ms of looper time Splash must not have started anything, and after the next
		// 100 ms it must have; this pins its delay to the 1000 ms mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		// The server answers on its own thread, so looper time does not cover that work; this
		// waits up to 100 × 20 ms = 2 s of real time for the log line the server writes for a 200
		// FORCE_UPGRADE reply.
		for (int i = 0; i < 100 && !server.log().toString().contains("[FORCE_UPGRADE] -> 200"); i++) {
			Thread.sleep(20);
		}
		// The whole log is the failure message, so a failing run shows which requests did arrive.
		assertTrue(server.log().toString(), server.log().toString().contains("[FORCE_UPGRADE] -> 200"));
		// Robolectric hands out each started intent only once, so a second call here would give
		// null.
		return shadowOf(splash).getNextStartedActivity();
	}

	/**
	 * Compares by component class name, so the intent must name an explicit component; an implicit
	 * intent has a null getComponent() and fails with a NullPointerException.
	 */
	private static void assertOpens(Class<? extends Activity> type, Intent intent) {
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void freshInstallGoesThroughWelcomeAndEulaToLoginThenStraightToLogin() throws Exception {
		Intent next = startFromLauncher();
		assertOpens(WelcomeActivity.class, next);

		// Each screen is built from the intent its predecessor recorded, so any extras reach it as
		// they would on a device.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
		welcome.findViewById(R.id.WelcomeButton).performClick();
		next = shadowOf(welcome).getNextStartedActivity();
		assertOpens(EULA.class, next);

		EULA eula = Robolectric.buildActivity(EULA.class, next).setup().get();
		eula.findViewById(R.id.eulaButton).performClick();
		assertTrue(AgreementPrefs.isAccepted(eula));
		assertTrue(eula.isFinishing());
		next = shadowOf(eula).getNextStartedActivity();
		assertOpens(LoginPageActivity.class, next);
		LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class, next).setup().get();
		assertTrue(login.findViewById(R.id.pin_no).isShown());

		// The acceptance stored by the click above is still there, so a second launch goes
		// straight to the login screen.
		assertOpens(LoginPageActivity.class, startFromLauncher());
	}

	@Test
	public void splashDestroyedWithinItsSecondOpensNothing() throws Exception {
		// The controller runs the whole lifecycle through onDestroy before any looper time passes,
		// which is inside Splash's one-second delay.
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, AppRun.launcher());
		splash.setup().pause().stop().destroy();
		// A full second later nothing may have been started, so the pending start must not fire
		// once Splash is destroyed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void declineClosesTheEulaAndTheNextStartShowsWelcomeAgain() throws Exception {
		EULA eula = Robolectric.buildActivity(EULA.class).setup().get();
		eula.findViewById(R.id.declineButton).performClick();
		assertTrue(eula.isFinishing());
		assertNull(shadowOf(eula).getNextStartedActivity());
		assertFalse(AgreementPrefs.isAccepted(eula));

		// No acceptance is stored, so the next launch starts at Welcome again.
		assertOpens(WelcomeActivity.class, startFromLauncher());
	}

	@Test
	public void afterTheStartHttpsConnectionsPresentTheClientCertificate() throws Exception {
		startFromLauncher();
		// An empty PKCS12 keystore stored with the password gives the stack well-formed bytes to
		// load without needing any real certificate.
		char[] password = "secret".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(null, null);
		ByteArrayOutputStream pkcs12 = new ByteArrayOutputStream();
		keyStore.store(pkcs12, password);
		// The local subclass calls createConnection for a single URL, and the test reads
		// mClientCertSocketFactory through that subclass.
		class Stack extends VztHttpStack {
			Stack() {
				super(RuntimeEnvironment.getApplication(), pkcs12.toByteArray(), password);
			}

			HttpURLConnection open(String url) throws IOException {
				return createConnection(new URL(url));
			}
		}
		Stack stack = new Stack();
		HttpsURLConnection connection = (HttpsURLConnection) stack.open("https://127.0.0.1:8085/vti/Authenticate");
		assertNotNull(stack.mClientCertSocketFactory);
		// The connection must carry the very factory instance the stack holds, not the platform
		// default.
		assertSame(stack.mClientCertSocketFactory, connection.getSSLSocketFactory());
	}
}
