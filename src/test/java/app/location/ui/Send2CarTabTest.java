/*
 * Drives the Send2Car tab of a signed-in MenuActivityChina under Robolectric against a
 * TelematicsServer on port 8085, with maps recorded by the RecordingAMap shadow and contacts
 * answered by PhoneContacts. Tests open the tab through openTab, which sets the phone's fix first,
 * then search, tap pins through RecordingAMap.tap and click through details and dialogs. Outcomes
 * are checked on screen by fragment tag and on the server through the SEARCH_POI and SEND_TO_BENZ
 * requests it logged. waitForReply waits for a total count of such requests, so helpers work out
 * the count they expect before acting.
 */
package app.location.ui;

import static com.lanmetor.mb.activity.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.location.RecordingAMap;
import app.poi.detail.PoiDetailFragment;
import app.poi.detail.PoiMapFragment;
import app.poi.detail.PoiMapFragment2;
import app.poi.detail.SearchAddFragment;
import app.poi.list.PoiListFragment;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TelematicsServer;

/** The Send2Car tab from sign-in, against the telematics stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAMap.class)
public class Send2CarTabTest {

	/**
	 * Tag of the tab's root, a DestinationSearchFragment; RESULTS_MAP tags the PoiMapFragment of
	 * search results and DETAILS the PoiDetailFragment of one place.
	 */
	private static final String ROOT = "tag_send2benz_maps_fragment";
	private static final String RESULTS_MAP = "tag_details_map_fragment";
	private static final String DETAILS = "tag_search_details_fragment";

	private TelematicsServer server;
	private MenuActivityChina menu;

	@Before
	public void setUp() throws Exception {
		// SignedIn's reset and PhoneContacts.install run before the server starts; install also
		// empties the static postal list, which would otherwise carry one test's contacts into the
		// next.
		reset();
		PhoneContacts.install();
		server = TelematicsServer.start(8085);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Signs in, sets the phone's fix and opens the Send2Car tab. */
	private DestinationSearchFragment openTab(String account, String pin, double latitude, double longitude) throws Exception {
		menu = menu(account, pin).get();
		// The fix is set before the tab opens, so this is the first position the tab sees.
		setFix(latitude, longitude);
		// The tab is opened by clicking the view showing the send2Benz_title text.
		clickText(menu.getWindow().getDecorView(), menu.getString(R.string.send2Benz_title));
		settle();
		return (DestinationSearchFragment) shown(menu, ROOT);
	}

	private void search(DestinationSearchFragment root, String text) throws Exception {
		// Counting earlier SEARCH_POI requests first makes the wait target this search's reply;
		// with a fixed count a second search in one test would return at once.
		int searches = requests(server, "SEARCH_POI").size();
		root.destinationInput.setText(text);
		// Only an ACTION_UP of Enter is dispatched, and that alone starts the search.
		root.destinationInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitForReply(server, "SEARCH_POI", searches + 1);
	}

	private void waitForSend(int sends) throws Exception {
		// sends is the total number of SEND_TO_BENZ requests since the test began, not a count of
		// new ones: 2 waits for the second send.
		waitForReply(server, "SEND_TO_BENZ", sends);
	}

	private static void clickRow(ListView list, int position) {
		// The short idle lets the list lay out its rows; getChildAt counts laid-out children, so
		// position matches the adapter position only while the list is scrolled to the top.
		idleFor(100);
		list.getChildAt(position).performClick();
		idle();
	}

	private static RecordingAMap pins(PoiMapFragment fragment) {
		// fragment.map is the AMap whose shadow recorded the pins and camera.
		return RecordingAMap.of(fragment.map);
	}

	@Test
	public void destinationScreenShowsThePhoneWithItsAccuracyAndFollowsIt() throws Exception {
		DestinationSearchFragment root = openTab("1000000001", "1234", 39.9100, 116.4400);

		RecordingAMap map = RecordingAMap.of(root.map);
		// The fix 39.91,116.44 becomes the phone's pin, the camera target and the centre of an
		// accuracy circle of radius 25.
		assertEquals(new LatLng(39.91, 116.44), root.locationMarker.getPosition());
		assertEquals(new LatLng(39.91, 116.44), map.cameraTarget());
		assertEquals(new LatLng(39.91, 116.44), map.circles.get(0).getCenter());
		assertEquals(25.0, map.circles.get(0).getRadius(), 0.001);
		// No progress dialog is left once the fix has arrived.
		assertNull(shown(menu, "tag_custom_progress_dialog"));

		// Continuous updates: the next fix moves the pin.
		setFix(39.9200, 116.4500);
		// Runs the main looper ahead 10000 ms so the pending location update can arrive.
		idleFor(10000);
		assertEquals(new LatLng(39.92, 116.45), root.locationMarker.getPosition());

		// Leaving the tab stops the updates.
		clickText(menu.getWindow().getDecorView(), menu.getString(R.string.home));
		settle();
		setFix(39.9300, 116.4600);
		idleFor(10000);
		// After leaving for Home the pin stays at the second fix, 39.92,116.45, although the fix
		// moved to 39.93,116.46.
		assertEquals(new LatLng(39.92, 116.45), root.locationMarker.getPosition());
	}

	@Test
	public void carThatIsNotPoiCapableGetsTheMessageInsteadOfTheSearch() throws Exception {
		// Account 1000000003's car gets the not-supported message, and the tab never creates
		// destinationInput.
		DestinationSearchFragment root = openTab("1000000003", "3333", 39.9100, 116.4400);

		assertEquals(menu.getString(R.string.send2car_not_supported), dialogText(menu, MESSAGE_DIALOG));
		assertNull(root.destinationInput);
		clickDialogButton(menu, MESSAGE_DIALOG, R.id.customDialogOkButton);
		// Confirming the message returns to tab 0.
		assertEquals(0, menu.getCurrentTab());
	}

	@Test
	public void typedSearchOpensTheResultsMapAndAPinsDetails() throws Exception {
		// Nearer to Riverside Coffee House than to Sunrise Coffee: the stand-in puts it first.
		DestinationSearchFragment root = openTab("1000000001", "1234", 39.9500, 116.4600);
		search(root, "coffee");

		// The logged request ends with the query and the number of results returned.
		assertTrue(requests(server, "SEARCH_POI").get(0).endsWith("'coffee': 2 result(s)"));
		PoiMapFragment results = (PoiMapFragment) shown(menu, RESULTS_MAP);
		RecordingAMap pins = pins(results);
		// Two results but three pins are recorded, so pins are looked up by title through marker()
		// rather than by index.
		assertEquals(3, pins.markers.size());
		// Titles longer than the pin's 20 characters are cut as the code does.
		Marker riverside = pins.marker("Riverside Coffee Hou...");
		assertEquals(new LatLng(39.949, 116.462), riverside.getPosition());
		assertEquals(new LatLng(39.908, 116.456), pins.marker("Sunrise Coffee").getPosition());
		// The camera bounds must contain both results, so the camera was fitted to them rather
		// than centred on one.
		assertTrue(pins.camera.bounds.contains(riverside.getPosition()));
		assertTrue(pins.camera.bounds.contains(new LatLng(39.908, 116.456)));

		// The pin's info window leads to the place's details.
		View window = pins.tap(riverside);
		// tap returns the info window view, whose snippet holds the place's address.
		assertEquals("3 Liangma River Road", ((TextView) window.findViewById(R.id.balloon_item_snippet)).getText().toString());
		window.findViewById(R.id.displayDetails).performClick();
		// The pause lets the fragment transaction finish before the details are read.
		idleFor(500);
		PoiDetailFragment details = (PoiDetailFragment) shown(menu, DETAILS);
		assertEquals("Riverside Coffee House", ((TextView) details.getView().findViewById(R.id.Text01)).getText().toString());
		assertTrue(((TextView) details.getView().findViewById(R.id.d_location)).getText().toString().contains("3 Liangma River Road"));

		details.getView().findViewById(R.id.call_03).performClick();
		// The call intent is read from the application's shadow, which records activities started
		// instead of launching them.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://01065000002", call.getDataString());

		// map01 opens a single-place map whose first pin and camera target are the place's
		// coordinates.
		details.getView().findViewById(R.id.map01).performClick();
		idleFor(500);
		PoiMapFragment2 placeMap = (PoiMapFragment2) shown(menu, "tag_selected_result_map_fragment");
		assertEquals(new LatLng(39.949, 116.462), RecordingAMap.of(placeMap.map).markers.get(0).getPosition());
		assertEquals(new LatLng(39.949, 116.462), RecordingAMap.of(placeMap.map).cameraTarget());
	}

	@Test
	public void searchTypedBeforeTheFirstFixGoesOutWhenTheFixArrives() throws Exception {
		menu = menu("1000000001", "1234").get();
		// No fix at all when the tab opens.
		setNoFix();
		clickText(menu.getWindow().getDecorView(), menu.getString(R.string.send2Benz_title));
		settle();
		DestinationSearchFragment root = (DestinationSearchFragment) shown(menu, ROOT);
		root.destinationInput.setText("coffee");
		root.destinationInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		settle();
		// The search typed without a fix is held back: no SEARCH_POI request is logged yet.
		assertTrue(requests(server, "SEARCH_POI").isEmpty());

		setFix(39.9500, 116.4600);
		// The first fix releases the held search, so exactly one request is awaited.
		waitForReply(server, "SEARCH_POI", 1);
		assertNotNull(shown(menu, RESULTS_MAP));
	}

	@Test
	public void resultListRowsOpenTheDetails() throws Exception {
		DestinationSearchFragment root = openTab("1000000001", "1234", 39.9500, 116.4600);
		search(root, "coffee");
		PoiMapFragment results = (PoiMapFragment) shown(menu, RESULTS_MAP);

		// mapDetails switches from the results map to the results list.
		results.getView().findViewById(R.id.mapDetails).performClick();
		idleFor(500);
		SearchAddFragment list = (SearchAddFragment) shown(menu, "tag_search_results_list_fragment");
		ListView rows = (ListView) list.getView().findViewById(R.id.result);
		assertEquals(2, rows.getAdapter().getCount());

		// Row 1 is Sunrise Coffee because the list keeps the server's order, with Riverside first.
		clickRow(rows, 1);
		idleFor(500);
		PoiDetailFragment details = (PoiDetailFragment) shown(menu, DETAILS);
		assertEquals("Sunrise Coffee", ((TextView) details.getView().findViewById(R.id.Text01)).getText().toString());
	}

	@Test
	public void searchWithoutResultShowsNoMatch() throws Exception {
		DestinationSearchFragment root = openTab("1000000001", "1234", 39.9100, 116.4400);
		// "aquarium" returns nothing, so the no_match message shows and the results map is never
		// opened.
		search(root, "aquarium");

		assertEquals(menu.getString(R.string.no_match), dialogText(menu, MESSAGE_DIALOG));
		assertNull(shown(menu, RESULTS_MAP));
	}

	@Test
	public void sendToCarFromTheResultsMapAndFromTheDetails() throws Exception {
		DestinationSearchFragment root = openTab("1000000001", "1234", 39.9100, 116.4400);
		search(root, "museum");
		PoiMapFragment results = (PoiMapFragment) shown(menu, RESULTS_MAP);
		Marker museum = pins(results).marker("City Museum");

		// send_benz in the info window sends the place straight from the results map.
		pins(results).tap(museum).findViewById(R.id.send_benz).performClick();
		waitForSend(1);
		String sent = requests(server, "SEND_TO_BENZ").get(0);
		// The request body carries the name, address and coordinates as JSON strings, the
		// coordinates with four decimals, such as "39.9050".
		assertTrue(sent, sent.contains("\"poiName\":\"City Museum\"") && sent.contains("\"poiAddress\":\"16 Chang'an Avenue\"")
				&& sent.contains("\"latitude\":\"39.9050\"") && sent.contains("\"longitude\":\"116.4010\""));
		assertEquals(menu.getString(R.string.dest_successful2), dialogText(menu, MESSAGE_DIALOG));
		clickDialogButton(menu, MESSAGE_DIALOG, R.id.customDialogOkButton);

		pins(results).tap(museum).findViewById(R.id.displayDetails).performClick();
		idleFor(500);
		PoiDetailFragment details = (PoiDetailFragment) shown(menu, DETAILS);
		details.getView().findViewById(R.id.send2benz).performClick();
		waitForSend(2);
		// The second send, from the details screen, is checked through the second logged request.
		assertTrue(requests(server, "SEND_TO_BENZ").get(1).contains("received destination"));
		assertEquals(menu.getString(R.string.dest_successful2), dialogText(menu, MESSAGE_DIALOG));
	}

	@Test
	public void failedSendFromTheResultsMapIsRetriedAndHeard() throws Exception {
		// The stand-in's car of account 1000000004 is not reachable: every send fails.
		DestinationSearchFragment root = openTab("1000000004", "4444", 39.9100, 116.4400);
		search(root, "museum");
		PoiMapFragment results = (PoiMapFragment) shown(menu, RESULTS_MAP);

		pins(results).tap(pins(results).marker("City Museum")).findViewById(R.id.send_benz).performClick();
		waitForSend(1);
		// The failed send is logged ending with "Vehicle not reachable", and the app offers a
		// retry in a yes/no dialog.
		assertTrue(requests(server, "SEND_TO_BENZ").get(0).endsWith("Vehicle not reachable"));
		assertEquals(menu.getString(R.string.error_occurred_try_again), dialogText(menu, YES_NO_DIALOG));

		clickText(shown(menu, YES_NO_DIALOG).getView(), menu.getString(R.string.try_again));
		// A second request proves the retry went out; it fails the same way, so the dialog returns
		// and no progress dialog is left behind.
		waitForSend(2);
		assertEquals(menu.getString(R.string.error_occurred_try_again), dialogText(menu, YES_NO_DIALOG));
		assertNull(shown(menu, "tag_custom_progress_dialog"));
	}

	@Test
	public void contactsAddressIsSearchedAndSentUnderTheContactsName() throws Exception {
		// install left no contacts, so this one gets id 1. Each address holds a newline, and the
		// search below shows it replaced by a space: "1 Wangfujing Street\nBeijing" is searched as
		// '1 Wangfujing Street Beijing'.
		Uri contact = PhoneContacts.add("Wang Fang", "20 Jianguo Road\nBeijing", "1 Wangfujing Street\nBeijing");
		DestinationSearchFragment root = openTab("1000000001", "1234", 39.9100, 116.4400);

		// The contact picker is the system's: it answers with the contact the user picks.
		root.getView().findViewById(R.id.find_in_contacts).performClick();
		// The app's ACTION_PICK intent is captured rather than run, and receiveResult answers it
		// with the contact's URI, as the picker would.
		ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		idle();

		Dialog chooser = ShadowDialog.getLatestDialog();
		// The contact's addresses are shown in a dialog; findList takes the first ListView in its
		// decor view.
		ListView addresses = findList(chooser.getWindow().getDecorView());
		assertEquals(2, addresses.getAdapter().getCount());
		// Picks the second address, index 1.
		shadowOf(addresses).performItemClick(1);
		waitForReply(server, "SEARCH_POI", 1);
		assertTrue(requests(server, "SEARCH_POI").get(0).endsWith("'1 Wangfujing Street Beijing': 1 result(s)"));

		PoiListFragment list = (PoiListFragment) shown(menu, "tag_search_adress_fragment");
		clickRow((ListView) list.getView().findViewById(R.id.results), 0);
		waitForSend(1);
		String sent = requests(server, "SEND_TO_BENZ").get(0);
		// The place is sent under the contact's name, and the address sent is only its first line,
		// without "Beijing".
		assertTrue(sent, sent.contains("\"poiName\":\"Wang Fang\"") && sent.contains("\"poiAddress\":\"1 Wangfujing Street\""));
		assertEquals(menu.getString(R.string.address_successful2), dialogText(menu, MESSAGE_DIALOG));
	}

	/** Signs in with the phone at 39.91,116.44, taps the phone's pin and sends it as "Office". */
	private void sendMyLocation(String account, String pin) throws Exception {
		DestinationSearchFragment root = openTab(account, pin, 39.9100, 116.4400);
		// Tapping the phone's own pin opens the send-location screen.
		RecordingAMap.of(root.map).tap(root.locationMarker);
		idleFor(500);
		SendLocationFragment sendLocation = (SendLocationFragment) shown(menu, "tag_location_fragment");
		// The nickname is sent as poiName.
		sendLocation.nickNameInput.setText("Office");
		sendLocation.getView().findViewById(R.id.send2benz_loc).performClick();
		waitForSend(1);
	}

	@Test
	public void myCurrentLocationIsSentUnderItsNickname() throws Exception {
		sendMyLocation("1000000001", "1234");

		String sent = requests(server, "SEND_TO_BENZ").get(0);
		// The coordinates go out as the fix's own digits, "39.91", unlike the four-decimal values
		// of a searched place.
		assertTrue(sent, sent.contains("\"poiName\":\"Office\"") && sent.contains("\"latitude\":\"39.91\"")
				&& sent.contains("\"longitude\":\"116.44\""));
		assertEquals(menu.getString(R.string.address_successful2), dialogText(menu, MESSAGE_DIALOG));
	}

	@Test
	public void failedSendOfMyLocationIsRetriedThenCancelled() throws Exception {
		// Account 1000000004's sends always fail, so the retry dialog follows the first send.
		sendMyLocation("1000000004", "4444");
		assertEquals(menu.getString(R.string.error_occurred_try_again), dialogText(menu, YES_NO_DIALOG));

		clickText(shown(menu, YES_NO_DIALOG).getView(), menu.getString(R.string.try_again));
		waitForSend(2);
		assertEquals(menu.getString(R.string.error_occurred_try_again), dialogText(menu, YES_NO_DIALOG));

		// Cancel closes both the dialog and the send-location screen, leaving the tab's root
		// shown.
		clickText(shown(menu, YES_NO_DIALOG).getView(), menu.getString(R.string.cancel));
		idleFor(500);
		assertNull(shown(menu, "tag_location_fragment"));
		assertNotNull(shown(menu, ROOT));
	}

	/**
	 * Depth-first search in child order, returning the first ListView found, or null when the tree
	 * has none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}
}
