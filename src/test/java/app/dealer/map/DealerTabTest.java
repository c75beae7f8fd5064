/*
 * Drives the Dealer tab of a signed-in MenuActivityChina against a TelematicsServer on port 8085,
 * checking both what the screens show and the lines the server logs. Before each test a fresh
 * server starts, account 1000000001 signs in, the tab opens and the test waits until the selling
 * dealer's name shows, so every test begins after the SELLING_DEALER reply. Buttons are clicked
 * through the SignedIn helpers, started intents are read back with nextStarted, and map pins are
 * tapped by calling the map fragment's own listener methods. The server is stopped after each test
 * so the port is free for the next one.
 */
package app.dealer.map;

import static com.lanmetor.mb.activity.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TelematicsServer;

/** The Dealer tab, signed in to the stand-in's first account (a POI-capable car, selling dealer D001). */
@RunWith(RobolectricTestRunner.class)
public class DealerTabTest {

	private TelematicsServer server;
	private MenuActivityChina menu;

	@Before
	public void openDealerTab() throws Exception {
		server = TelematicsServer.start(8085);
		menu = menu("1000000001", "1234").get();
		selectTab(menu, menu.getString(R.string.dealer));
		// Waiting for the dealer name keeps later checks of the other fields from running before
		// the reply is shown.
		waitFor(() -> text(R.id.d_name).equals("Chaoyang Star Motors"));
	}

	@After
	public void stop() {
		server.stop();
	}

