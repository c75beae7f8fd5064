/*
 * Drives the contact-backup screens of a signed-in MenuActivityChina under Robolectric, with a
 * TelematicsServer on port 8085 and a ContactServer on port 443 started for each test and stopped
 * after it. Phone contacts come from the nested PhoneContacts provider, which setup registers
 * under the contacts authority and which tests fill through addPhoneContact before opening a
 * screen. Each test reaches its screen through openContactBackup, or through openUploadScreen or
 * openCheckScreen, which call it first. It then checks the list and dialogs through shownRows and
 * SignedIn, and checks what the server recorded through its log and contactNames.
 */
package app.hfc.contact.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.fragment.BaseFragment;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TelematicsServer;
import stubs.soap.ContactServer;

/** The More tab's contact backup against the contact-service stand-in (stubs/soap) on 127.0.0.1:443. */
@RunWith(RobolectricTestRunner.class)
public class ContactBackupTest {

	/** The MSISDN of account 1000000001's car in the stand-ins' data. */
	private static final String MSISDN = "14400000001";
	/**
	 * Tag under which both the upload screen and the check screen put their contact list, so
	 * shownRows and the wait conditions find either screen's list with it.
	 */
	private static final String LIST = "tag_hfc_contact_list_fragment";

	private TelematicsServer telematics;
	private ContactServer contactService;
	/**
	 * Set by openContactBackup, so it must run before shownRows or any SignedIn call on menu.
	 */
	private MenuActivityChina menu;

