/*
 * Tests the saved-account list under Robolectric against the app's ACCOUNTS SQLite table and a
 * TelematicsServer on port 8085. setUp resets shared state through SignedIn, turns remember-me on
 * and marks two accounts as checked, and the tests expect those two rows. Helpers open the list,
 * lay it out so its row views exist, find a row by the digits shown, and read one ACCOUNTS column
 * ordered by accountId. Tests act on a row and then compare the table, the list or the login
 * screen.
 */
package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.accounts.ui.AccountEditFragment;
import app.database.AccountDao;
import app.database.AccountDatabaseHelper;
import app.prefs.AccountPrefs;

import com.lanmetor.mb.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.TelematicsServer;

/** The saved accounts: kept in ACCOUNTS by sign-ins with "remember me", listed from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountNumbersListActivityTest {

	private TelematicsServer server;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		SignedIn.reset();
		server = TelematicsServer.start(8085);
		// Two earlier sign-ins with "remember me" left their accounts checked, as the login screen does.
		AccountPrefs.setRememberMe(true);
		AccountDao.markAccountChecked("1000000003", app);
		AccountDao.markAccountChecked("1000000001", app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Opens its own helper on the application, reads one column of every ACCOUNTS row, and closes
	 * the helper after the try-with-resources has closed the cursor. Null values stay in the list,
	 * so an unset nickname prints as null.
	 */
	private static List<String> rows(String column) {
		List<String> values = new ArrayList<>();
		AccountDatabaseHelper helper = AccountDatabaseHelper.create(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getReadableDatabase();
		// Ordering by accountId keeps the toString comparisons stable. Although ...003 is marked
		// before ...001, the rows come back as 1000000001 then 1000000003.
		try (Cursor c = db.query("ACCOUNTS", new String[] {column}, null, null, null, null, "accountId")) {
			while (c.moveToNext()) {
				values.add(c.getString(0));
			}
		}
		helper.close();
		return values;
	}

	/**
	 * Builds and fully sets up the list activity, then idles the main looper so work posted during
	 * its creation has run before the caller looks at the rows.
	 */
	private static AccountNumbersListActivity openList() {
		AccountNumbersListActivity list = Robolectric.buildActivity(AccountNumbersListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static View row(AccountNumbersListActivity list, String account) {
		ListView view = (ListView) list.findViewById(R.id.accountsTabList);
		// A ListView creates its child row views only during layout, so it is measured and laid
		// out at 480 by 800 before its children are searched.
		view.measure(0, 0);
		view.layout(0, 0, 480, 800);
		for (int i = 0; i < view.getChildCount(); i++) {
			View row = view.getChildAt(i);
			// Rows show masked numbers, so the match uses the account after its first seven
			// characters. For 1000000003 that is 003, which a shown value such as *******003 ends
			// with.
			if (((TextView) row.findViewById(R.id.accountTabAcNo)).getText().toString().endsWith(account.substring(7))) {
				return row;
			}
		}
		throw new AssertionError("no row for " + account);
	}

	@Test
	public void accountIconOpensListAndTappedAccountFillsField() throws Exception {
		LoginPageActivity login = AppRun.startLogin();
		EditText field = (EditText) login.findViewById(R.id.account_numbers);
		assertEquals(View.VISIBLE, field.getVisibility());
		// An ACTION_UP one pixel inside the field's right edge counts as the tap on the account
		// icon. It must start the list for a result with request code 10.
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0));

		ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(AccountNumbersListActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(10, request.requestCode);
		// The same launch is also queued as a plain started activity, so it is removed here and
		// cannot be found by later lookups.
		shadowOf(login).getNextStartedActivity();
		AccountNumbersListActivity list = Robolectric.buildActivity(AccountNumbersListActivity.class, request.intent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View row = row(list, "1000000003");
		ListView view = (ListView) list.findViewById(R.id.accountsTabList);
		// Clicking the row at its child index selects that account, and the list must finish with
		// RESULT_OK.
		view.performItemClick(row, view.indexOfChild(row), 0);

		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The two activities are driven separately, so the list's result intent is passed to the
		// login screen explicitly. The field then shows the masked number and AccountPrefs holds
		// the full one.
		shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("*******003", field.getText().toString());
		assertEquals("1000000003", AccountPrefs.getAccountId());

		// Signing in with the masked text must still authorize the full account on the server.
		AppRun.signIn(login, "*******003", "3333");
		AppRun.follow(login, SecurityLayerActivity.class);
		assertTrue(server.log().toString().contains("account 1000000003 authorized"));
	}

	@Test
	public void editSavesNickname() throws Exception {
		AccountNumbersListActivity list = openList();
		row(list, "1000000001").findViewById(R.id.accountEditBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AccountEditFragment edit = (AccountEditFragment) list.getSupportFragmentManager()
				.findFragmentByTag("tag_account_edit_fragment");
		((EditText) edit.getView().findViewById(R.id.accountEditNickname)).setText("My sedan");
		edit.getView().findViewById(R.id.accountEditDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Only account ...001 gets the nickname and ...003's stays null. The still-open list shows
		// the new nickname in that row.
		assertEquals("[My sedan, null]", rows("nickname").toString());
		assertEquals("My sedan", ((TextView) row(list, "1000000001").findViewById(R.id.accountTabNickname)).getText().toString());
	}

	@Test
	public void deleteAsksThenRemovesRow() throws Exception {
		AccountNumbersListActivity list = openList();
		row(list, "1000000001").findViewById(R.id.accountDeleteBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		View dialog = list.getSupportFragmentManager().findFragmentByTag("tag_yesno_dialog_fragment").getView();
		assertEquals(list.getString(R.string.accountDelete) + "1000000001",
				((TextView) dialog.findViewById(R.id.customDialogText)).getText().toString());
		// Both rows still exist while the dialog is open, so nothing is deleted before the answer.
		assertEquals("[1000000001, 1000000003]", rows("accountId").toString());
		// In this dialog the button with id cancelBtn is the one that confirms the delete. After
		// it, only ...003 remains.
		dialog.findViewById(R.id.cancelBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("[1000000003]", rows("accountId").toString());
	}
}
