/*
 * Drives the Home tab's Lock flow after sign-in against a TelematicsServer on port 8085 and checks
 * which screen or message each outcome leads to. lockWith signs in with one account, opens the PIN
 * screen from the Lock button, types a PIN and waits until the reply is handled. The tests then
 * read the shown dialog, the fragment under a tag and the DOOR_LOCK requests the server logged.
 * The help test walks the help page's rows and its two bottom buttons, and texts collects every
 * TextView text under a view for the row check.
 */
package app.ui.doorlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.SessionManager;
import app.resources.ViewIds;
import app.ui.ErrorHelpFragment;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SignedIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TelematicsServer;

/** Home tab's Lock button against the telematics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DoorLockFragmentTest {

	/**
	 * A new server for each test, stopped after it.
	 */
	private TelematicsServer server;

	@Before
	public void startServer() throws Exception {
		server = TelematicsServer.start(8085);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Signs in, taps Lock on the Home tab and types the PIN; returns once a reply was handled. */
	private MenuActivityChina lockWith(String account, String accountPin, String typedPin) throws Exception {
		MenuActivityChina menu = SignedIn.menu(account, accountPin).get();
		DoorLockFragment lock = (DoorLockFragment) SignedIn.enterPin(menu, R.id.lock_button, "tag_door_lock_fragment", typedPin);
		// Done once the lock screen is no longer resumed, or while it is resumed with an empty PIN
		// field, an empty pin and no progress dialog left. Since && binds tighter than ||, those
		// three conditions apply only to the resumed case.
		SignedIn.waitFor(() -> !lock.isResumed() || lock.lockPinTxt.length() == 0 && lock.pin.isEmpty()
				&& menu.getSupportFragmentManager().findFragmentByTag("tag_custom_progress_dialog") == null);
		return menu;
	}

	@Test
	public void rightPinLocksTheDoors() throws Exception {
		MenuActivityChina menu = lockWith("1000000001", "1234", "1234");
		assertEquals(menu.getString(R.string.lock_success), SignedIn.dialogText(menu, SignedIn.MESSAGE_DIALOG));
		assertNotNull(SignedIn.shown(menu, "tag_home_fragment"));
		List<String> sent = SignedIn.requests(server, "DOOR_LOCK");
		// Exactly one lock request, and its logged line must end with the locked report for the
		// vehicle.
		assertEquals(1, sent.size());
		assertTrue(sent.get(0), sent.get(0).endsWith("vehicle LSTANDIN0PHEV0001 locked"));
	}

	@Test
	public void wrongPinShowsTheInvalidPinMessage() throws Exception {
		MenuActivityChina menu = lockWith("1000000001", "1234", "9999");
		// A wrong PIN still reaches the server; its reply shows as the invalid-PIN message and the
		// lock screen stays.
		assertEquals(menu.getString(R.string.INVALID_PIN), SignedIn.dialogText(menu, SignedIn.MESSAGE_DIALOG));
		assertNotNull(SignedIn.shown(menu, "tag_door_lock_fragment"));
		assertTrue(SignedIn.requests(server, "DOOR_LOCK").get(0).endsWith("1010 Invalid Credentials"));
	}

	@Test
	public void lockedAccountShowsTheAppLockedMessageAndItsCloseLogsOut() throws Exception {
		MenuActivityChina menu = lockWith("1000000005", "5555", "5555");
		// This account's reply shows a titled dialog with the app-locked title.
		assertEquals(menu.getString(R.string.app_locked),
				SignedIn.dialogText(menu, "tag_message_title_dialog_fragment", R.id.customDialogTitle));
		SignedIn.clickDialogButton(menu, "tag_message_title_dialog_fragment");
		// Closing the dialog must end the activity and clear the signed-in account number.
		SignedIn.settle();
		assertTrue(menu.isFinishing());
		assertNull(SessionManager.getAccountNumber());
	}

	@Test
	public void otherFailureOpensTheUnsuccessfulScreen() throws Exception {
		MenuActivityChina menu = lockWith("1000000004", "4444", "4444"); // the car is not reachable
		// This failure opens the unsuccessful screen, whose top button leads on to help.
		assertTrue(SignedIn.shown(menu, "tag_door_lock_unsuccessful_fragment") instanceof DoorLockFragment2);
		assertTrue(SignedIn.requests(server, "DOOR_LOCK").get(0).endsWith("1001 Vehicle not reachable"));
		SignedIn.click(menu, "tag_door_lock_unsuccessful_fragment", R.id.customTopButton);
		assertTrue(SignedIn.shown(menu, "tag_door_lock_help_fragment") instanceof DoorLockHelpFragment);
	}

	@Test
	public void carWithoutRemoteDoorLockOpensTheUnavailableScreen() throws Exception {
		MenuActivityChina menu = lockWith("1000000003", "3333", "3333");
		Fragment unavailable = SignedIn.shown(menu, "tag_door_lock_unlock_unavailable_fragment");
		assertTrue(unavailable instanceof DoorUnlockUnavailableFragment);
		// Every text of the unavailable screen, in order.
		assertEquals(List.of(menu.getString(R.string.door_Lock_unavailable), menu.getString(R.string.doorLock_unavailable01),
				menu.getString(R.string.help), menu.getString(R.string.cancel)), SignedIn.texts(unavailable.getView()));
		// No lock request is sent: the screen is chosen before anything reaches the server.
		assertTrue(SignedIn.requests(server, "DOOR_LOCK").isEmpty());
		// Cancel goes back to an empty PIN field that sends nothing by itself
		SignedIn.click(menu, "tag_door_lock_unlock_unavailable_fragment", R.id.door2ButtonRight);
		DoorLockFragment lock = (DoorLockFragment) SignedIn.shown(menu, "tag_door_lock_fragment");
		assertEquals(0, lock.lockPinTxt.length());
		assertNull(SignedIn.shown(menu, "tag_door_lock_unlock_unavailable_fragment"));
		// The PIN screen's bottom button goes back to Home.
		SignedIn.click(menu, "tag_door_lock_fragment", R.id.customBottomButton);
		assertNotNull(SignedIn.shown(menu, "tag_home_fragment"));
	}

	@Test
	public void helpPageShowsItsRowsDialsAndCancelsToTheTabRoot() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		SignedIn.click(menu, "tag_home_fragment", R.id.lock_button);
		// The middle button opens help without sending a PIN.
		SignedIn.click(menu, "tag_door_lock_fragment", R.id.customMiddleButton);
		ErrorHelpFragment help = (ErrorHelpFragment) SignedIn.shown(menu, "tag_door_lock_help_fragment");
		assertTrue(help instanceof DoorLockHelpFragment);
		assertEquals(menu.getString(R.string.doorLock_help), ((TextView) help.getView().findViewById(ViewIds.tabTitle)).getText().toString());
		// The possible-errors slot of the help page: its heading, and rows for three subheadings
		// that may sit anywhere among its text views.
		LinearLayout possibleErrors = ErrorHelpFragment.ErrorSlot.POSSIBLE_ERROR.getLinLayout(help.getView());
		assertEquals(menu.getString(R.string.doorLock_heading02),
				((TextView) possibleErrors.findViewById(ViewIds.textViewRSError)).getText().toString());
		String rows = texts(possibleErrors, new StringBuilder()).toString();
		for (int row : new int[] {R.string.doorLock_subHeading04, R.string.doorLock_subHeading05, R.string.doorLock_subHeading06}) {
			assertTrue(rows, rows.contains(menu.getString(row)));
		}
		LinearLayout buttons = (LinearLayout) help.getView().findViewById(ViewIds.linLayoutBottom);
		// Exactly two bottom buttons: call first, cancel second.
		assertEquals(2, buttons.getChildCount());
		buttons.getChildAt(0).performClick(); // call for assistance
		SignedIn.settle();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://" + menu.getString(R.string.CALL_FOR_ASSISTANCE), call.getDataString());
		assertNotNull(SignedIn.shown(menu, "tag_home_fragment"));
		// Both routes must leave Home showing with an empty back stack, so help returns to the
		// tab's root.
		assertEquals(0, menu.getSupportFragmentManager().getBackStackEntryCount());
		// again, and Cancel
		SignedIn.click(menu, "tag_home_fragment", R.id.lock_button);
		SignedIn.click(menu, "tag_door_lock_fragment", R.id.customMiddleButton);
		buttons = (LinearLayout) SignedIn.shown(menu, "tag_door_lock_help_fragment").getView().findViewById(ViewIds.linLayoutBottom);
		buttons.getChildAt(1).performClick();
		SignedIn.settle();
		assertNotNull(SignedIn.shown(menu, "tag_home_fragment"));
		assertEquals(0, menu.getSupportFragmentManager().getBackStackEntryCount());
	}

	private static StringBuilder texts(android.view.View view, StringBuilder out) {
		// Depth-first: a view's own text comes before its children's, one per line, and a TextView
		// that is also a ViewGroup adds both.
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
		}
		// Returns the same builder so calls can be chained.
		return out;
	}
}