	@Before
	public void startServers() throws Exception {
		telematics = TelematicsServer.start(8085);
		contactService = ContactServer.start(443);
		// Registered anew for each test, so each test gets a fresh PhoneContacts with an empty
		// rows list and contacts added in one test do not show up in the next.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	@After
	public void stopServers() {
		// Both servers are stopped after every test so the next test's setup can start them again
		// on the same ports.
		contactService.stop();
		telematics.stop();
	}

	@Test
	public void validateOpensTheContactBackupScreen() throws Exception {
		// Account 1000000001 with pin 1234 is the one whose validation the server answers with 200
		// OK, as the log assertion below checks.
		openContactBackup("1000000001", "1234");

		assertTrue(SignedIn.fragment(menu, "tag_hfc_fragment") instanceof ContactCheckFragment);
		// progressDialog is a static field of BaseFragment; null means the validation's progress
		// dialog has gone.
		assertNull(BaseFragment.progressDialog);
		assertTrue(contactService.log().toString(), contactService.log().contains("ValidateContact 200 OK"));
	}

	@Test
	public void validateRefusedShowsNoRightMessage() throws Exception {
		// Account 1000000003 is refused: the log shows a 403, no fragment is added under
		// tag_hfc_fragment, and the refusal appears as the hfcNoRightError message.
		openContactBackup("1000000003", "3333");

		assertNull(SignedIn.fragment(menu, "tag_hfc_fragment"));
		assertNull(BaseFragment.progressDialog);
		assertEquals(menu.getString(R.string.hfcNoRightError), SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		// The whole log is the assertion message, so a failure prints every request the server did
		// see.
		assertTrue(contactService.log().toString(),
				contactService.log().contains("ValidateContact 403 No hands-free service for this number"));
	}

	@Test
	public void uploadSendsThePhonesContacts() throws Exception {
		addPhoneContact("1", "Li Lei", "139-0000-0001");
		// The two numbers use different formats, but the list shows them with separators stripped,
		// so "+86 139 0000 0002" reads 8613900000002. Han Meimei comes first, which matches
		// PhoneContacts.query sorting rows by display name.
		addPhoneContact("2", "Han Meimei", "+86 139 0000 0002");
		openUploadScreen();
		assertEquals("[Han Meimei 8613900000002, Li Lei 13900000001]", shownRows(LIST).toString());

		// The same button id serves upload here and delete on the check screen.
		SignedIn.click(menu, R.id.HfcUploadOrCleanBtn);
		// The summary dialog appears only once the upload has finished, so the test waits for it
		// instead of reading it at once.
		SignedIn.waitFor(() -> SignedIn.fragment(menu, "tag_message_title_dialog_fragment") != null);

		assertEquals("2 contacts: 2 uploaded, 0 failed.", SignedIn.dialogText(menu, "tag_message_title_dialog_fragment"));
		assertEquals("[Han Meimei, Li Lei]", contactService.contactNames(MSISDN).toString());
	}

	@Test
	public void uploadWithARejectedContactListsIt() throws Exception {
		addPhoneContact("1", "Li Lei", "13900000001");
		// "800-FLOWERS" contains letters; the summary counts it as failed while Li Lei is stored.
		addPhoneContact("2", "Flowers", "800-FLOWERS");
		openUploadScreen();

		SignedIn.click(menu, R.id.HfcUploadOrCleanBtn);
		SignedIn.waitFor(() -> SignedIn.fragment(menu, "tag_message_title_dialog_fragment") != null);
		assertEquals("2 contacts: 1 uploaded, 1 failed.", SignedIn.dialogText(menu, "tag_message_title_dialog_fragment"));
		// Confirming the summary opens the error list, which the test waits for before reading its
		// rows.
		SignedIn.clickDialogButton(menu, "tag_message_title_dialog_fragment", R.id.customDialogOkButton);
		SignedIn.waitFor(() -> SignedIn.fragment(menu, "tag_hfc_error_contact_list_fragment") != null);

		// Error rows use the same name and phone text views, with the rejection reason where the
		// number would be.
		assertEquals("[Flowers Not a phone number (3 to 20 digits)]",
				shownRows("tag_hfc_error_contact_list_fragment").toString());
		assertEquals("[Li Lei]", contactService.contactNames(MSISDN).toString());
	}

	@Test
	public void checkListsTheServersCopy() throws Exception {
		// The stored entry has two numbers, yet the check screen shows one row with only the
		// first, 13900000001.
		contactService.put(MSISDN, "Li Lei", "13900000001", "01088880000");
		openCheckScreen();

		// The check screen loads the server's copy behind a progress dialog; null confirms it
		// closed after CheckContact.
		assertNull(BaseFragment.progressDialog);
		assertEquals("[Li Lei 13900000001]", shownRows(LIST).toString());
		assertTrue(contactService.log().toString(), contactService.log().contains("CheckContact 200 OK"));
	}

	@Test
	public void deleteClearsTheServersCopy() throws Exception {
		contactService.put(MSISDN, "Li Lei", "13900000001");
		openCheckScreen();
		// One row before deleting confirms the list loaded.
		assertEquals(1, shownRows(LIST).size());

		SignedIn.click(menu, R.id.HfcUploadOrCleanBtn);
		SignedIn.waitFor(() -> SignedIn.fragment(menu, "tag_yesno_dialog_fragment") != null);
		// Delete asks for confirmation first, and okBtn confirms it.
		SignedIn.clickDialogButton(menu, "tag_yesno_dialog_fragment", R.id.okBtn);
		// Both conditions are awaited, so the list is read only after the DeleteContact reply is
		// logged and the progress dialog has gone.
		SignedIn.waitFor(() -> contactService.log().contains("DeleteContact 200 OK") && BaseFragment.progressDialog == null);

		assertEquals("[]", shownRows(LIST).toString());
		assertEquals("[]", contactService.contactNames(MSISDN).toString());
	}

	/** Signs in as LoginPageActivity leaves it, opens the More tab and clicks its contact-backup button. */
	private void openContactBackup(String account, String pin) throws Exception {
		menu = SignedIn.menu(account, pin).get();
		// The More tab's index depends on isPhevVehicle: 4 for a PHEV car, 3 for any other.
		menu.setCurrentTab(menu.isPhevVehicle() ? 4 : 3);
		// The button exists only once the tab's view is built, so the click waits for it.
		SignedIn.waitFor(() -> menu.findViewById(R.id.more_hfc_contact_upload) != null);
		menu.findViewById(R.id.more_hfc_contact_upload).performClick();
		// Returns once validation's progress dialog is gone, so the caller sees either the
		// validated screen or the refusal message.
		SignedIn.waitFor(() -> BaseFragment.progressDialog == null);
	}

	private void openUploadScreen() throws Exception {
		// Both upload and check start from account 1000000001, the one validation accepts.
		openContactBackup("1000000001", "1234");
		SignedIn.click(menu, R.id.hfcUploadBtn);
		SignedIn.waitFor(() -> SignedIn.fragment(menu, LIST) != null);
	}

	private void openCheckScreen() throws Exception {
		openContactBackup("1000000001", "1234");
		SignedIn.click(menu, R.id.hfcCheckRemoteBtn);
		// Also waits for the progress dialog, because the check screen fills its list from the
		// server before showing it.
		SignedIn.waitFor(() -> SignedIn.fragment(menu, LIST) != null && BaseFragment.progressDialog == null);
	}

	/** The rows the contact list of that screen shows: name and number as the user reads them. */
	private List<String> shownRows(String tag) {
		// SignedIn.fragment gives null for an absent tag, so calling this before the screen is
		// shown throws NullPointerException.
		ListView list = (ListView) SignedIn.fragment(menu, tag).getView().findViewById(R.id.hfcContactList);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		// A null adapter counts as an empty list, so a screen with nothing to show yields [].
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row view is built by the adapter with no view to recycle, so rows outside the
			// visible area are read as well.
			View row = adapter.getView(i, null, list);
			// Name and number are joined by one space: "Li Lei" and "13900000001" give "Li Lei
			// 13900000001".
			rows.add(((TextView) row.findViewById(R.id.nameTextView)).getText() + " "
					+ ((TextView) row.findViewById(R.id.phoneTextView)).getText());
		}
		return rows;
	}

	private static void addPhoneContact(String id, String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.CONTACT_ID, id);
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		// The insert passes through the content resolver to the registered PhoneContacts, which
		// keeps these values under the same column keys for later queries.
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	/** The phone's contacts for Robolectric: the phone rows inserted, sorted by name. */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Kept in insertion order; query sorts a stream over it without reordering the list.
		 */
		private final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The returned URI ends in the row count: the first insert gives .../1, the second
			// .../2, whatever CONTACT_ID was given.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Columns follow the caller's projection; selection, arguments and sortOrder are
			// ignored.
			MatrixCursor cursor = new MatrixCursor(projection);
			// String.compareTo is case-sensitive, so uppercase names sort before lowercase ones,
			// and a row without DISPLAY_NAME would throw NullPointerException.
			rows.stream().sorted((a, b) -> a.getAsString(Phone.DISPLAY_NAME).compareTo(b.getAsString(Phone.DISPLAY_NAME)))
					.forEach(row -> {
						Object[] values = new Object[projection.length];
						for (int i = 0; i < projection.length; i++) {
							// HAS_PHONE_NUMBER is not stored, so every row reports 1; any other
							// column that addPhoneContact did not put comes back null.
							values[i] = projection[i].equals(Phone.HAS_PHONE_NUMBER) ? 1 : row.get(projection[i]);
						}
						cursor.addRow(values);
					});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deleting and updating change nothing and report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
