/*
 * Drives the Home tab's unlock flow end to end under Robolectric. Each test signs in through
 * SignedIn to the tabbed menu and enters a PIN on the unlock fragment. It then waits until the
 * TelematicsServer on port 8085 has logged a DOOR_UNLOCK request and the progress dialog has
 * closed, and checks the dialog, fragment or server log that results. A new server is started
 * before each test and stopped after it, so each test reads the log of its own server.
 */
package app.ui.doorunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import app.common.SessionManager;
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

/** Home tab's Unlock button against the telematics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoorUnlockFragmentTest {

	private TelematicsServer server;

	@Before
	public void startServer() throws Exception {
		server = TelematicsServer.start(8085);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Signs in with account and accountPin, then opens the unlock fragment with the unlock button
	 * and types typedPin into it. The assertion fails the test if the fragment under that tag is
	 * not a DoorUnlockFragment.
	 */
	private MenuActivityChina unlockWith(String account, String accountPin, String typedPin) throws Exception {
		MenuActivityChina menu = SignedIn.menu(account, accountPin).get();
		assertTrue(SignedIn.enterPin(menu, R.id.unlock_button, "tag_door_unlock_fragment", typedPin) instanceof DoorUnlockFragment);
		// Both conditions are needed. A logged request only shows that the server got it. The
		// result dialog can be read only after the reply is handled and the progress dialog is
		// gone.
		SignedIn.waitFor(() -> !SignedIn.requests(server, "DOOR_UNLOCK").isEmpty()
				&& menu.getSupportFragmentManager().findFragmentByTag("tag_custom_progress_dialog") == null);
		return menu;
	}

	@Test
	public void rightPinUnlocksTheDoors() throws Exception {
		MenuActivityChina menu = unlockWith("1000000001", "1234", "1234");
		assertEquals(menu.getString(R.string.unlock_success), SignedIn.dialogText(menu, SignedIn.MESSAGE_DIALOG));
		assertNotNull(SignedIn.shown(menu, "tag_home_fragment"));
		List<String> sent = SignedIn.requests(server, "DOOR_UNLOCK");
		// A single PIN entry must produce exactly one DOOR_UNLOCK request.
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).endsWith("vehicle LSTANDIN0PHEV0001 unlocked"));
	}

	@Test
	public void pastedPinIsSentWhole() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		SignedIn.click(menu, "tag_home_fragment", R.id.unlock_button);
		((EditText) SignedIn.shown(menu, "tag_door_unlock_fragment").getView().findViewById(R.id.lock_pin)).append("1234");
		SignedIn.waitFor(() -> !SignedIn.requests(server, "DOOR_UNLOCK").isEmpty());
		assertTrue(SignedIn.requests(server, "DOOR_UNLOCK").get(0).endsWith("vehicle LSTANDIN0PHEV0001 unlocked"));
	}

	@Test
	public void wrongPinShowsTheInvalidPinMessage() throws Exception {
		MenuActivityChina menu = unlockWith("1000000001", "1234", "4321");
		assertEquals(menu.getString(R.string.INVALID_PIN), SignedIn.dialogText(menu, SignedIn.MESSAGE_DIALOG));
		// The server logs this rejection as Invalid Credentials, and the app shows it with the
		// INVALID_PIN string.
		assertTrue(SignedIn.requests(server, "DOOR_UNLOCK").get(0).endsWith("1010 Invalid Credentials"));
	}

	@Test
	public void lockedAccountShowsTheAppLockedMessageAndItsCloseLogsOut() throws Exception {
		// This account is reported as locked. Closing the lock dialog must finish the menu and
		// clear the session's account number.
		MenuActivityChina menu = unlockWith("1000000005", "5555", "5555");
		assertEquals(menu.getString(R.string.user_lock),
				SignedIn.dialogText(menu, "tag_message_title_dialog_fragment", R.id.customDialogText));
		SignedIn.clickDialogButton(menu, "tag_message_title_dialog_fragment");
		// Lets the work posted by the dialog click run before the finishing and session state are
		// checked.
		SignedIn.settle();
		assertTrue(menu.isFinishing());
		assertNull(SessionManager.getAccountNumber());
	}

	@Test
	public void failureOpensTheFailedScreenWhoseHelpIsTheUnlockHelp() throws Exception {
		MenuActivityChina menu = unlockWith("1000000004", "4444", "4444"); // the car is not reachable
		assertTrue(SignedIn.shown(menu, "tag_door_unlock_unsuccessful_fragment") instanceof DoorUnlockFailedFragment);
		// The failed screen's top button opens the help screen. Its tab title must be the
		// unlock-specific help text, not a general one.
		SignedIn.click(menu, "tag_door_unlock_unsuccessful_fragment", R.id.customTopButton);
		DoorUnlockHelpFragment help = (DoorUnlockHelpFragment) SignedIn.shown(menu, "tag_door_unlock_help_fragment");
		assertEquals(menu.getString(R.string.doorUnlock_help),
				((TextView) help.getView().findViewById(ViewIds.tabTitle)).getText().toString());
	}
}
