/*
 * Opens the horn and lights screen from the Home tab of a signed-in MenuActivityChina and presses
 * its buttons, against a TelematicsServer started on port 8085 before each test and stopped after
 * it. hornScreen signs in and navigates there, and sent reads back the HORN_LIGHTS requests the
 * server logged, so each test checks both the screen reached and what the server did.
 */
package app.drabero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.resources.ViewIds;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SignedIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TelematicsServer;

/** Home tab's horn and lights screen against the telematics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrabeRoFragmentTest {

	private TelematicsServer server;

	@Before
	public void startServer() throws Exception {
		server = TelematicsServer.start(8085);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MenuActivityChina hornScreen(String account, String pin) throws Exception {
		MenuActivityChina menu = SignedIn.menu(account, pin).get();
		SignedIn.click(menu, "tag_home_fragment", R.id.btn_horn_light);
		// Asserting the shown fragment here makes sure the clicks that follow on
		// tag_horn_light_fragment reach the horn and lights screen.
		assertTrue(SignedIn.shown(menu, "tag_horn_light_fragment") instanceof DrabeRoFragment);
		return menu;
	}

	private List<String> sent() {
		// Each entry is one logged HORN_LIGHTS request line, in the order the server received
		// them.
		return SignedIn.requests(server, "HORN_LIGHTS");
	}

	@Test
	public void sendFlashesTheLightsAndShowsTheSuccessMessage() throws Exception {
		MenuActivityChina menu = hornScreen("1000000001", "1234");
		// The top button sends the request; on success the message shows and the Home screen is
		// shown again.
		SignedIn.click(menu, "tag_horn_light_fragment", R.id.customTopButton);
		SignedIn.waitFor(() -> SignedIn.dialogText(menu, "tag_message_dialog_fragment") != null);
		assertEquals(menu.getString(R.string.hornRequestSuccess), SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		assertNotNull(SignedIn.shown(menu, "tag_home_fragment"));
		// One click must give exactly one request, which flashes the lights of this account's car.
		assertEquals(1, sent().size());
		assertTrue(sent().get(0), sent().get(0).contains("vehicle LSTANDIN0PHEV0001 flashes"));
	}

	@Test
	public void failureOpensTheUnsuccessfulScreen() throws Exception {
		MenuActivityChina menu = hornScreen("1000000004", "4444"); // the car is not reachable
		SignedIn.click(menu, "tag_horn_light_fragment", R.id.customTopButton);
		SignedIn.waitFor(() -> SignedIn.shown(menu, "tag_horn_light_unsuccessful_fragment") != null);
		assertTrue(SignedIn.shown(menu, "tag_horn_light_unsuccessful_fragment") instanceof DrabeRoUnsuccessFragment);
		// The server's logged line for this account ends with the reason it gave.
		assertTrue(sent().get(0), sent().get(0).endsWith("Vehicle not reachable"));
		// its first button is labelled for what it opens
		assertEquals(List.of(menu.getString(R.string.label_horn_lights_unsuccessful), menu.getString(R.string.help), menu.getString(R.string.cancel)),
				SignedIn.texts(SignedIn.shown(menu, "tag_horn_light_unsuccessful_fragment").getView()));
		// The unsuccessful screen's middle button opens the horn and lights help.
		SignedIn.click(menu, "tag_horn_light_unsuccessful_fragment", R.id.customMiddleButton);
		assertTrue(SignedIn.shown(menu, "tag_horn_light_help_fragment") instanceof DrabeRoHelpFragment);
	}

	@Test
	public void helpOpensTheHornAndLightsHelp() throws Exception {
		MenuActivityChina menu = hornScreen("1000000001", "1234");
		SignedIn.click(menu, "tag_horn_light_fragment", R.id.customMiddleButton);
		DrabeRoHelpFragment help = (DrabeRoHelpFragment) SignedIn.shown(menu, "tag_horn_light_help_fragment");
		// The help screen's title view, found through ViewIds.tabTitle, must show the horn and
		// lights help title.
		assertEquals(menu.getString(R.string.HornLightsHelp), ((TextView) help.getView().findViewById(ViewIds.tabTitle)).getText().toString());
	}
}
