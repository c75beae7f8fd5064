/*
 * Checks the path a request takes from ServiceRequests and ServiceRequest through the service
 * library to a local HttpServer, and how the replies come back. serve starts a server with one
 * context that records the request path and answers every request with a fixed status and JSON
 * body. sendForceUpgrade builds and executes a FORCE_UPGRADE request and pumps the main looper
 * until an observer gets a String status. The tests then read the parsed reply or the mapped error
 * from the model the service locator holds. The last test checks that a request cancelled right
 * after it is queued never reaches its listeners.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.library.verizon.feature.forceupgrade.ForceUpgradeResponse;
import com.library.verizon.http.request.VerizonNewRestClient;
import com.library.verizon.http.wrapper.VerizonHttpRequest;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.services.VerizonServiceLocator;
import com.library.verizon.util.ServiceLibraryConst.serviceName;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MbraceApplication;

/** A request built by ServiceRequests and sent by ServiceRequest through the library reaches a local server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

	private HttpServer server;
	/**
	 * Path of the latest request, written on the server's thread and read after the status has
	 * arrived.
	 */
	private String requestPath;

	private void serve(int status, String reply) throws Exception {
		// The properties asset points the services at 127.0.0.1:8085.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8085), 0);
		server.createContext("/", exchange -> {
			// Only the path is kept; the query and body are not checked.
			requestPath = exchange.getRequestURI().getPath();
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// The length is the byte count of the UTF-8 body.
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		// Null when a test failed before serve; stop(0) closes at once so the port is free for the
		// next test.
		if (server != null) server.stop(0);
	}

	private List<Object> sendForceUpgrade() throws Exception {
		ServiceRequest request = new ServiceRequest(serviceName.FORCE_UPGRADE);
		request.setReqBody(ServiceRequests.buildRequest(serviceName.FORCE_UPGRADE));
		List<Object> statuses = new ArrayList<>();
		// Observer arguments other than Strings are skipped, so only status texts are collected.
		request.addObserver((model, arg) -> {
			if (arg instanceof String) statuses.add(arg);
		});
		request.execute();
		// Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s, because the
		// reply comes from another thread and its delivery needs the main looper to run.
		for (int i = 0; i < 200 && statuses.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// Empty when no status arrived in time.
		return statuses;
	}

	@Test
	public void forceUpgradeReplyIsParsedAndReported() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MbraceApplication);
		serve(200, "{\"Data\":{\"LastSupportedVersionBuiltDate\":20150101,\"CurrentVersionBuiltDate\":20160101},"
				+ "\"Response\":{\"ResponseCode\":\"2000\",\"ResponseStatus\":\"SUCCESS\"}}");

		// The list's text shows exactly one status, the success text.
		assertEquals("[Response Success]", sendForceUpgrade().toString());
		assertEquals("/vti/GetAppVersionData", requestPath);
		// The parsed reply is read back from the model the locator keeps for the service, not from
		// the observer.
		ServiceModel model = VerizonServiceLocator.getInstance().getModel(app, serviceName.FORCE_UPGRADE);
		ForceUpgradeResponse response = (ForceUpgradeResponse) model.getData(app);
		assertEquals(20160101, response.getData().getCurrentVersionBuiltDate());
		assertEquals(20150101, response.getData().getLastSupportedVersionBuiltDate());
	}

	@Test
	public void serverErrorCodeIsMappedToItsMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		serve(500, "{\"ErrorCode\":\"4230001\"}");

		assertEquals("[Server error]", sendForceUpgrade().toString());
		ServiceModel model = VerizonServiceLocator.getInstance().getModel(app, serviceName.FORCE_UPGRADE);
		// The numeric code from the body is kept, and its description comes from the invalid_user
		// string.
		assertEquals(4230001, model.getSecurityExceptionModel().getErrorCode());
		assertEquals(app.getString(R.string.invalid_user), model.getSecurityExceptionModel().getErrorDescription());
	}

	@Test
	public void cancelledRequestIsNotDelivered() throws Exception {
		serve(200, "{\"Response\":{\"ResponseCode\":\"2000\",\"ResponseStatus\":\"SUCCESS\"}}");
		VerizonNewRestClient client = VerizonNewRestClient.getInstance();
		// Tagged as ServiceController tags every request it sends.
		VerizonHttpRequest request = new VerizonHttpRequest();
		request.setMethod(Request.Method.POST);
		request.setUrl("http://127.0.0.1:8085/vti/GetAppVersionData");
		request.setBody("{}");
		request.setTag(serviceName.FORCE_UPGRADE);
		List<Object> delivered = new ArrayList<>();
		// Both listeners add to the same list, so any delivery, success or error, fails the test.
		request.setResponseListener((req, response) -> delivered.add(response));
		request.setErrorListener((req, response) -> delivered.add(response));
		boolean[] finished = {false};
		// The queue reports cancelled requests as finished too, so the loop can end without any
		// delivery.
		client.mRequestQueue.addRequestFinishedListener(finishedRequest -> finished[0] = true);

		client.addRequest(request, ForceUpgradeResponse.class);
		// Cancelled straight after being queued, before the looper is pumped.
		client.cancel(request);
		for (int i = 0; i < 200 && !finished[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// The request must have finished, so the empty list below is not just a timeout.
		assertTrue(finished[0]);
		assertTrue("a cancelled request reached its listener", delivered.isEmpty());
	}
}
