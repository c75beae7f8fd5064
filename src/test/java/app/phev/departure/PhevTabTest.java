/*
 * Drives the PHEV tab of the signed-in menu under Robolectric and checks what it shows and what it
 * sends. Most tests use a TelematicsServer on port 8085 and read back its log and the ChargeInfo
 * stored in SessionManager. failingEntry instead swaps in a plain HttpServer that holds each
 * request on a latch. This lets the progress dialog be checked while a request is out, before the
 * reply or the dropped connection arrives. backOnThePhevTab reselects the tab and waits for a
 * further status request, and value and drawableId read the texts and icons of the tab's rows.
 */
package app.phev.departure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.charge.sync.ChargeInfo;
import app.common.SessionManager;
import app.core.TimeFormatter;
import app.dialogfragment.ErrorDialogFragment;
import app.phev.about.AboutPhevFragment;
import app.phev.chargeprofile.ChargeProfileFragment;

import app.service.ServiceRequest;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SignedIn;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TelematicsServer;

/** The PHEV tab's jobs, driven from the tab screen after sign-in against the telematics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhevTabTest {

	/**
	 * Set to null once serveInstead has stopped it, which is why stopServers checks it first.
	 */
	private TelematicsServer server;
	/**
	 * Only set by serveInstead; null in tests that keep the TelematicsServer.
	 */
	private HttpServer plain;
	/**
	 * Counts requests reaching the plain server, including those whose connection is then dropped.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	/**
	 * Holds every plain-server reply until counted down. It is counted down once, after which
	 * waiting and later handlers all go on at once.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void startServer() throws Exception {
		server = TelematicsServer.start(8085);
	}

	@After
	public void stopServers() {
		if (server != null) server.stop();
		// Releasing the latch before the stop lets any handler still blocked in await return at
		// once instead of waiting out its 10 s limit.
		release.countDown();
		if (plain != null) plain.stop(0);
	}

	private long logged(String service) {
		// Number of requests the server logged for one service name.
		return SignedIn.requests(server, service).size();
	}

	/** Home, then the PHEV tab again: its status is asked for the third time and comes in. */
	private PhevFragment backOnThePhevTab(MenuActivityChina menu) throws InterruptedException {
		// Leaving for tab 0 and selecting the PHEV tab again is what makes it send the new status
		// request counted below.
		menu.getSupportActionBar().getTabAt(0).select();
		SignedIn.idle();
		PhevFragment phev = SignedIn.phevTab(menu);
		// The count must reach 3 and rcsService must no longer be busy, so the reply to this
		// latest request has been handled before the caller reads the tab.
		SignedIn.waitFor(() -> logged("PHEV_RCS_DATA") == 3 && !busy(phev.rcsService));
		return phev;
	}

	/** True while the service's request is out. */
	private static boolean busy(ServiceRequest request) {
		// Operation state 1 is the only value this class treats as a request in flight; any other
		// value counts as done.
		return request.getOperationState() == 1;
	}

	private static String value(PhevFragment phev, int rowId) {
		// Each status row is an included layout, and its value is the textViewValue inside the row
		// with the given id.
		return ((TextView) phev.getView().findViewById(rowId).findViewById(R.id.textViewValue)).getText().toString();
	}

	private static int drawableId(PhevFragment phev, int id) {
		// The resource id an ImageView's drawable was created from, read through its Robolectric
		// shadow, so icons are compared by id.
		return shadowOf(((ImageView) phev.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void chargeStatusOfTheStandInShowsOnThePhevTab() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		PhevFragment phev = SignedIn.phevTabWithStatus(menu, server);
		List<String> log = server.log();
		// The SOC percentage is taken from the last line the server logged, which must be the
		// status reply.
		Matcher soc = Pattern.compile("SOC (\\d+) charging").matcher(log.get(log.size() - 1));
		assertTrue(soc.find());
		ChargeInfo info = SessionManager.PhevPreferences.getPhevData();
		// The total row must show this electric range plus 420: 35 km electric shows "455 km".
		int electric = Integer.parseInt(info.getElectricFuelRange());

		assertEquals(soc.group(1) + "%", value(phev, R.id.includeCharge));
		assertEquals("Charging", value(phev, R.id.includeStatus));
		assertTrue(value(phev, R.id.includeTimeLeft).matches("\\d+ h \\d+ min"));
		assertEquals((electric + 420) + " km", value(phev, R.id.includeTotalCurrent));
		assertEquals(electric + " km", value(phev, R.id.includeElectric));
		assertEquals("75%", value(phev, R.id.includeFuelLevel));
		assertEquals("- -", value(phev, R.id.includeDepartureTime));
		TextView lastUpdated = (TextView) phev.getView().findViewById(R.id.textViewHowLongAgo);
		assertEquals("5 minutes ago", lastUpdated.getText().toString());
		// toLevel turns the SOC percentage into the icon step, and the expected drawable is looked
		// up by the name battery_charging_<level>.
		int level = phev.toLevel(Integer.parseInt(soc.group(1)));
		assertEquals(menu.getResources().getIdentifier("battery_charging_" + level, "drawable", menu.getPackageName()),
				drawableId(phev, R.id.imageViewcharge));
		assertEquals(R.drawable.fuel_range_8, drawableId(phev, R.id.imageViewRoadIcon));

		// "last updated" is written again every 45 s
		lastUpdated.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
		// This passes only because the tab wrote the blanked text again within the 45 s of
		// main-looper time.
		assertEquals("5 minutes ago", lastUpdated.getText().toString());

		// selecting the tab again sends the request again and shows its reply
		PhevFragment again = backOnThePhevTab(menu);
		// Compared with the ChargeInfo stored after the second reply, not with the SOC read from
		// the first log line.
		assertEquals(SessionManager.PhevPreferences.getPhevData().getSoc() + "%", value(again, R.id.includeCharge));
		assertEquals("Charging", value(again, R.id.includeStatus));
	}

	/**
	 * In place of the stand-in (after sign-in): a server that holds each reply until released, then
	 * answers with the status and body, or drops the connection for status 0.
	 */
	private void serveInstead(int status, String body) throws Exception {
		// The TelematicsServer must release port 8085 before the plain server can bind it; nulling
		// it keeps stopServers from stopping it a second time.
		server.stop();
		server = null;
		plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
		plain.createContext("/", exchange -> {
			// Counted before waiting, so a request counts even if it never gets a reply.
			requests.incrementAndGet();
			try {
				// Waits for the release for at most 10 s; after that the reply goes out anyway.
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and goes on to answer.
				Thread.currentThread().interrupt();
			}
			if (status == 0) {
				// Closing without sending headers ends the exchange with no HTTP reply;
				// networkFailureShowsTheNetworkDialog expects this to show the network-failure
				// message.
				exchange.close();
				return;
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length is the UTF-8 byte count, and body must be non-null whenever status is not
			// 0.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		plain.start();
	}

	/** Entry and PHEV tab while the entry's request is out: the progress shows; then the reply comes. */
	private MenuActivityChina failingEntry(int status, String body) throws Exception {
		// Sign-in runs against the TelematicsServer, and only later requests reach the server that
		// holds replies.
		SignedIn.signInPastReminders("1000000001", "1234");
		serveInstead(status, body);
		// The menu started after sign-in sends its entry status request to the holding server.
		MenuActivityChina menu = SignedIn.start().get();
		// the tab's fragment transactions only: no reply of the server is delivered
		menu.getSupportActionBar().getTabAt(3).select();
		menu.getSupportFragmentManager().executePendingTransactions();
		// The progress dialog must be up while the requests are still held.
		assertEquals(menu.getString(R.string.message_retriving_phev_data),
				SignedIn.dialogText(menu, "tag_PHEV_progress_dialog", R.id.progressBarText));
		// Releases every held handler at once, and the replies are then handled while waitFor runs
		// the looper.
		release.countDown();
		SignedIn.waitFor(() -> SignedIn.dialogText(menu, "tag_message_dialog_fragment") != null);
		// Once the message dialog is up, the progress dialog must be gone.
		assertNull(SignedIn.dialogText(menu, "tag_PHEV_progress_dialog", R.id.progressBarText));
		return menu;
	}

	@Test
	public void failedStatusShowsItsDialogAndRetrySendsTheRequestAgain() throws Exception {
		// HTTP 200 with a FAILURE status in the body, so the failure comes from the body and not
		// from the transport.
		MenuActivityChina menu = failingEntry(200, "{\"response\":{\"ResponseCode\":\"1001\",\"ResponseStatus\":\"FAILURE\"}}");
		assertEquals(menu.getString(R.string.message_phev_data_not_retrived),
				SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		PhevFragment phev = (PhevFragment) menu.getSupportFragmentManager().findFragmentByTag("tag_phev_fragment");
		// the entry's request (the tab's was dropped while it was out) and the retry
		SignedIn.waitFor(() -> requests.get() == 2 && !busy(phev.rcsService));
		// Checked again after the wait, so a further request arriving in between fails the test.
		assertEquals(2, requests.get());
	}

	@Test
	public void serverErrorShowsTheErrorDialog() throws Exception {
		// HTTP 500 with an error code in the body; it must be shown through ErrorDialogFragment
		// with the expired-session text.
		MenuActivityChina menu = failingEntry(500, "{\"ErrorCode\":\"4230004\"}");
		assertTrue(menu.getSupportFragmentManager().findFragmentByTag("tag_message_dialog_fragment") instanceof ErrorDialogFragment);
		assertEquals(menu.getString(R.string.expired_session), SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
	}

	@Test
	public void networkFailureShowsTheNetworkDialog() throws Exception {
		// Status 0 makes the handler drop the connection before the body is read, so the body may
		// be null.
		MenuActivityChina menu = failingEntry(0, null);
		assertEquals(menu.getString(R.string.NETWORK_FAILURE), SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
	}

	@Test
	public void preconditionErrorIsShownOnce() throws Exception {
		// This account's status reply brings the precondition error.
		MenuActivityChina menu = SignedIn.menu("1000000004", "4444").get();
		SignedIn.phevTabWithStatus(menu, server);
		assertEquals(menu.getString(R.string.message_precondition_error), SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		SignedIn.clickDialogButton(menu, SignedIn.MESSAGE_DIALOG);
		// After the dialog is dismissed the status is fetched again, and no message dialog may
		// appear for the same error a second time.
		PhevFragment phev = backOnThePhevTab(menu);
		assertNull(SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
	}

	@Test
	public void departureTimeChosenInTheDialogIsSentAndComesBackInTheNextStatus() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		PhevFragment phev = SignedIn.phevTabWithStatus(menu, server);
		// The climate control button opens the departure time dialog.
		phev.getView().findViewById(R.id.buttonClimateControl).performClick();
		SignedIn.idle();
		DepartureTimeDialogFragment dialog = (DepartureTimeDialogFragment) menu.getSupportFragmentManager()
				.findFragmentByTag("tag_time_picker_fragment");
		// Calendar.add rolls over midnight, so 23:10 becomes 01:10; only the hour and minute go
		// into the picker.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.HOUR_OF_DAY, 2);
		TimePicker picker = (TimePicker) dialog.getView().findViewById(R.id.timePickerPHEV);
		picker.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
		picker.setCurrentMinute(at.get(Calendar.MINUTE));
		// Done sends the chosen time as the departure time request.
		dialog.getView().findViewById(R.id.textViewDone).performClick();
		SignedIn.waitFor(() -> SignedIn.dialogText(menu, "tag_message_dialog_fragment") != null);

		// The expected text, formatted as the tab's departure row is.
		String shown = TimeFormatter.formatTime(at.getTime());
		assertEquals(menu.getString(R.string.message_climate_control_activation_successful),
				SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		assertEquals(shown, value(phev, R.id.includeDepartureTime));
		assertTrue(SessionManager.PhevPreferences.getPhevData().isDepartureTimeActive());
		List<String> log = server.log();
		// The last logged line must show the departure request answered with 200, an ISO instant
		// and active flag Y.
		Matcher sent = Pattern.compile("\\[PHEV_DEPARTURE_TIME\\] -> 200 departure (\\S+) active Y").matcher(log.get(log.size() - 1));
		assertTrue(log.get(log.size() - 1), sent.find());
		// The sent instant is compared as it formats for display, not to the millisecond, because
		// the picker sets only hour and minute.
		assertEquals(shown, TimeFormatter.formatTime(Date.from(Instant.parse(sent.group(1)))));

		// the next status reports it
		SignedIn.clickDialogButton(menu, SignedIn.MESSAGE_DIALOG);
		// A new status request must now report the departure time as active.
		PhevFragment again = backOnThePhevTab(menu);
		ChargeInfo info = SessionManager.PhevPreferences.getPhevData();
		assertEquals(shown, info.getDepartureTimeDisplay());
		assertTrue(info.isDepartureTimeActive());
		assertEquals(shown, value(again, R.id.includeDepartureTime));
		// With a departure active, the fan button offers deactivation.
		assertEquals(menu.getString(R.string.deactivate_climate_control),
				((TextView) again.getView().findViewById(R.id.buttonClimateControlFan)).getText().toString());
	}

	@Test
	public void climateControlNowActivatesAndDeactivatesTenMinutesAhead() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		PhevFragment phev = SignedIn.phevTabWithStatus(menu, server);
		// Wall-clock bounds around the click for checking the sent departure time.
		long before = System.currentTimeMillis();
		phev.getView().findViewById(R.id.buttonClimateControlFan).performClick();
		SignedIn.waitFor(() -> SignedIn.dialogText(menu, "tag_message_dialog_fragment") != null);
		long after = System.currentTimeMillis();
		assertEquals(menu.getString(R.string.message_climate_control_activation_successful),
				SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		List<String> log = server.log();
		Matcher sent = Pattern.compile("departure (\\S+) active Y").matcher(log.get(log.size() - 1));
		assertTrue(log.get(log.size() - 1), sent.find());
		long departure = Instant.parse(sent.group(1)).toEpochMilli();
		// The sent time must be 600000 ms (ten minutes) after the click; rounding before down to a
		// whole second allows a sent time without milliseconds. Before 10500 and after 11200
		// accept 610000 through 611200.
		assertTrue(departure >= before / 1000 * 1000 + 600000 && departure <= after + 600000);

		SignedIn.clickDialogButton(menu, SignedIn.MESSAGE_DIALOG);
		// A second click on the same button, with the departure now active, turns it off.
		phev.getView().findViewById(R.id.buttonClimateControlFan).performClick();
		SignedIn.waitFor(() -> SignedIn.dialogText(menu, "tag_message_dialog_fragment") != null);
		assertEquals(menu.getString(R.string.message_climate_control_deactivation_successful),
				SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		log = server.log();
		assertTrue(log.get(log.size() - 1), log.get(log.size() - 1).matches(".*\\[PHEV_DEPARTURE_TIME\\] -> 200 departure \\S+ active N"));
		assertFalse(SessionManager.PhevPreferences.getPhevData().isDepartureTimeActive());
	}

	@Test
	public void aboutPhevOpensFromTheAboutImageAndFromTheMenu() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		PhevFragment phev = SignedIn.phevTabWithStatus(menu, server);
		// The about image opens the about page straight from the tab.
		phev.getView().findViewById(R.id.imageViewAbout).performClick();
		SignedIn.idle();
		assertTrue(SignedIn.shown(menu, "tag_phev_about_fragment") instanceof AboutPhevFragment);

		// Selecting the PHEV tab again must close the about page before the menu route is tried.
		menu.getSupportActionBar().getTabAt(3).select();
		SignedIn.idle();
		assertNull(SignedIn.shown(menu, "tag_phev_about_fragment"));
		// Opens the about page through the options menu item instead.
		assertTrue(shadowOf(menu).clickMenuItem(R.id.mbraceAbout));
		SignedIn.idle();
		assertTrue(SignedIn.shown(menu, "tag_phev_about_fragment") instanceof AboutPhevFragment);
	}

	@Test
	public void chargeProfileOpensWhileCharging() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		PhevFragment phev = SignedIn.phevTabWithStatus(menu, server);
		// The status here reports charging, and in that state the button opens the profile.
		phev.getView().findViewById(R.id.buttonChargeProfile).performClick();
		SignedIn.idle();
		assertTrue(SignedIn.shown(menu, "tag_charging_profile_fragment") instanceof ChargeProfileFragment);
	}
}
