package app.hfc.contact.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AppConstants;
import app.common.SessionManager;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.prefs.AccountPrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
	private static final String LIST = "tag_hfc_contact_list_fragment";

	private TelematicsServer telematics;
	private ContactServer contactService;
	private MenuActivityChina menu;

	@Before
	public void startServers() throws Exception {
		telematics = TelematicsServer.start(8085);
		contactService = ContactServer.start(443);
		BaseFragment.progressDialog = null;
		BaseFragment.messageDialog = null;
		MessageDialogFragment.instance = null;
		TitleMessageDialogFragment.instance = null;
		YesNoDialogFragment.instance = null;
		ProgressDialogFragment.instance = null;
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	@After
	public void stopServers() {
		contactService.stop();
		telematics.stop();
	}

	@Test
	public void validateOpensTheContactBackupScreen() throws Exception {
		openContactBackup("1000000001", "1234");

		assertTrue(fragment("tag_hfc_fragment") instanceof ContactCheckFragment);
		assertNull(BaseFragment.progressDialog);
		assertTrue(contactService.log().toString(), contactService.log().contains("ValidateContact 200 OK"));
	}

	@Test
	public void validateRefusedShowsNoRightMessage() throws Exception {
		openContactBackup("1000000003", "3333");

		assertNull(fragment("tag_hfc_fragment"));
		assertNull(BaseFragment.progressDialog);
		assertEquals(menu.getString(R.string.hfcNoRightError), dialogText("tag_message_dialog_fragment"));
		assertTrue(contactService.log().toString(),
				contactService.log().contains("ValidateContact 403 No hands-free service for this number"));
	}

	@Test
	public void uploadSendsThePhonesContacts() throws Exception {
		addPhoneContact("1", "Li Lei", "139-0000-0001");
		addPhoneContact("2", "Han Meimei", "+86 139 0000 0002");
		openUploadScreen();
		assertEquals("[Han Meimei 8613900000002, Li Lei 13900000001]", shownRows(LIST).toString());

		click(R.id.HfcUploadOrCleanBtn);
		waitFor(() -> fragment("tag_message_title_dialog_fragment") != null);

		assertEquals("2 contacts: 2 uploaded, 0 failed.", dialogText("tag_message_title_dialog_fragment"));
		assertEquals("[Han Meimei, Li Lei]", contactService.contactNames(MSISDN).toString());
	}

	@Test
	public void uploadWithARejectedContactListsIt() throws Exception {
		addPhoneContact("1", "Li Lei", "13900000001");
		addPhoneContact("2", "Flowers", "800-FLOWERS");
		openUploadScreen();

		click(R.id.HfcUploadOrCleanBtn);
		waitFor(() -> fragment("tag_message_title_dialog_fragment") != null);
		assertEquals("2 contacts: 1 uploaded, 1 failed.", dialogText("tag_message_title_dialog_fragment"));
		clickInDialog("tag_message_title_dialog_fragment", R.id.customDialogOkButton);
		waitFor(() -> fragment("tag_hfc_error_contact_list_fragment") != null);

		assertEquals("[Flowers Not a phone number (3 to 20 digits)]",
				shownRows("tag_hfc_error_contact_list_fragment").toString());
		assertEquals("[Li Lei]", contactService.contactNames(MSISDN).toString());
	}

	@Test
	public void checkListsTheServersCopy() throws Exception {
		contactService.put(MSISDN, "Li Lei", "13900000001", "01088880000");
		openCheckScreen();

		assertNull(BaseFragment.progressDialog);
		assertEquals("[Li Lei 13900000001]", shownRows(LIST).toString());
		assertTrue(contactService.log().toString(), contactService.log().contains("CheckContact 200 OK"));
	}

	@Test
	public void deleteClearsTheServersCopy() throws Exception {
		contactService.put(MSISDN, "Li Lei", "13900000001");
		openCheckScreen();
		assertEquals(1, shownRows(LIST).size());

		click(R.id.HfcUploadOrCleanBtn);
		waitFor(() -> fragment("tag_yesno_dialog_fragment") != null);
		clickInDialog("tag_yesno_dialog_fragment", R.id.okBtn);
		waitFor(() -> contactService.log().contains("DeleteContact 200 OK") && BaseFragment.progressDialog == null);

		assertEquals("[]", shownRows(LIST).toString());
		assertEquals("[]", contactService.contactNames(MSISDN).toString());
	}

	/** Signs in as LoginPageActivity leaves it, opens the More tab and clicks its contact-backup button. */
	private void openContactBackup(String account, String pin) throws Exception {
		SessionManager.clearSession();
		AppConstants.cachedAccount = null;
		SessionManager.setCredentials(account, pin);
		SessionManager.setAccountNumber(account);
		AccountPrefs.setAccountId(account);
		ServiceRequest assetDetails = new ServiceRequest(serviceName.GET_ASSET_DETAILS);
		List<Object> statuses = new ArrayList<>();
		assetDetails.addObserver((model, arg) -> statuses.add(arg));
		assetDetails.setReqBody(ServiceRequests.buildRequest(serviceName.GET_ASSET_DETAILS));
		assetDetails.execute();
		waitFor(() -> !statuses.isEmpty());
		assertEquals("[Response Success]", statuses.toString());
		AccountPrefs.setSessionTimeout(0L);
		AccountPrefs.setLogoutStatus(false);
		menu = Robolectric.buildActivity(MenuActivityChina.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The test accounts' subscriptions end soon: the user closes the reminder first.
		if (fragment("tag_message_dialog_fragment") != null) {
			clickInDialog("tag_message_dialog_fragment", R.id.customDialogOkButton);
			waitFor(() -> fragment("tag_message_dialog_fragment") == null);
		}
		menu.setCurrentTab(menu.isPhevVehicle() ? 4 : 3);
		waitFor(() -> menu.findViewById(R.id.more_hfc_contact_upload) != null);
		menu.findViewById(R.id.more_hfc_contact_upload).performClick();
		waitFor(() -> BaseFragment.progressDialog == null);
	}

	private void openUploadScreen() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		openContactBackup("1000000001", "1234");
		click(R.id.hfcUploadBtn);
		waitFor(() -> fragment(LIST) != null);
	}

	private void openCheckScreen() throws Exception {
		openContactBackup("1000000001", "1234");
		click(R.id.hfcCheckRemoteBtn);
		waitFor(() -> fragment(LIST) != null && BaseFragment.progressDialog == null);
	}

	private void click(int id) {
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void clickInDialog(String tag, int id) {
		((DialogFragment) fragment(tag)).getDialog().findViewById(id).performClick();
	}

	private Fragment fragment(String tag) {
		return menu.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private String dialogText(String tag) {
		return ((TextView) ((DialogFragment) fragment(tag)).getDialog().findViewById(R.id.customDialogText)).getText()
				.toString();
	}

	/** The rows the contact list of that screen shows: name and number as the user reads them. */
	private List<String> shownRows(String tag) {
		ListView list = (ListView) fragment(tag).getView().findViewById(R.id.hfcContactList);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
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
		RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	/** Idles the main looper until the condition holds (at most about 5 s). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone's contacts for Robolectric: the phone rows inserted, sorted by name. */
	public static class PhoneContacts extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			rows.stream().sorted((a, b) -> a.getAsString(Phone.DISPLAY_NAME).compareTo(b.getAsString(Phone.DISPLAY_NAME)))
					.forEach(row -> {
						Object[] values = new Object[projection.length];
						for (int i = 0; i < projection.length; i++) {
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
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
