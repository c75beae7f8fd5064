package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.ActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TelematicsServer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityChinaTest {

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
	public void tabs() throws Exception {
		MenuActivityChina menu = SignedIn.menu("1000000001", "1234").get();
		ActionBar bar = menu.getSupportActionBar();
		assertEquals(5, bar.getTabCount());
		for (int i = 0; i < bar.getTabCount(); i++) System.out.println("TAB " + bar.getTabAt(i).getText());
		assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("tag_home_fragment"));
	}
}
