/*
 * Drives the More tab of MenuActivityChina signed in to account 1000000001, against a
 * TelematicsServer started on port 8085 before each test and stopped after it. It covers account
 * details and nickname editing, the roadside and customer-service calls, the language choice and
 * the legal document link. Checks read the shown views, the server's log lines, the intents the
 * activity started, the ACCOUNTS table through AccountDatabaseHelper and the preferences read
 * through ServiceRequest and LanguagePrefs.
 */
package app.fragment.more;

import static com.lanmetor.mb.activity.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.feature.dealer.selling.DealerResponse;
import com.library.verizon.util.ServiceLibraryConst;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AccountDatabaseHelper;
import app.prefs.LanguagePrefs;
import app.service.ServiceRequest;
import app.ui.account.AccountDetailFragment;
import app.ui.account.AccountEditFragment;
import stubs.server.TelematicsServer;

/** The More tab, signed in to the stand-in's first account. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	private TelematicsServer server;
	private MenuActivityChina menu;

	@Before
	public void openMoreTab() throws Exception {
		server = TelematicsServer.start(8085);
		menu = menu("1000000001", "1234").get();
		selectTab(menu, menu.getString(R.string.more));
		assertNotNull(fragment(menu, "tag_more_fragment"));
	}

	@After
	public void stop() {
		server.stop();
	}

	private String text(int id) {
		// Casts without a check, so the view must already be laid out when this is called.
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private boolean logHas(String text) {
		return server.log().stream().anyMatch(line -> line.contains(text));
	}

	private String nickname() {
		SQLiteDatabase db = AccountDatabaseHelper.create(menu).getReadableDatabase();
		// Returns the nickname stored for the signed-in account, or null when no row exists; the
		// cursor is closed when the block ends.
		try (Cursor c = db.query("ACCOUNTS", new String[] {"nickname"}, "accountId = ?", new String[] {"1000000001"}, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Test
	public void accountInfoShowsTheAccountCallsCustomerServiceAndEditsTheNickname() throws Exception {
		click(menu, R.id.more_accountinfo_default);
		// The detail screen shows after the ACCOUNT_DETAILS reply, so the test waits for it before
		// reading fields.
		waitFor(() -> fragment(menu, "tag_account_detail_fragment") != null);
		assertTrue(fragment(menu, "tag_account_detail_fragment") instanceof AccountDetailFragment);
		assertTrue(logHas("[ACCOUNT_DETAILS] -> 200 account 1000000001"));
		assertEquals("Li Wei", text(R.id.accountInfoName));
		assertEquals(menu.getString(R.string.account_status_active), text(R.id.accountInfoAccountStatus));
		assertEquals("li.wei@example.com", text(R.id.accountInfoEmail));
		assertEquals("Wang Fang", text(R.id.accountInfoEmerContact));
		assertEquals("138 0000 0009", text(R.id.accountInfoEmerContactNum));
		assertEquals("138 0000 0001", text(R.id.accountInfoPhone));
		assertEquals("1000000001", text(R.id.accountInfoAccountNum));
		assertEquals("LSTANDIN0PHEV0001", text(R.id.accountInfoVIN));

		click(menu, R.id.customerServiceCall);
		Intent call = nextStarted(menu);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Customer service is dialled from the account details with the same number as the More
		// tab's own entry.
		assertEquals("tel://4000001111", call.getDataString());

		// the menu's Edit, then Done
		assertTrue(shadowOf(menu).clickMenuItem(6));
		// idle lets the fragment change queued by the menu item run.
		idle();
		assertTrue(fragment(menu, "tag_account_edit_fragment") instanceof AccountEditFragment);
		((EditText) menu.findViewById(R.id.accountEditNickname)).setText("Daily car");
		click(menu, R.id.accountEditDone);
		// Done writes the nickname to the database and returns to the account details.
		assertEquals("Daily car", nickname());
		assertTrue(fragment(menu, "tag_account_detail_fragment").isVisible());

		// Edit again: the saved nickname shows; Enter saves the new one
		assertTrue(shadowOf(menu).clickMenuItem(6));
		idle();
		EditText field = (EditText) menu.findViewById(R.id.accountEditNickname);
		// Reopening the edit screen shows the nickname saved before.
		assertEquals("Daily car", field.getText().toString());
		field.setText("Weekend car");
		// An Enter key-down and key-up on the field saves, as Done does.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
		assertEquals("Weekend car", nickname());
	}

	@Test
	public void roadsidePassesTheFixThenCallsRoadside() throws Exception {
		setFix(39.91, 116.45);
		click(menu, R.id.more_roadside_assistance);
		// The progress dialog shows while the phone's position is sent.
		assertNotNull(fragment(menu, "tag_custom_progress_dialog"));
		runStartedServices();
		waitFor(() -> shadowOf(menu.getApplication()).peekNextStartedActivity() != null);
		// The position is passed for account 1000000001 at the fix set above before the call
		// starts.
		assertTrue(logHas("[PASS_CURRENT_LOCATION] -> 200 RCALL for account 1000000001 at 39.91,116.45"));
		Intent call = nextStarted(menu);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://4000002222", call.getDataString());
		// The call to the roadside number starts only after the reply, and the progress dialog is
		// then gone.
		assertNull(fragment(menu, "tag_custom_progress_dialog"));
	}

	@Test
	public void roadsideWithoutAFixClosesItsProgressAndCallsRoadside() throws Exception {
		setNoFix();
		click(menu, R.id.more_roadside_assistance);
		runStartedServices();
		// Advancing 31 seconds passes the wait for a fix; roadside is still called, but no
		// position is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Intent call = nextStarted(menu);
		assertEquals("tel://4000002222", call.getDataString());
		assertNull(fragment(menu, "tag_custom_progress_dialog"));
		assertFalse(logHas("PASS_CURRENT_LOCATION"));
	}

	@Test
	public void customerServiceCallsTheCustomerContact() {
		click(menu, R.id.more_connect_response);
		Intent call = nextStarted(menu);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://4000001111", call.getDataString());
	}

	@Test
	public void choosingChineseRelabelsTheTabsAndForgetsTheSellingDealer() throws Exception {
		selectTab(menu, menu.getString(R.string.dealer));
		// Waits until the SELLING_DEALER reply is stored, so the language change below can be
		// shown to clear it.
		waitFor(() -> ServiceRequest.getPreferenceObject(ServiceLibraryConst.serviceName.SELLING_DEALER, DealerResponse.class) != null);
		selectTab(menu, menu.getString(R.string.more));

		click(menu, R.id.more_settings_defaut);
		assertTrue(fragment(menu, "tag_language_settings_fragment") instanceof LanguageSettingsFragment);
		ListView list = (ListView) menu.findViewById(R.id.languageList);
		shadowOf(list).populateItems();
		assertEquals("English", ((TextView) list.getChildAt(0).findViewById(R.id.langTextView)).getText().toString());
		// English is listed first and checked as the current language.
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkLanguage)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.checkLanguage)).isChecked());

		// Choosing row 1 sets the language to "zh", clears the stored selling dealer and relabels
		// the tabs.
		shadowOf(list).performItemClick(1);
		idle();
		assertEquals("zh", LanguagePrefs.getLanguageName(menu));
		assertNull(ServiceRequest.getPreferenceObject(ServiceLibraryConst.serviceName.SELLING_DEALER, DealerResponse.class));
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < menu.getSupportActionBar().getTabCount(); i++) {
			// trim drops whitespace around each tab label before the labels are compared.
			tabs.add(menu.getSupportActionBar().getTabAt(i).getText().toString().trim());
		}
		assertEquals(List.of("首页", "发送到车", "经销商", "插电混动", "更多"), tabs);
		// the Dealer tab asks for its dealer again, now in Chinese
		selectTab(menu, "经销商");
		// d_name is checked for null first, because text casts the view without a check.
		waitFor(() -> menu.findViewById(R.id.d_name) != null && text(R.id.d_name).equals("朝阳星辰汽车"));
		assertEquals("朝阳星辰汽车", text(R.id.d_name));
	}

	@Test
	public void legalDocumentOpensInTheBrowser() throws Exception {
		click(menu, R.id.legal_document);
		Intent browse = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		// The legal document link points at the test server's own address.
		assertEquals("http://127.0.0.1:8085/legal/legal_document.html", browse.getDataString());
		// the browser gets the stand-in's page at that address
		HttpURLConnection page = (HttpURLConnection) new URL(browse.getDataString()).openConnection();
		assertEquals(200, page.getResponseCode());
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Terms of service</h1>"));
		}
	}
}