	private String text(int id) {
		View view = menu.findViewById(id);
		// Returns "" for a missing view or one that is not a TextView, so waitFor can poll it
		// before the layout exists without throwing.
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	private boolean logHas(String text) {
		// Matches a substring of any one log line, so callers can check a prefix and ignore the
		// rest of the line.
		return server.log().stream().anyMatch(line -> line.contains(text));
	}

	private String awaitMessage() throws InterruptedException {
		// Waits until the message dialog exists, then reads its text again for the caller.
		waitFor(() -> dialogText(menu, "tag_message_dialog_fragment") != null);
		return dialogText(menu, "tag_message_dialog_fragment");
	}

	/** The send-to-car reply: its message shows, the server got the destination; the user closes the message. */
	private void assertSent(int message, String destination) throws InterruptedException {
		assertTrue(awaitMessage().contains(menu.getString(message)));
		// Only the start of the JSON body is matched, so other destination fields do not affect
		// the check.
		assertTrue(logHas("received destination {\"poiName\":\"" + destination + "\""));
		// Closing the dialog matters: otherwise the next awaitMessage would find this message
		// instead of a new one.
		tapDialogButton(menu, "tag_message_dialog_fragment", menu.getString(R.string.close));
	}

	@Test
	public void sellingDealerIsShownCalledOpenedMappedAndSentToTheCar() throws Exception {
		assertEquals("88 Jianguo Road, Chaoyang District, Beijing, 100022", text(R.id.dname));
		assertEquals("010 6000 0001", text(R.id.phone_number));
		assertEquals("www.chaoyang-star.example.com", text(R.id.d_homepage));
		// The log line names dealer D001, the selling dealer of this account.
		assertTrue(logHas("[SELLING_DEALER] -> 200 dealer D001"));

		click(menu, R.id.call_01);
		Intent call = nextStarted(menu);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://01060000001", call.getDataString());

		click(menu, R.id.d_homepage);
		Intent browse = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.chaoyang-star.example.com", browse.getDataString());

		click(menu, R.id.send2benz);
		assertSent(R.string.successful2, "Chaoyang Star Motors");

		click(menu, R.id.map01);
		assertTrue(fragment(menu, "tag_selling_dealer_map_fragment") instanceof SellingDealerMapFragment);

		// back on the tab later, the stored answer is shown without asking again
		selectTab(menu, menu.getString(R.string.home));
		selectTab(menu, menu.getString(R.string.dealer));
		assertEquals("Chaoyang Star Motors", text(R.id.d_name));
		assertEquals(1, server.log().stream().filter(line -> line.contains("[SELLING_DEALER]")).count());
	}

	/** Taps a pin as the map reports it (the map renders nothing here): the marker click, then its info window. */
	private View tapPin(DealerMapFragment2 map, int position, String title) {
		// markerPositions maps a marker id to a list position, -1 being the phone's pin; the loop
		// keeps the id of the last pin at that position and leaves id null if none matches.
		String id = null;
		for (Map.Entry<String, Integer> pin : map.markerPositions.entrySet()) {
			id = pin.getValue() == position ? pin.getKey() : id;
		}
		// The marker is built only from a title, an empty snippet and the found id, enough for the
		// fragment to look the pin up by id.
		Marker marker = new Marker(null, new MarkerOptions().title(title).snippet(""), id);
		map.onMarkerClick(marker);
		return map.getInfoContents(marker);
	}

	@Test
	public void nearbySearchMapsDealersAndSendsOneToTheCar() throws Exception {
		setFix(39.91, 116.45);
		click(menu, R.id.search_local_dealer);
		// Runs the services the click started, so the dealer search reaches the server.
		runStartedServices();
		waitFor(() -> fragment(menu, "tag_local_dealers_map_fragment") != null);
		assertTrue(logHas("[SEARCH_DEALER] -> 200 4 dealer(s) near 39.91,116.45"));
		DealerMapFragment2 map = (DealerMapFragment2) fragment(menu, "tag_local_dealers_map_fragment");
		// the phone's pin (-1) and one per dealer
		assertEquals(5, map.markerPositions.size());
		// Positions -1 to 3 are the phone plus the four dealers the server returned.
		assertTrue(map.markerPositions.values().containsAll(java.util.List.of(-1, 0, 1, 2, 3)));

		View window = tapPin(map, 1, "Haidian Auto Center");
		window.findViewById(R.id.send_benz).performClick();
		// idle lets the work queued by the click run before the reply is checked.
		idle();
		// The map's send confirms with address_successful2, not the successful2 of the dealer
		// screens.
		assertSent(R.string.address_successful2, "Haidian Auto Center");

		View own = tapPin(map, -1, menu.getString(R.string.current_location));
		// The phone's own pin has no details to open, so that button is hidden.
		assertEquals(View.GONE, own.findViewById(R.id.displayDetails).getVisibility());
		own.findViewById(R.id.send_benz).performClick();
		idle();
		// Only the appearance of the message is awaited here; the log lines below prove what was
		// sent.
		awaitMessage();
		assertTrue(logHas("received destination {\"poiName\":\"" + menu.getString(R.string.current_location)));
		// The phone's position is sent as the fix set above, with both coordinates as strings.
		assertTrue(logHas("\"latitude\":\"39.91\",\"longitude\":\"116.45\""));
		tapDialogButton(menu, "tag_message_dialog_fragment", menu.getString(R.string.close));

		// The details button of dealer 0's pin opens the details screen for that dealer.
		tapPin(map, 0, "Chaoyang Star Motors").findViewById(R.id.displayDetails).performClick();
		idle();
		assertTrue(fragment(menu, "tag_local_dealer_details_fragment") instanceof DealerDetailsFragment);
		assertEquals("Chaoyang Star Motors", text(R.id.dealer_name01));
	}

	@Test
	public void dealerListRowOpensDetailsThatCallOpenTheHomepageMapAndSend() throws Exception {
		setFix(39.91, 116.45);
		click(menu, R.id.search_local_dealer);
		runStartedServices();
		waitFor(() -> fragment(menu, "tag_local_dealers_map_fragment") != null);

		click(menu, R.id.mapDetails);
		assertTrue(fragment(menu, "tag_local_dealers_list_fragment") instanceof DealerListFragment);
		android.widget.ListView list = (android.widget.ListView) menu.findViewById(R.id.results);
		// populateItems lays out the rows so getChildAt returns them; row 1 is the second dealer.
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		assertEquals("Haidian Auto Center", ((TextView) row.findViewById(R.id.dealer_name)).getText().toString());
		String km = ((TextView) row.findViewById(R.id.dealer_distance)).getText().toString();
		// Expects a two-digit distance starting with 1, one decimal, then the km suffix, such as
		// "12.3" plus km_str; the actual text is the failure message.
		assertTrue(km, km.matches("1[0-9]\\.[0-9]" + menu.getString(R.string.km_str)));

		row.performClick();
		idle();
		assertTrue(fragment(menu, "tag_local_dealer_details_fragment") instanceof DealerDetailsFragment);
		assertEquals("http://www.haidian-auto.example.com", text(R.id.dealer_homepage));

		click(menu, R.id.call_01);
		assertEquals("tel://01060000002", nextStarted(menu).getDataString());
		click(menu, R.id.dealer_homepage);
		assertEquals("http://www.haidian-auto.example.com", nextStarted(menu).getDataString());

		click(menu, R.id.send2benz);
		assertSent(R.string.successful2, "Haidian Auto Center");

		click(menu, R.id.map01);
		assertTrue(fragment(menu, "tag_local_dealer_selected_map__fragment") instanceof DealerMapFragment);
	}

	@Test
	public void backOnTheDealerRootReturnsToTheHomeTab() {
		// A full back press is a key-down then a key-up; on the Dealer tab's root it must select
		// tab 0 without finishing the activity.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertEquals(0, menu.getSupportActionBar().getSelectedTab().getPosition());
		assertFalse(menu.isFinishing());
	}

	@Test
	public void noDealerNearTheFixShowsTheSearchFailedMessage() throws Exception {
		// The server logs no dealers near this fix, so the search-failed message shows and no map
		// opens.
		setFix(31.23, 121.47);
		click(menu, R.id.search_local_dealer);
		runStartedServices();
		assertTrue(awaitMessage().contains(menu.getString(R.string.search_failed)));
		assertTrue(logHas("[SEARCH_DEALER] -> 200 0 dealer(s) near 31.23,121.47"));
		assertNull(fragment(menu, "tag_local_dealers_map_fragment"));
	}

	@Test
	public void noFixShowsTheLocationMessageAndSearchesNothing() throws Exception {
		setNoFix();
		click(menu, R.id.search_local_dealer);
		runStartedServices();
		// Advances the main looper 31 seconds, past the wait for a fix, so the location message
		// appears and no search is sent.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(awaitMessage().contains(menu.getString(R.string.TURN_ON_GPS_NETWORK)));
		assertNull(fragment(menu, "tag_custom_progress_dialog"));
		assertFalse(logHas("SEARCH_DEALER"));
	}
}
