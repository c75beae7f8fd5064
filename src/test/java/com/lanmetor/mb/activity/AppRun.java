package com.lanmetor.mb.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.prefs.AgreementPrefs;

import com.lanmetor.mb.R;
import com.library.verizon.common.CertificateManagerTask;
import com.library.verizon.csr.GenerateCSR;
import com.library.verizon.util.ServiceLibraryConst;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TelematicsServer;

/**
 * Runs the app from its start as a user does, for the tests of the sign-in and registration screens
 * (the screens behind the sign-in: {@link SignedIn}).
 */
final class AppRun {

	private AppRun() {
	}

	/** Idles the main looper until the condition holds (Volley replies come in between), at most 10 s. */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(15);
		}
		return condition.getAsBoolean();
	}

	/** The launcher's intent for Splash. */
	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Splash.class.getName());
	}

	/** Starts Splash from the launcher intent, as the system does. */
	static Splash launch() {
		return Robolectric.buildActivity(Splash.class, launcher()).setup().get();
	}

	/** From the launcher with the EULA accepted: Splash sends FORCE_UPGRADE and after 1 s opens the login screen. */
	static LoginPageActivity startLogin() throws InterruptedException {
		AgreementPrefs.setAccepted(RuntimeEnvironment.getApplication(), true);
		Splash splash = launch();
		waitFor(() -> splash.forceUpgradeService.getOperationState() != 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(LoginPageActivity.class, next).setup().get();
	}

	/** Types the account number and then the PIN key by key; the fourth digit submits. */
	static void signIn(LoginPageActivity login, String account, String pin) {
		EditText accountField = (EditText) login.findViewById(R.id.account_no);
		if (accountField.getVisibility() != View.VISIBLE) {
			accountField = (EditText) login.findViewById(R.id.account_numbers);
		}
		accountField.setText(account);
		EditText pinField = (EditText) login.findViewById(R.id.pin_no);
		for (char digit : pin.toCharArray()) {
			pinField.append(String.valueOf(digit));
		}
	}

	/** From the launcher to the login screen, signs in there and follows to the screen it opens. */
	static <T extends Activity> T signInFromStart(String account, String pin, Class<T> next) throws InterruptedException {
		LoginPageActivity login = startLogin();
		signIn(login, account, pin);
		return follow(login, next);
	}

	/** Waits for the activity the given one starts, then creates it from that intent. */
	static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).peekNextStartedActivity()) != null);
		if (next[0] == null || !next[0].getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", started " + next[0]);
		}
		shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/**
	 * Stores a certificate for the account on this device as registration does (UPDATE_CERT of
	 * the URL-safe Base64 PEM), here one the test signs itself for the app's key pair.
	 */
	static void storeCertificate(String account) throws Exception {
		GenerateCSR.getInstance();
		GenerateCSR.setmAccountNumber(account);
		X500Name name = new X500Name("CN=" + account);
		X509CertificateHolder cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(),
				new Date(System.currentTimeMillis() + 86_400_000L), name, GenerateCSR.publicKey)
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(GenerateCSR.privateKey));
		String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(cert.getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
		CertificateManagerTask task = new CertificateManagerTask(RuntimeEnvironment.getApplication(), account,
				Base64.getUrlEncoder().encodeToString(pem.getBytes(StandardCharsets.US_ASCII)),
				ServiceLibraryConst.database.UPDATE_CERT);
		task.execute();
		if (!waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED) || !"true".equals(task.get())) {
			throw new AssertionError("certificate not stored");
		}
	}

	/** Starts the stand-in on 8085 with a copy of its data in which one file is changed. */
	static TelematicsServer serve(File folder, String file, UnaryOperator<String> change) throws Exception {
		Path data = folder.toPath();
		for (String name : new String[] {"accounts.json", "dealers.json", "pois.json", "server.json"}) {
			Files.copy(Paths.get("stubs/server/data", name), data.resolve(name));
		}
		Files.writeString(data.resolve(file), change.apply(Files.readString(data.resolve(file))));
		return TelematicsServer.start(8085, data.toString());
	}
}
