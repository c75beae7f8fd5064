package com.lanmetor.mb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.security.registration.DeliveryMethodFragment;

import com.lanmetor.mb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TelematicsServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

	private TelematicsServer server;

	@Before
	public void setUp() throws Exception {
		AppRun.reset();
		server = TelematicsServer.start(8085);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void signInWithoutCertificateOpensDeliveryStep() throws Exception {
		LoginPageActivity login = AppRun.startLogin();
		AppRun.signIn(login, "1000000001", "1234");

		SecurityLayerActivity security = AppRun.follow(login, SecurityLayerActivity.class);
		assertTrue(security.getSupportFragmentManager().findFragmentByTag("tag_security_layer_activity")
				instanceof DeliveryMethodFragment);
		assertTrue(server.log().toString().contains("[AUTHORIZATION_SERVICE] -> 200 account 1000000001 authorized"));
		assertTrue(server.log().toString().contains("[GET_DELIVERY_METHOD] -> 200 account 1000000001"));
	}
}
