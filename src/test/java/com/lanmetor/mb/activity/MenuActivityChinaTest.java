/*
 * Exercises the tabbed main screen after sign-in. It covers the tabs per account type, per-tab
 * fragment stacks, options-menu actions, the runtime permission request, the idle-session timeout,
 * subscription reminders and relabelling on a language broadcast. Each test gets the menu through
 * SignedIn, which signs in and starts MenuActivityChina, and most actions are followed by
 * SignedIn.settle. Each tab has a tag for its root screen and a back stack named after that tag,
 * and AppConstants.cachedAccount holds the name of the current tab's stack. A TelematicsServer on
 * port 8085 runs for each test.
 */
package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.common.AppConstants;
import app.common.SessionManager;
import app.dealer.map.DealerInfoFragment;
import app.home.horn.HomeHornFragment;
import app.location.ui.DestinationSearchFragment;
import app.prefs.AccountPrefs;
import app.ui.about.AboutFragment;

import com.lanmetor.mb.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.TelematicsServer;

/** The tabbed main screen after sign-in against the telematics stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityChinaTest {

	/**
	 * Root fragment tags in tab order for an account with the PHEV tab, so index i belongs to tab
	 * i.
	 */
	private static final String[] ROOT_TAGS = {"tag_home_fragment", "tag_send2benz_maps_fragment",
			"tag_selling_dealer_details_fragment", "tag_phev_fragment", "tag_more_fragment"};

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
	 * Selects the tab through the action bar so the activity's tab listener runs. settle lets the
	 * resulting fragment transactions finish before any assertion.
	 */
	private static void select(MenuActivityChina menu, int index) throws InterruptedException {
		menu.getSupportActionBar().getTabAt(index).select();
		SignedIn.settle();
	}

	@Test
	public void phevAccountSeesFiveTabsEachWithItsRootScreen() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		ActionBar bar = menu.getSupportActionBar();
		// The titles carry a leading space, and the comparisons keep it.
		String[] titles = {" Home", " Send to Car", " Dealer", " PHEV", " More"};
		assertEquals(titles.length, bar.getTabCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], bar.getTabAt(i).getText().toString());
			assertNotNull(bar.getTabAt(i).getIcon());
		}
		assertTrue(SignedIn.shown(menu, "tag_home_fragment") instanceof HomeHornFragment);
		Class<?>[] roots = {HomeHornFragment.class, DestinationSearchFragment.class, DealerInfoFragment.class,
				app.phev.departure.PhevFragment.class, app.fragment.more.MoreFragment.class};
		// Tabs are walked from last to first, so each select is a real switch away from the
		// previous tab. This includes the final return to Home, which starts out selected.
		for (int i = roots.length - 1; i >= 0; i--) {
			select(menu, i);
			assertTrue(ROOT_TAGS[i], roots[i].isInstance(SignedIn.shown(menu, ROOT_TAGS[i])));
			for (int j = 0; j < ROOT_TAGS.length; j++) {
				Fragment other = menu.getSupportFragmentManager().findFragmentByTag(ROOT_TAGS[j]);
				// the other tabs' screens are detached, not left active behind this one
				if (j != i) assertTrue(ROOT_TAGS[j] + " while on tab " + i, other == null || other.isDetached() || !other.isAdded());
			}
		}
	}

	@Test
	public void withoutPhevMoreIsTheFourthTabAndItsScreensOpenInItsContainer() throws Exception {
		// This account has no PHEV, so four tabs remain and More moves to index 3.
		MenuActivityChina menu = SignedIn.menu("1000000003", "3333").get();
		ActionBar bar = menu.getSupportActionBar();
		assertEquals(4, bar.getTabCount());
		assertEquals(" More", bar.getTabAt(3).getText().toString());
		select(menu, 3);
		assertTrue(SignedIn.shown(menu, "tag_more_fragment") instanceof app.fragment.more.MoreFragment);
		shadowOf(menu).clickMenuItem(R.id.mbraceAbout);
		SignedIn.settle();
		Fragment about = SignedIn.shown(menu, "tag_about_fragment");
		assertTrue(about instanceof AboutFragment);
		// A screen opened from the options menu goes into the current tab's container, here
		// more_fragment.
		assertEquals(R.id.more_fragment, ((View) about.getView().getParent()).getId());
	}

	@Test
	public void switchingTabsAndReselectingPopToTheTabRoot() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		FragmentManager fm = menu.getSupportFragmentManager();
		SignedIn.shown(menu, "tag_home_fragment").getView().findViewById(R.id.about_button).performClick();
		SignedIn.settle();
		assertNotNull(SignedIn.shown(menu, "tag_about_fragment"));
		// The About screen opened from Home is pushed on a back stack named after Home's tag with
		// _stack added.
		assertEquals("tag_home_fragment_stack", fm.getBackStackEntryAt(0).getName());
		// reselecting Home pops its stack back to its root screen
		select(menu, 0);
		assertNull(SignedIn.shown(menu, "tag_about_fragment"));
		assertNotNull(SignedIn.shown(menu, "tag_home_fragment"));
		// a screen opened on Dealer goes on Dealer's stack; switching to More leaves it
		select(menu, 2);
		// Switching to Dealer sets the current stack name, and that name decides where the next
		// screen is pushed.
		assertEquals("tag_dealer_fragment_stack", AppConstants.cachedAccount);
		shadowOf(menu).clickMenuItem(R.id.mbraceAbout);
		SignedIn.settle();
		assertEquals(R.id.dealer_fragment, ((View) SignedIn.shown(menu, "tag_about_fragment").getView().getParent()).getId());
		assertEquals("tag_dealer_fragment_stack", fm.getBackStackEntryAt(0).getName());
		select(menu, 4);
		assertEquals("tag_more_fragment_stack", AppConstants.cachedAccount);
		// Leaving Dealer empties the back stack, so Dealer's About screen does not follow onto
		// More.
		assertEquals(0, fm.getBackStackEntryCount());
		assertNull(SignedIn.shown(menu, "tag_about_fragment"));
		assertNotNull(SignedIn.shown(menu, "tag_more_fragment"));
	}

	@Test
	public void entryAsksForTheRuntimePermissions() throws Exception {
		// signIn sets up the session without starting the menu, so the permissions can be denied
		// before the activity asks for them.
		SignedIn.signIn("1000000001", "1234");
		for (String permission : SignedIn.PERMISSIONS) {
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
		}
		MenuActivityChina menu = SignedIn.start().get();
		Intent[] asked = new Intent[1];
		// With the permissions denied, the permission library starts its BridgeActivity. Its
		// KEY_PERMISSIONS extra must list exactly SignedIn.PERMISSIONS in that order.
		SignedIn.waitFor(() -> (asked[0] = shadowOf(menu).getNextStartedActivity()) != null);
		assertEquals(BridgeActivity.class.getName(), asked[0].getComponent().getClassName());
		assertEquals(Arrays.asList(SignedIn.PERMISSIONS), Arrays.asList(asked[0].getStringArrayExtra("KEY_PERMISSIONS")));
		// the permission screen's answer, which frees AndPermission's request queue for later tests
		menu.sendBroadcast(new Intent("com.yanzhenjie.permission.bridge"));
		SignedIn.settle();
	}

	@Test
	public void optionsMenuAboutShowsTheAboutScreenWithItsLink() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		assertTrue(shadowOf(menu).clickMenuItem(R.id.mbraceAbout));
		SignedIn.settle();
		Fragment about = SignedIn.shown(menu, "tag_about_fragment");
		assertTrue(about instanceof AboutFragment);
		TextView help = (TextView) about.getView().findViewById(R.id.about_text5);
		// The help text holds the phone link as a URLSpan, and the LinkMovementMethod makes the
		// link clickable.
		URLSpan[] links = ((Spanned) help.getText()).getSpans(0, help.length(), URLSpan.class);
		assertEquals("tel:4000000000", links[0].getURL());
		assertTrue(help.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void optionsMenuLogoutClearsTheSessionAndReturnsToTheLoginScreen() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		// Logout finishes the menu, clears the session account number and sets the logout flag.
		assertTrue(shadowOf(menu).clickMenuItem(R.id.mbraceLogout));
		SignedIn.settle();
		assertTrue(menu.isFinishing());
		assertNull(SessionManager.getAccountNumber());
		assertTrue(AccountPrefs.isLogout());
	}

	@Test
	public void optionsMenuExitLogsOutAndGoesToTheHomeScreen() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		assertTrue(shadowOf(menu).clickMenuItem(R.id.mbraceExit));
		SignedIn.settle();
		assertTrue(menu.isFinishing());
		assertNull(SessionManager.getAccountNumber());
		// Exit, unlike logout, also starts a HOME-category intent, which leaves the app for the
		// launcher.
		Intent home = shadowOf(menu).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void tenIdleMinutesShowTheSessionMessageAndLogOut() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		// Nine idle minutes stay under the ten-minute limit, so no session dialog appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		assertNull(SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		// a touch restarts the 10 minutes
		long now = android.os.SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		// After the touch the timer counts from zero again. Nine more minutes, eighteen since
		// start, still show nothing. One minute and one second more, ten minutes and one second
		// after the touch, brings up the session message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		assertNull(SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
		assertEquals(menu.getString(R.string.session), SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		// The dialog's button logs out in the same way as the options-menu logout.
		SignedIn.clickDialogButton(menu, "tag_message_dialog_fragment");
		assertTrue(menu.isFinishing());
		assertNull(SessionManager.getAccountNumber());
		assertTrue(AccountPrefs.isLogout());
	}

	@Test
	public void tenIdleMinutesOnTheSecurityLayerShowTheSessionMessage() throws Exception {
		SignedIn.signIn("1000000001", "1234");
		// Started with the phone-number extra, the security layer enforces the same ten-minute
		// idle limit as the menu.
		SecurityLayerActivity security = Robolectric.buildActivity(SecurityLayerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SecurityLayerActivity.class)
						.putExtra("tag_message_notification_add_fragment", true)).setup().get();
		SignedIn.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
		assertEquals(security.getString(R.string.session), SignedIn.dialogText(security, "tag_message_dialog_fragment"));
		SignedIn.clickDialogButton(security, "tag_message_dialog_fragment");
		assertTrue(security.isFinishing());
		assertNull(SessionManager.getAccountNumber());
	}

	@Test
	public void subscriptionEndingWithin90DaysIsRemindedOncePerAccount() throws Exception {
		SignedIn.signIn("1000000003", "3333"); // ends in 60 days
		ActivityController<MenuActivityChina> first = SignedIn.start();
		// Sixty days left is inside 90 but outside 30, so the 90-day text is shown.
		assertEquals(first.get().getString(R.string.ninetyDaysExpire),
				SignedIn.dialogText(first.get(), "tag_message_dialog_fragment"));
		SignedIn.clickDialogButton(first.get(), "tag_message_dialog_fragment");
		// The first menu is destroyed and a new one started. The flag stored when the reminder was
		// shown must keep the dialog from appearing a second time.
		first.pause().stop().destroy();
		MenuActivityChina again = SignedIn.start().get();
		assertNull(SignedIn.dialogText(again, "tag_message_dialog_fragment"));
	}

	@Test
	public void subscriptionEndingWithin30DaysShowsThe30DayReminder() throws Exception {
		// Twenty-five days left is inside 30, so the 30-day text is shown. The 90-day and 30-day
		// flags are both stored for the account.
		SignedIn.signIn("1000000001", "1234"); // ends in 25 days
		MenuActivityChina menu = SignedIn.start().get();
		assertEquals(menu.getString(R.string.thirtyDaysExpire), SignedIn.dialogText(menu, "tag_message_dialog_fragment"));
		assertTrue(AccountPrefs.isExpired90("1000000001"));
		assertTrue(AccountPrefs.isExpired30("1000000001"));
	}

	@Test
	public void languageChangeBroadcastRelabelsTheTabs() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		// The first tab is given a wrong label so the broadcast's effect can be seen. The receiver
		// must restore the label from resources.
		menu.getSupportActionBar().getTabAt(0).setText("stale");
		menu.sendBroadcast(new Intent("com.hti.activity.LANGUAGE_CHANGED"));
		SignedIn.settle();
		assertEquals(" Home", menu.getSupportActionBar().getTabAt(0).getText().toString());
	}
}
