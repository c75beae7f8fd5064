/*
 * Checks the Home tab of a signed-in MenuActivityChina under Robolectric, with a TelematicsServer
 * on port 8085 started before each test and stopped after it. Two tests click a Home button, found
 * through the home fragment's tag, and check which fragment is shown. The third presses Back and
 * answers the logout confirmation.
 */
package app.home.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import app.common.SessionManager;
import app.fragment.locate.VehicleLocateFragment;
import app.ui.about.AboutFragment;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TelematicsServer;

/** The Home tab's own buttons and its Back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeHornFragmentTest {

	private TelematicsServer server;

	@Before
	public void startServer() throws Exception {
		server = TelematicsServer.start(8085);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aboutButtonOpensAbout() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		SignedIn.click(menu, "tag_home_fragment", R.id.about_button);
		assertTrue(SignedIn.shown(menu, "tag_about_fragment") instanceof AboutFragment);
	}

	@Test
	public void locateButtonOpensTheVehicleLocateScreen() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		SignedIn.click(menu, "tag_home_fragment", R.id.locate_button);
		assertTrue(SignedIn.shown(menu, "tag_vehicle_locate_fragment") instanceof VehicleLocateFragment);
	}

	@Test
	public void backAsksToLogOutAndYesLogsOut() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		// Both halves of the key press are dispatched, as a real Back key sends them.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Lets the confirmation dialog appear before it is read.
		SignedIn.settle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		assertEquals(menu.getString(R.string.logout_app_message),
				((TextView) confirm.findViewById(R.id.customDialogText)).getText().toString());
		// The activity keeps running while the confirmation waits.
		assertFalse(menu.isFinishing());
		Button ok = (Button) confirm.findViewById(R.id.okBtn);
		Button cancel = (Button) confirm.findViewById(R.id.cancelBtn);
		// The button order is not assumed: whichever of okBtn and cancelBtn carries the YES text
		// is clicked, so the test holds for either layout.
		Button yes = ok.getText().toString().equals(menu.getString(R.string.YES)) ? ok : cancel;
		yes.performClick();
		SignedIn.settle();
		assertFalse(confirm.isShowing());
		// Answering yes both finishes the activity and clears the session's account number.
		assertTrue(menu.isFinishing());
		assertNull(SessionManager.getAccountNumber());
	}
}
