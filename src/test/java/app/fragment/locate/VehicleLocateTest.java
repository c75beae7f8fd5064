/*
 * Runs a vehicle locate from the Home tab's locate button against a TelematicsServer on port 8085,
 * with the map replaced by the RecordingAMap shadow so placed pins and the camera can be read. A
 * locate sends one INITIATE_VEHICLE_LOCATE, then POLLING_VEHICLE_LOCATE requests 10 seconds apart;
 * with the server's data as shipped (locatePendingPolls 1) the first poll answers error 1004 and
 * the next gives the car's position. firstPoll and nextPoll step through those replies by poll
 * count. setUp calls reset and clears the static VehicleLocateFragment.lastTransactionId so no
 * value from an earlier test is reused; each test starts its own server and tearDown stops it.
 */
package app.fragment.locate;

import static com.lanmetor.mb.activity.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import app.location.RecordingAMap;

import com.amap.api.maps.model.LatLng;
import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.TelematicsServer;

/** Vehicle locate from the Home tab's Locate button, against the telematics stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAMap.class)
public class VehicleLocateTest {

	/**
	 * Fragment tag of the vehicle map; while it is not shown, the locate has not finished.
	 */
	private static final String MAP = "tag_vehicle_locate_map_fragment";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TelematicsServer server;
	private MenuActivityChina menu;

	@Before
	public void setUp() throws Exception {
		reset();
		VehicleLocateFragment.lastTransactionId = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void start(TelematicsServer server) throws Exception {
		// Keeping the server in the field lets tearDown stop it.
		this.server = server;
		menu = menu("1000000001", "1234").get();
	}

	private void clickLocate() throws Exception {
		menu.findViewById(R.id.locate_button).performClick();
		// settle lets the work queued by the click run before the test goes on.
		settle();
	}

	/** Waits for the reply to the first poll of a locate, the count-th poll the server gets. */
	private void firstPoll(int count) throws Exception {
		// count is cumulative over the whole test: after a locate that polled twice, the next
		// locate's first poll is the third.
		waitForReply(server, "POLLING_VEHICLE_LOCATE", count);
	}

	/** Lets the 10 s polling countdown run out and waits for the next reply. */
	private void nextPoll() throws Exception {
		// Counting before the clock moves makes the wait target exactly one more poll.
		int polls = requests(server, "POLLING_VEHICLE_LOCATE").size();
		idleFor(10000);
		waitForReply(server, "POLLING_VEHICLE_LOCATE", polls + 1);
	}

	@Test
	public void locateShowsTheVehicleAfterPollingAgain() throws Exception {
		start(TelematicsServer.start(8085));
		setFix(39.9100, 116.4400);
		clickLocate();
		firstPoll(1);

		assertEquals(1, requests(server, "INITIATE_VEHICLE_LOCATE").size());
		// The first poll's reply is error 1004 while the locate screen stays and no map shows yet.
		assertTrue(requests(server, "POLLING_VEHICLE_LOCATE").get(0).endsWith("error 1004"));
		assertNotNull(shown(menu, "tag_vehicle_locate_fragment"));
		assertNull(shown(menu, MAP));

		nextPoll();
		// The second poll returns the car's position, which reaches the map fragment as string
		// arguments.
		assertTrue(requests(server, "POLLING_VEHICLE_LOCATE").get(1).endsWith("vehicle at 39.9219,116.4436"));
		VehicleMapFragment map = (VehicleMapFragment) shown(menu, MAP);
		assertNotNull(map);
		assertEquals("39.9219", map.getArguments().getString("latitude"));
		assertEquals("116.4436", map.getArguments().getString("longitude"));
		assertNull(shown(menu, "tag_custom_progress_dialog"));
	}

	@Test
	public void vehicleMapShowsBothPinsAndRefreshLocatesAgain() throws Exception {
		start(TelematicsServer.start(8085));
		setFix(39.9100, 116.4400);
		clickLocate();
		firstPoll(1);
		nextPoll();

		VehicleMapFragment map = (VehicleMapFragment) shown(menu, MAP);
		RecordingAMap pins = RecordingAMap.of(map.map);
		// The phone's pin is at the fix set above, while the car's pin and the camera target are
		// at the position the poll returned.
		assertEquals(new LatLng(39.91, 116.44), pins.marker(menu.getString(R.string.current_location)).getPosition());
		assertEquals(new LatLng(39.9219, 116.4436), pins.marker(menu.getString(R.string.vehicle_location)).getPosition());
		assertEquals(new LatLng(39.9219, 116.4436), pins.cameraTarget());

		// Refresh (the map's menu item) locates again.
		shadowOf(menu).clickMenuItem(4);
		// The first locate polled twice, so the refresh's first poll is the third, after a second
		// INITIATE_VEHICLE_LOCATE.
		firstPoll(3);
		assertEquals(2, requests(server, "INITIATE_VEHICLE_LOCATE").size());
		nextPoll();
		assertNotNull(shown(menu, MAP));
	}

	/** A screen that blocked the main thread until the reply came would never return here. */
	@Test
	public void locateWhileAPollIsRunningWaitsForItsReply() throws Exception {
		start(TelematicsServer.start(8085));
		setFix(39.9100, 116.4400);
		clickLocate();
		firstPoll(1);
		// The stand-in answers one request at a time under its own lock: holding it keeps the next
		// poll running while the user goes back and locates again.
		synchronized (server) {
			// Running the 10 second countdown inside the lock starts the next poll, which waits on
			// the lock while back and a new locate happen on the main thread.
			idleFor(10000);
			menu.onBackPressed();
			clickLocate();
			assertNotNull(shown(menu, "tag_vehicle_locate_fragment"));
		}
		// Once the lock is released, that poll's reply opens the map, and the second locate sent
		// no INITIATE of its own.
		waitForReply(server, "POLLING_VEHICLE_LOCATE", 2);

		assertNotNull(shown(menu, MAP));
		assertEquals(1, requests(server, "INITIATE_VEHICLE_LOCATE").size());
	}

	@Test
	public void pollsAgainThirteenTimesAtMost() throws Exception {
		// A car that never answers: every poll is "1004".
		Path data = folder.newFolder("data").toPath();
		// Copies the four data files from stubs/server/data, a path relative to the working
		// directory, replacing locatePendingPolls 1 with 99 so every poll answers pending.
		for (String name : new String[] {"server.json", "accounts.json", "dealers.json", "pois.json"}) {
			String text = new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), "UTF-8");
			Files.write(data.resolve(name), text.replace("\"locatePendingPolls\": 1", "\"locatePendingPolls\": 99").getBytes("UTF-8"));
		}
		start(TelematicsServer.start(8085, data.toString()));
		setFix(39.9100, 116.4400);
		clickLocate();
		firstPoll(1);
		// The first poll plus 13 more makes 14, after which the unable-to-locate dialog shows.
		for (int i = 0; i < 13; i++) {
			nextPoll();
		}
		assertEquals(14, requests(server, "POLLING_VEHICLE_LOCATE").size());
		assertEquals(menu.getString(R.string.UNABLE_TO_LOCATE_VEHICLE), dialogText(menu, YES_NO_DIALOG));

		// Another 10 seconds passes with no 15th poll: polling stopped at that limit.
		idleFor(10000);
		settle();
		assertEquals(14, requests(server, "POLLING_VEHICLE_LOCATE").size());
	}

	@Test
	public void phoneTooFarFromTheCarShowsTheDistanceMessage() throws Exception {
		start(TelematicsServer.start(8085));
		// From this fix the car is too far away, so the second poll answers error 1008 and the
		// distance message shows instead of the map.
		setFix(31.2304, 121.4737);
		clickLocate();
		firstPoll(1);
		nextPoll();

		assertTrue(requests(server, "POLLING_VEHICLE_LOCATE").get(1).endsWith("error 1008"));
		assertEquals(menu.getString(R.string.UNABLE_TO_LOCATE_DISTANCE_ERROR), dialogText(menu, MESSAGE_DIALOG));
		assertNull(shown(menu, MAP));
	}

	@Test
	public void locationOffShowsTheTurnOnMessage() throws Exception {
		start(TelematicsServer.start(8085));
		// With location off, the locate stops at the message and OK returns to Home without
		// contacting the server.
		locationOff();
		clickLocate();

		assertEquals(menu.getString(R.string.TURN_ON_GPS_NETWORK), dialogText(menu, MESSAGE_DIALOG));
		clickDialogButton(menu, MESSAGE_DIALOG, R.id.customDialogOkButton);
		assertNotNull(shown(menu, "tag_home_fragment"));
		assertEquals(0, requests(server, "INITIATE_VEHICLE_LOCATE").size());
	}

	@Test
	public void noFixInTimeShowsTheUnableToLocatePhoneDialog() throws Exception {
		start(TelematicsServer.start(8085));
		// The GPS provider is on but no fix is given, so nothing shows until the 30 second wait
		// ends.
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		clickLocate();
		assertNull(dialogText(menu, YES_NO_DIALOG));

		idleFor(30000);
		assertEquals(menu.getString(R.string.UNABLE_TO_LOCATE_PHONE), dialogText(menu, YES_NO_DIALOG));
		assertNull(shown(menu, "tag_custom_progress_dialog"));
		assertEquals(0, requests(server, "INITIATE_VEHICLE_LOCATE").size());
	}

	@Test
	public void locateHelpShowsReasonsTryAgainAndCancel() throws Exception {
		// The stand-in's car of account 1000000004 is not reachable: the locate fails.
		server = TelematicsServer.start(8085);
		menu = menu("1000000004", "4444").get();
		setFix(39.8800, 116.4600);
		clickLocate();
		waitFor(() -> dialogText(menu, YES_NO_DIALOG) != null);
		assertEquals(menu.getString(R.string.UNABLE_TO_LOCATE_VEHICLE), dialogText(menu, YES_NO_DIALOG));

		// The yes/no dialog's OK button opens the locate help.
		clickDialogButton(menu, YES_NO_DIALOG, R.id.okBtn);
		LocateHelpFragment help = (LocateHelpFragment) shown(menu, "tag_vehicle_locate_help_fragment");
		assertNotNull(help);
		assertTrue(texts(help.getView()).containsAll(java.util.Arrays.asList(menu.getString(R.string.locate_help_title),
				menu.getString(R.string.locate_help_reason1), menu.getString(R.string.locate_help_reason4))));

		// Try again starts a second locate, which fails the same way; the help is looked up again
		// after its OK because the screen is reopened.
		clickText(help.getView(), menu.getString(R.string.try_again));
		waitFor(() -> requests(server, "INITIATE_VEHICLE_LOCATE").size() == 2);
		waitFor(() -> dialogText(menu, YES_NO_DIALOG) != null);
		clickDialogButton(menu, YES_NO_DIALOG, R.id.okBtn);
		help = (LocateHelpFragment) shown(menu, "tag_vehicle_locate_help_fragment");

		// Cancel closes the help and returns to Home.
		clickText(help.getView(), menu.getString(R.string.cancel));
		assertNull(shown(menu, "tag_vehicle_locate_help_fragment"));
		assertNotNull(shown(menu, "tag_home_fragment"));
	}
}
