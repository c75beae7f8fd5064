/*
 * Stand-in for the vehicle telematics server: the back end that signs users in, registers phones
 * and commands cars (horn and lights, doors, locate, destinations, PHEV charge and climate). The
 * real server is not rebuilt. This small program answers the app's services on 127.0.0.1 with
 * JSON computed from each request (body, Basic credentials), from its data files (default
 * stubs/server/data, or the system property stubs.server.data) and from the state that requests
 * change, which it keeps in memory (door state, registration codes, locate transactions,
 * destinations sent, departure time, passed locations). It also stands in
 * for the SMS/e-mail gateway: each registration code it makes is written to its log (stdout).
 * One log line per request.
 *
 * Run: java -cp <classes>:gson-2.11.0.jar:bcprov-jdk18on-1.80.jar:bcpkix-jdk18on-1.80.jar:bcutil-jdk18on-1.80.2.jar
 *      stubs.server.TelematicsServer [port]     (port 8085 by default; binds 127.0.0.1 only)
 *
 * Routing: the app takes each service URL from the asset application.china.PROD.properties. The
 * server routes by the last path segment of the URL, case ignored, which may be the service name,
 * the property key, or the key without "vtiUrl" (so /HORN_LIGHTS, /vtiUrlFlashLights and
 * /FlashLights are the same):
 *   FORCE_UPGRADE           vtiUrlGetAppVersionData      PHEV_RCS_DATA           vtiUrlGetPHEVStateReport
 *   AUTHORIZATION_SERVICE   vtiUrlAuthenticate           PHEV_DEPARTURE_TIME     vtiUrlSetDepartureTime
 *   GET_ASSET_DETAILS       vtiUrlGetAssetDetails        HORN_LIGHTS             vtiUrlFlashLights
 *   GET_DELIVERY_METHOD     vtiUrlGetDeliveryMethods     DOOR_LOCK               vtiUrlDoorLockMethod
 *   MOBILE_DEVICE_PAIRING   vtiUrlRegistration           DOOR_UNLOCK             vtiUrlDoorUnlockMethod
 *   GETCERTID               vtiUrlGetCertID              INITIATE_VEHICLE_LOCATE vtiUrlLocateVehicle
 *   VALIDATE_REGISTRATION   vtiUrlValidateRegistration   POLLING_VEHICLE_LOCATE  vtiUrlLocateVehicleFinalReq
 *   SEARCH_POI              vtiUrlSearchPOI              SEND_TO_BENZ            vtiUrlSendDestination
 *   SELLING_DEALER          vtiUrlQueryDealerInfo        SEARCH_DEALER           vtiUrlSearchDealer
 *   ACCOUNT_DETAILS         vtiUrlAccountInfo            PASS_CURRENT_LOCATION   vtiUrlPassLocation
 *   legal                   legalDocumentUrl (an HTML page, GET; also any path under /legal/)
 * A malformed body or missing credentials is answered with HTTP 400 and {"ErrorCode": ...}, as the
 * app's ErrorManager reads it; an unknown path with 404. An account whose data says
 * "deviceCertificate": "expired" gets ErrorCode 4230005 (expired certificate) for GET_ASSET_DETAILS
 * until it registers a device again.
 *
 * Times in PHEV_RCS_DATA are UTC, as app/core/TimeFormatter reads them: LastSyncTime as
 * "yyyy-MM-dd HH:mm:ss", the others (graph points, end of charge, departure) as
 * "yyyy-MM-dd'T'HH:mm:ss'Z'".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TelematicsServer {

	private static final String[][] ROUTES = {
			{"FORCE_UPGRADE", "vtiUrlGetAppVersionData"}, {"AUTHORIZATION_SERVICE", "vtiUrlAuthenticate"},
			{"GET_ASSET_DETAILS", "vtiUrlGetAssetDetails"}, {"GET_DELIVERY_METHOD", "vtiUrlGetDeliveryMethods"},
			{"MOBILE_DEVICE_PAIRING", "vtiUrlRegistration"}, {"GETCERTID", "vtiUrlGetCertID"},
			{"VALIDATE_REGISTRATION", "vtiUrlValidateRegistration"}, {"HORN_LIGHTS", "vtiUrlFlashLights"},
			{"DOOR_LOCK", "vtiUrlDoorLockMethod"}, {"DOOR_UNLOCK", "vtiUrlDoorUnlockMethod"},
			{"INITIATE_VEHICLE_LOCATE", "vtiUrlLocateVehicle"}, {"POLLING_VEHICLE_LOCATE", "vtiUrlLocateVehicleFinalReq"},
			{"SEARCH_POI", "vtiUrlSearchPOI"}, {"SEND_TO_BENZ", "vtiUrlSendDestination"},
			{"SELLING_DEALER", "vtiUrlQueryDealerInfo"}, {"SEARCH_DEALER", "vtiUrlSearchDealer"},
			{"ACCOUNT_DETAILS", "vtiUrlAccountInfo"}, {"PASS_CURRENT_LOCATION", "vtiUrlPassLocation"},
			{"PHEV_RCS_DATA", "vtiUrlGetPHEVStateReport"}, {"PHEV_DEPARTURE_TIME", "vtiUrlSetDepartureTime"},
			{"LEGAL", "legalDocumentUrl"}};
	private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final DateTimeFormatter UTC_TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
	private static final DateTimeFormatter UTC_SYNC_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Map<String, String> routes = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final long started = System.currentTimeMillis();
	private final Path dataDir;
	private final JsonObject config;
	private final List<JsonObject> accounts = new ArrayList<>();
	private final List<JsonObject> dealers = new ArrayList<>();
	private final List<JsonObject> pois = new ArrayList<>();
	private final StandInCa ca;
	/** Registration codes per account, newest last: {code, issued, superseded}. */
	private final Map<String, List<JsonObject>> codes = new HashMap<>();
	private final Set<String> certIds = new HashSet<>();
	private final Map<String, JsonObject> locates = new HashMap<>();
	private final Map<String, Deque<JsonObject>> destinations = new HashMap<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private HttpServer http;
	private ExecutorService executor;

	private record Reply(int status, String type, String body, String note) {
	}

	private TelematicsServer(Path dataDir) throws Exception {
		this.dataDir = dataDir;
		config = read("server.json").getAsJsonObject();
		read("accounts.json").getAsJsonArray().forEach(e -> accounts.add(e.getAsJsonObject()));
		read("dealers.json").getAsJsonArray().forEach(e -> dealers.add(e.getAsJsonObject()));
		read("pois.json").getAsJsonArray().forEach(e -> pois.add(e.getAsJsonObject()));
		for (String[] route : ROUTES) {
			routes.put(route[0].toLowerCase(Locale.ROOT), route[0]);
			routes.put(route[1].toLowerCase(Locale.ROOT), route[0]);
			routes.put(route[1].replaceFirst("^vtiUrl", "").toLowerCase(Locale.ROOT), route[0]);
		}
		ca = new StandInCa();
	}

	/** Starts on 127.0.0.1:port (0 = any free port) with the data directory of the system property or the default. */
	public static TelematicsServer start(int port) throws Exception {
		return start(port, System.getProperty("stubs.server.data", "stubs/server/data"));
	}

	public static TelematicsServer start(int port, String dataDir) throws Exception {
		TelematicsServer server = new TelematicsServer(Paths.get(dataDir));
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.executor = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "telematics-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.http.setExecutor(server.executor);
		server.http.createContext("/", server::exchange);
		server.http.start();
		server.log("listening on http://127.0.0.1:" + server.port() + "/ with data from " + server.dataDir.toAbsolutePath());
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The log lines written so far (requests and gateway messages). */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	/** The registration code last sent for the account, as the SMS/e-mail gateway delivered it; null if none. */
	public synchronized String registrationCode(String accountId) {
		List<JsonObject> list = codes.get(accountId);
		return list == null || list.isEmpty() ? null : s(list.get(list.size() - 1), "code");
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
	}

	// ---------------------------------------------------------------- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String service = path.startsWith("/legal/") ? "LEGAL" : routes.get(path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT));
		byte[] in = ex.getRequestBody().readAllBytes();
		Reply reply;
		try {
			if (service == null) {
				reply = new Reply(404, "application/json", "{\"ErrorCode\":\"\"}", "unknown path");
			} else if (service.equals("LEGAL")) {
				reply = new Reply(200, "text/html; charset=utf-8", s(config, "legalDocument"), "legal document");
			} else {
				JsonObject body = in.length == 0 ? new JsonObject()
						: JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
				synchronized (this) {
					reply = dispatch(service, body, ex.getRequestHeaders());
				}
			}
		} catch (RuntimeException e) {
			reply = error(400, "6130001", "bad request: " + e);
		}
		log(ex.getRequestMethod() + " " + path + (service == null ? "" : " [" + service + "]") + " -> "
				+ reply.status() + " " + reply.note());
		byte[] out = reply.body().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply.type());
		ex.sendResponseHeaders(reply.status(), out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private Reply dispatch(String service, JsonObject b, Headers headers) {
		switch (service) {
			case "FORCE_UPGRADE": return forceUpgrade(b);
			case "AUTHORIZATION_SERVICE": return authorization(b, headers.getFirst("Authorization"));
			case "GET_ASSET_DETAILS": return assetDetails(b);
			case "GET_DELIVERY_METHOD": return deliveryMethod(b);
			case "MOBILE_DEVICE_PAIRING": return pairing(b);
			case "GETCERTID": return certId(b);
			case "VALIDATE_REGISTRATION": return validateRegistration(b);
			case "HORN_LIGHTS": return hornLights(b);
			case "DOOR_LOCK": return door(b, true);
			case "DOOR_UNLOCK": return door(b, false);
			case "INITIATE_VEHICLE_LOCATE": return initiateLocate(b);
			case "POLLING_VEHICLE_LOCATE": return pollLocate(b);
			case "SEARCH_POI": return searchPoi(b);
			case "SEND_TO_BENZ": return sendToCar(b);
			case "SELLING_DEALER": return sellingDealer(b);
			case "SEARCH_DEALER": return searchDealer(b);
			case "ACCOUNT_DETAILS": return accountDetails(b);
			case "PASS_CURRENT_LOCATION": return passLocation(b);
			case "PHEV_RCS_DATA": return rcsData(b);
			default: return departureTime(b);
		}
	}

	// ---------------------------------------------------------------- sign-in and registration

	private Reply forceUpgrade(JsonObject b) {
		JsonObject versions = (JsonObject) ci(config.getAsJsonObject("appVersions"), s(b, "Data", "ApplicationSystem"));
		JsonObject r = new JsonObject();
		if (versions == null) {
			r.add("Response", status("1001", "FAILURE", "Unknown application system", null));
		} else {
			JsonObject data = new JsonObject();
			data.addProperty("LastSupportedVersionBuiltDate", versions.get("LastSupportedVersionBuiltDate").getAsInt());
			data.addProperty("CurrentVersionBuiltDate", versions.get("CurrentVersionBuiltDate").getAsInt());
			r.add("Data", data);
			r.add("Response", status("2000", "SUCCESS", "Success", null));
		}
		r.add("context", context(b));
		return ok(r, versions == null ? "unknown system" : "versions " + versions);
	}

	private Reply authorization(JsonObject b, String authorization) {
		String[] credentials = basic(authorization);
		if (credentials == null) {
			return error(400, "4130001", "no Basic credentials");
		}
		JsonObject account = account(credentials[0]);
		boolean valid = account != null && s(account, "pin").equals(credentials[1]);
		JsonObject r = new JsonObject();
		r.add("Response", valid ? status("2000", "SUCCESS", "Authorized", b.getAsJsonObject("Data"))
				: status("1010", "FAILURE", "Invalid Credentials", b.getAsJsonObject("Data")));
		r.add("context", context(b));
		return ok(r, "account " + credentials[0] + (valid ? " authorized" : " invalid credentials"));
	}

	private Reply assetDetails(JsonObject b) {
		String id = s(b, "Data", "AccountID");
		JsonObject account = account(id);
		JsonObject r = new JsonObject();
		String note;
		if (account == null) {
			r.add("Response", status("1010", "FAILURE", "Invalid Credentials", b.getAsJsonObject("Data")));
			note = "unknown account " + id;
		} else if (bool(account, "locked")) {
			r.add("Response", status("1010", "FAILURE", "User Locked", b.getAsJsonObject("Data")));
			note = "account " + id + " locked";
		} else if ("expired".equals(s(account, "deviceCertificate"))) {
			return error(400, "4230005", "account " + id + " device certificate expired");
		} else {
			JsonObject data = account.getAsJsonObject("asset").deepCopy();
			data.addProperty("AccountID", id);
			data.addProperty("SubscriberEndDate", LocalDate.now().plusDays(num(account, "subscriberEndDays").longValue()).toString());
			data.add("Phones", wrap("Phone", contacts(account, "phones", "P")));
			data.add("Emails", wrap("Email", contacts(account, "emails", "E")));
			r.add("Data", data);
			r.add("Response", status("2000", "SUCCESS", "Success", b.getAsJsonObject("Data")));
			note = "account " + id;
		}
		r.add("context", context(b));
		return ok(r, note);
	}

	private Reply deliveryMethod(JsonObject b) {
		String id = s(b, "Data", "AccountID");
		JsonObject account = account(id);
		JsonObject data = new JsonObject();
		data.add("Emails", wrap("Email", account == null ? new JsonArray() : contacts(account, "emails", "E")));
		data.add("Phones", wrap("Phone", account == null ? new JsonArray() : contacts(account, "phones", "P")));
		data.addProperty("PreviousRegistrationIndicator", account != null && account.has("devices") ? "Y" : "N");
		JsonObject r = new JsonObject();
		r.add("Data", data);
		r.add("Response", account == null ? status("1010", "FAILURE", "Invalid Credentials", b.getAsJsonObject("Data"))
				: status("2000", "SUCCESS", "Success", b.getAsJsonObject("Data")));
		r.add("context", context(b));
		return ok(r, account == null ? "unknown account " + id : "account " + id);
	}

	private Reply pairing(JsonObject b) {
		String id = s(b, "Data", "UserId");
		String token = s(b, "Data", "CommunicationToken");
		JsonObject account = account(id);
		JsonObject recipient = null;
		if (account != null) {
			for (JsonElement e : contacts(account, "phones", "P")) {
				recipient = token != null && token.equals(s(e.getAsJsonObject(), "CommunicationToken")) ? e.getAsJsonObject() : recipient;
			}
			for (JsonElement e : contacts(account, "emails", "E")) {
				recipient = token != null && token.equals(s(e.getAsJsonObject(), "CommunicationToken")) ? e.getAsJsonObject() : recipient;
			}
		}
		JsonObject r = new JsonObject();
		r.add("context", context(b));
		if (recipient == null) {
			r.add("Response", status(account == null ? "1010" : "1001", "FAILURE",
					account == null ? "Invalid Credentials" : "Unknown delivery method", null));
			return ok(r, account == null ? "unknown account " + id : "unknown token " + token);
		}
		String code = String.format("%06d", random.nextInt(1_000_000));
		List<JsonObject> list = codes.computeIfAbsent(id, k -> new ArrayList<>());
		list.forEach(c -> c.addProperty("superseded", true));
		JsonObject entry = new JsonObject();
		entry.addProperty("code", code);
		entry.addProperty("issued", System.currentTimeMillis());
		entry.addProperty("superseded", false);
		list.add(entry);
		String to = recipient.has("Number") ? "SMS to " + s(recipient, "Number") : "e-mail to " + s(recipient, "Address");
		log("[gateway] " + to + ": registration code " + code + " for account " + id + " (valid "
				+ num(config, "registrationCodeMinutes").intValue() + " min)");
		r.add("Response", status("2000", "SUCCESS", "Registration code sent", null));
		return ok(r, "code sent for account " + id);
	}

	private Reply certId(JsonObject b) {
		String certId = "CID" + Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase(Locale.ROOT);
		certIds.add(certId);
		JsonObject r = new JsonObject();
		r.addProperty("CertId", certId);
		r.addProperty("ApplicationName", s(b, "context", "ApplicationName"));
		// this service names its status block in lower case; the app's parser capitalises it
		r.add("response", status("2000", "SUCCESS", "Success", null));
		r.add("context", context(b));
		return ok(r, "cert id " + certId);
	}

	private Reply validateRegistration(JsonObject b) {
		String id = s(b, "Data", "UserID");
		String typed = s(b, "Data", "RegistrationCode");
		JsonObject account = account(id);
		JsonObject r = new JsonObject();
		r.add("context", context(b));
		JsonObject match = null;
		for (JsonObject c : codes.getOrDefault(id, List.of())) {
			match = typed != null && typed.trim().equals(s(c, "code")) ? c : match;
		}
		long validMs = num(config, "registrationCodeMinutes").longValue() * 60_000L;
		if (account == null) {
			r.add("Response", status("1010", "FAILURE", "Invalid Credentials", null));
			return ok(r, "unknown account " + id);
		} else if (match == null) {
			r.add("Response", status("1414", "FAILURE", "Invalid registration code", null));
			return ok(r, "wrong code for account " + id);
		} else if (bool(match, "superseded") || System.currentTimeMillis() - num(match, "issued").longValue() > validMs) {
			r.add("Response", status("1415", "FAILURE", "Registration code expired", null));
			return ok(r, "expired code for account " + id);
		}
		String chain;
		try {
			String csrPem = new String(decode(s(b, "Data", "CSR")), StandardCharsets.UTF_8);
			var csr = StandInCa.parseCsr(csrPem);
			String cn = csr.getSubject().getRDNs(org.bouncycastle.asn1.x500.style.BCStyle.CN)[0].getFirst().getValue().toString();
			int slash = cn.lastIndexOf('/');
			if (slash < 0 || !certIds.contains(cn.substring(0, slash)) || !cn.substring(slash + 1).equals(id)) {
				return error(400, "4330007", "CSR common name " + cn + " does not name an issued cert id and account " + id);
			}
			chain = ca.sign(csr);
		} catch (Exception e) {
			return error(400, "4330007", "invalid CSR: " + e);
		}
		codes.remove(id);
		String deviceId = "DEV" + Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase(Locale.ROOT);
		if (!account.has("devices")) {
			account.add("devices", new JsonArray());
		}
		account.getAsJsonArray("devices").add(deviceId);
		account.remove("deviceCertificate");
		JsonObject data = new JsonObject();
		data.addProperty("UniqueDeviceID", deviceId);
		data.addProperty("Cert", Base64.getUrlEncoder().encodeToString(chain.getBytes(StandardCharsets.UTF_8)));
		data.addProperty("DeviceName", s(b, "Data", "DeviceName"));
		r.add("Data", data);
		r.add("Response", status("2000", "SUCCESS", "Device registered", null));
		return ok(r, "account " + id + " device " + deviceId + " registered, certificate issued");
	}

	// ---------------------------------------------------------------- vehicle commands

	private Reply hornLights(JsonObject b) {
		JsonObject account = accountBy("DeviceID", s(b, "tcuId"));
		String failure = account == null ? "Unknown TCU" : bool(account, "locked") ? "User Locked"
				: !"TCU2".equals(s(account, "asset", "DeviceType")) ? "Not supported by the TCU"
				: !bool(account, "vehicle", "reachable") ? "Vehicle not reachable" : null;
		JsonObject r = new JsonObject();
		r.addProperty("responseCode", failure == null ? "2000" : bool(account, "locked") ? "1011" : "1001");
		r.addProperty("responseDescription", failure == null ? "opSuccess" : failure);
		r.addProperty("responseStatus", failure == null ? "TOS Received" : "Failure");
		return ok(r, failure == null ? "vehicle " + s(account, "asset", "VIN") + " flashes " + s(b, "flashTime") + " s" : failure);
	}

	/** "1010" for a wrong PIN; "1011" for an account its data marks locked (or commandsLocked: it signs in, its door commands are refused). */
	private Reply door(JsonObject b, boolean lock) {
		JsonObject account = account(s(b, "accountNum"));
		account = account != null ? account : accountBy("VIN", s(b, "vin"));
		String code;
		String message;
		if (account == null) {
			code = "1010";
			message = "Invalid Credentials";
		} else if (bool(account, "locked") || bool(account, "commandsLocked")) {
			code = "1011";
			message = "User Locked";
		} else if (!"RDL".equals(s(account, "asset", "DoorLockCapability"))) {
			code = "1001";
			message = "Remote door lock not supported";
		} else if (!s(account, "pin").equals(s(b, "pin"))) {
			code = "1010";
			message = "Invalid Credentials";
		} else if (!bool(account, "vehicle", "reachable")) {
			code = "1001";
			message = "Vehicle not reachable";
		} else {
			account.getAsJsonObject("vehicle").addProperty("doorsLocked", lock);
			code = "2000";
			message = null;
		}
		JsonObject r = new JsonObject();
		r.addProperty("transactionId", s(b, "transactionId"));
		r.addProperty("responseCode", code);
		r.addProperty("responseDescription", message == null ? "opSuccess" : "opFailure");
		r.addProperty("errorCode", message == null ? "" : code);
		r.addProperty("errorMessage", message == null ? "" : message);
		r.addProperty("startDate", LocalDateTime.now().format(LOCAL));
		r.addProperty("targetName", "GW");
		return ok(r, message == null ? "vehicle " + s(account, "asset", "VIN") + (lock ? " locked" : " unlocked") : code + " " + message);
	}

	private Reply initiateLocate(JsonObject b) {
		JsonObject account = accountBy("DeviceID", s(b, "tcuId"));
		boolean can = account != null && !bool(account, "locked") && bool(account, "vehicle", "reachable");
		JsonObject r = new JsonObject();
		String txn = "LOC" + Long.toHexString(random.nextLong() & Long.MAX_VALUE).toUpperCase(Locale.ROOT);
		if (can) {
			JsonObject locate = new JsonObject();
			locate.addProperty("account", s(account, "AccountID"));
			locate.addProperty("latitude", s(b, "latitude"));
			locate.addProperty("longitude", s(b, "longitude"));
			locate.addProperty("polls", 0);
			locates.put(txn, locate);
		}
		r.addProperty("responseCode", can ? "TOS Received" : "1001");
		r.addProperty("responseDescription", can ? "opSuccess" : "opFailure");
		r.addProperty("targetName", "GW");
		r.addProperty("tcuId", s(b, "tcuId"));
		r.addProperty("type", "locate");
		r.addProperty("transactionId", can ? txn : "");
		return ok(r, can ? "transaction " + txn : "vehicle unknown, locked or not reachable");
	}

	private Reply pollLocate(JsonObject b) {
		String txn = s(b, "transactionId");
		JsonObject locate = txn == null ? null : locates.get(txn);
		JsonObject r = new JsonObject();
		r.addProperty("transactionId", txn);
		r.addProperty("targetName", "GW");
		String error = "";
		if (locate == null) {
			error = "1001";
		} else {
			int polls = locate.get("polls").getAsInt() + 1;
			locate.addProperty("polls", polls);
			JsonObject vehicle = account(s(locate, "account")).getAsJsonObject("vehicle");
			Double phoneLat = num(locate, "latitude");
			Double phoneLon = num(locate, "longitude");
			if (polls <= num(vehicle, "locatePendingPolls").intValue()) {
				error = "1004";
			} else if (phoneLat != null && phoneLon != null
					&& km(phoneLat, phoneLon, num(vehicle, "latitude"), num(vehicle, "longitude")) > num(vehicle, "locateMaxDistanceKm")) {
				error = "1008";
			} else {
				r.addProperty("latitude", s(vehicle, "latitude"));
				r.addProperty("longitude", s(vehicle, "longitude"));
				r.addProperty("heading", s(vehicle, "heading"));
				r.addProperty("tcuMSDate", String.valueOf(System.currentTimeMillis()));
			}
		}
		r.addProperty("error", error);
		r.addProperty("status", error.isEmpty() ? "complete" : error.equals("1004") ? "pending" : "failed");
		r.addProperty("description", error.isEmpty() ? "opSuccess" : error.equals("1004") ? "inProgress" : "opFailure");
		return ok(r, error.isEmpty() ? "vehicle at " + s(r, "latitude") + "," + s(r, "longitude") : "error " + error);
	}

	private Reply departureTime(JsonObject b) {
		JsonObject account = accountBy("VIN", s(b, "Data", "VIN"));
		JsonObject phev = account == null ? null : account.getAsJsonObject("vehicle").getAsJsonObject("phev");
		String flag = s(b, "Data", "ActivationFlag");
		String time = s(b, "Data", "DepartureTime");
		String failure = phev == null ? "No PHEV with this VIN" : !"Y".equals(flag) && !"N".equals(flag) ? "ActivationFlag must be Y or N"
				: "Y".equals(flag) && (time == null || time.isBlank()) ? "DepartureTime missing"
				: !bool(account, "vehicle", "reachable") ? "Vehicle not reachable" : null;
		if (failure == null) {
			phev.addProperty("departureActive", "Y".equals(flag));
			if (time != null && !time.isBlank()) {
				Long at = parseTime(time);
				phev.addProperty("departureTime", at == null ? time : format(at));
			}
			phev.addProperty("departureTrace", s(b, "Data", "TraceID"));
		}
		JsonObject status = new JsonObject();
		status.addProperty("ResponseCode", failure == null ? "2000" : "1001");
		status.addProperty("ResponseStatus", failure == null ? "SUCCESS" : "FAILURE");
		status.addProperty("ResponseDescription", failure == null ? "Departure time set" : failure);
		status.addProperty("TraceID", s(b, "Data", "TraceID"));
		status.addProperty("TraceTimestamp", s(b, "Data", "TraceTimestamp"));
		JsonObject data = new JsonObject();
		data.addProperty("ActivationFlag", failure == null ? flag : "");
		JsonObject r = new JsonObject();
		r.add("Response", status);
		r.add("Data", data);
		return ok(r, failure == null ? "departure " + s(phev, "departureTime") + " active " + flag : failure);
	}

	private Reply rcsData(JsonObject b) {
		JsonObject account = accountBy("VIN", s(b, "Data", "VIN"));
		JsonObject phev = account == null ? null : account.getAsJsonObject("vehicle").getAsJsonObject("phev");
		JsonObject status = new JsonObject();
		status.addProperty("ResponseCode", phev == null ? "1001" : "2000");
		status.addProperty("ResponseStatus", phev == null ? "FAILURE" : "Success");
		status.addProperty("ResponseDescription", phev == null ? "No state report for this VIN" : "State report");
		JsonObject r = new JsonObject();
		r.add("response", status);
		JsonObject d = new JsonObject();
		r.add("Data", d);
		if (phev == null) {
			return ok(r, "no PHEV state for VIN " + s(b, "Data", "VIN"));
		}
		double rate = num(phev, "chargeRatePercentPerHour") / 3_600_000d;
		double startSoc = num(phev, "chargeStartSOC");
		long now = System.currentTimeMillis();
		long lastSync = now - num(phev, "lastSyncMinutesAgo").longValue() * 60_000L;
		boolean charging = bool(phev, "chargingActive");
		double soc = charging ? Math.max(startSoc, Math.min(100, num(phev, "stateOfCharge") + rate * (lastSync - started)))
				: num(phev, "stateOfCharge");
		charging = charging && soc < 100 && rate > 0;
		long chargeStart = charging ? lastSync - (long) ((soc - startSoc) / rate) : 0;
		long fullAt = charging ? lastSync + (long) ((100 - soc) / rate) : 0;
		boolean departureActive = bool(phev, "departureActive");
		Long departure = parseTime(s(phev, "departureTime"));
		d.addProperty("LastSyncTime", UTC_SYNC_TIME.format(Instant.ofEpochMilli(lastSync)));
		d.addProperty("ChargingActive", charging ? "Y" : "N");
		d.addProperty("StateOfCharge", String.valueOf((int) soc));
		d.addProperty("SOCProfile", "100");
		d.addProperty("ChargeStartSOC", charging ? String.valueOf((int) startSoc) : "");
		d.addProperty("ChargeStartTime", charging ? format(chargeStart) : "");
		d.addProperty("EndOfChargeTime", charging ? format(fullAt) : "");
		d.addProperty("RangeElectric", String.valueOf(Math.round(num(phev, "rangeElectricFullKm") * soc / 100)));
		d.addProperty("RangeLiquid", s(phev, "rangeLiquidKm"));
		d.addProperty("TankLevelPercent", s(phev, "tankLevelPercent"));
		d.addProperty("ChargingStationProximity", charging ? "Y" : "N");
		d.addProperty("DepartureTime", s(phev, "departureTime"));
		d.addProperty("DepartureTimeStatus", departureActive ? "1" : "0");
		d.addProperty("DepartureTimeSOC", departure == null ? "" : String.valueOf(socAt(soc, lastSync, rate, charging, departure)));
		d.addProperty("DepartureEpochTime", departure == null ? "" : String.valueOf(departure / 1000));
		d.addProperty("DepartureSOCEpochTime", charging ? String.valueOf(fullAt / 1000) : "");
		d.addProperty("PrecondAtDeparture", departureActive ? "Y" : "N");
		d.addProperty("PrecondAtDepartureTransID", phev.has("departureTrace") ? s(phev, "departureTrace") : "");
		d.addProperty("PrecondAtDepartureInSync", "Y");
		d.addProperty("PrecondError", s(phev, "precondError"));
		JsonArray points = new JsonArray();
		if (charging) {
			List<long[]> times = new ArrayList<>();
			for (long t = chargeStart; t < fullAt; t += 30 * 60_000L) {
				times.add(new long[] {t, t == chargeStart ? 0 : 1});
			}
			times.add(new long[] {lastSync, 2});
			times.add(new long[] {fullAt, 3});
			if (departure != null && departureActive && departure >= chargeStart && departure <= fullAt + 12 * 3_600_000L) {
				times.add(new long[] {departure, 4});
			}
			times.sort(Comparator.comparingLong(t -> t[0]));
			String[] labels = {"chargeStart", "", "lastSyncTime", "fullCharge", "deptTime"};
			for (long[] t : times) {
				JsonObject p = new JsonObject();
				p.addProperty("X", format(t[0]));
				p.addProperty("Y", String.valueOf(socAt(soc, lastSync, rate, true, t[0])));
				p.addProperty("Desc", t[1] == 1 ? (t[0] < lastSync ? "actual" : "estimated") : labels[(int) t[1]]);
				points.add(p);
			}
		}
		JsonObject coordinates = new JsonObject();
		coordinates.add("DataCoordinate", points);
		JsonObject graph = new JsonObject();
		graph.add("DataCoordinates", coordinates);
		d.add("GraphData", graph);
		return ok(r, "VIN " + s(b, "Data", "VIN") + " SOC " + (int) soc + (charging ? " charging" : ""));
	}

	private static int socAt(double soc, long lastSync, double rate, boolean charging, long t) {
		return (int) Math.round(charging ? Math.max(0, Math.min(100, soc + rate * (t - lastSync))) : soc);
	}

	// ---------------------------------------------------------------- places and dealers

	private Reply searchPoi(JsonObject b) {
		String term = s(b, "searchTerm");
		Double lat = num(b, "latitude");
		Double lon = num(b, "longitude");
		boolean zh = zh(s(b, "uiLanguage"));
		List<String> tokens = new ArrayList<>();
		for (String t : (term == null ? "" : term).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
			if (!t.isEmpty()) {
				tokens.add(t);
			}
		}
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject poi : pois) {
			StringBuilder text = new StringBuilder();
			poi.entrySet().forEach(e -> text.append(' ').append(e.getValue().getAsString().toLowerCase(Locale.ROOT)));
			if (!tokens.isEmpty() && tokens.stream().allMatch(t -> text.indexOf(t) >= 0)) {
				found.add(poi);
			}
		}
		if (lat != null && lon != null) {
			found.sort(Comparator.comparingDouble(p -> km(lat, lon, num(p, "latitude"), num(p, "longitude"))));
		}
		Double count = num(b, "count");
		found = found.subList(0, Math.min(found.size(), count == null ? 25 : count.intValue()));
		JsonObject r = new JsonObject();
		r.addProperty("searchTerm", term);
		r.addProperty("responseCode", found.isEmpty() ? "1001" : "2000");
		r.addProperty("responseStatus", found.isEmpty() ? "FAILURE" : "SUCCESS");
		r.addProperty("responseDescription", tokens.isEmpty() ? "Search term missing" : found.isEmpty() ? "No results found" : "Success");
		r.addProperty("totalSearch", String.valueOf(found.size()));
		JsonArray list = new JsonArray();
		for (JsonObject poi : found) {
			JsonObject p = copy(poi, zh, "uniqueId", "title", "business=title", "businessURL", "address", "districtName", "city",
					"stateProvince", "postalCode", "countryRegion", "phoneNumber", "latitude", "longitude");
			p.addProperty("distance", lat == null || lon == null ? ""
					: String.format(Locale.ROOT, "%.2f", km(lat, lon, num(poi, "latitude"), num(poi, "longitude"))));
			list.add(p);
		}
		r.add("poiaddressCol", list);
		return ok(r, "'" + term + "': " + found.size() + " result(s)");
	}

	private Reply sendToCar(JsonObject b) {
		JsonObject account = account(s(b, "accountId"));
		Double lat = num(b, "latitude");
		Double lon = num(b, "longitude");
		String failure = account == null ? "Unknown account" : bool(account, "locked") ? "User Locked"
				: lat == null || lon == null || Math.abs(lat) > 90 || Math.abs(lon) > 180 || (lat == 0 && lon == 0) ? "Destination has no coordinates"
				: !"true".equalsIgnoreCase(s(account, "asset", "IsPOICapable")) ? "Vehicle cannot receive destinations"
				: !bool(account, "vehicle", "reachable") ? "Vehicle not reachable" : null;
		JsonObject r = new JsonObject();
		for (String key : new String[] {"accountId", "latitude", "longitude", "oem", "poiAddress", "poiCity", "poiCountry",
				"poiName", "poiState", "poiZip", "website", "transactionId"}) {
			r.addProperty(key, s(b, key));
		}
		r.addProperty("targetName", "HU");
		r.addProperty("responseCode", failure == null ? "2000" : "1001");
		r.addProperty("responseDescription", failure == null ? "Success" : failure);
		if (failure != null) {
			return ok(r, failure);
		}
		JsonObject destination = new JsonObject();
		for (String key : new String[] {"poiName", "poiAddress", "poiCity", "poiState", "poiCountry", "poiZip", "latitude", "longitude"}) {
			destination.addProperty(key, s(b, key));
		}
		destination.addProperty("received", LocalDateTime.now().format(LOCAL));
		Deque<JsonObject> sent = destinations.computeIfAbsent(s(account, "asset", "VIN"), k -> new ArrayDeque<>());
		sent.addFirst(destination);
		while (sent.size() > 10) {
			sent.removeLast();
		}
		return ok(r, "vehicle " + s(account, "asset", "VIN") + " received destination " + destination);
	}

	private Reply sellingDealer(JsonObject b) {
		JsonObject account = account(s(b, "accountId"));
		JsonObject dealer = null;
		for (JsonObject d : dealers) {
			dealer = account != null && s(d, "dealerCode").equals(s(account, "sellingDealer")) ? d : dealer;
		}
		boolean zh = zh(s(b, "uiLanguage"));
		JsonObject r = new JsonObject();
		r.addProperty("responseCode", dealer == null ? "1001" : "2000");
		r.addProperty("responseStatus", dealer == null ? "FAILURE" : "SUCCESS");
		r.addProperty("responseDescription", dealer == null ? "NO DEALER FOUND." : "DEALER INFORMATION FOUND.");
		if (dealer != null) {
			copy(r, dealer, zh, "dealerLegalName=name", "dealerName=name", "salesDealerName=name", "dealerCode",
					"dealerHomePage=homePage", "latitude", "longitude", "mainPhoneNumber=phone", "mainEmailAddress=email", "mainFaxNumber=fax");
			r.addProperty("preferredDealerName", "");
			r.addProperty("language", s(b, "uiLanguage"));
			r.addProperty("targetName", "");
			JsonObject address = copy(dealer, zh, "address1", "address2", "city", "countryCode", "stateProvince=state", "zipcode");
			address.addProperty("addressType", "Sales");
			JsonArray addresses = new JsonArray();
			addresses.add(address);
			r.add("addressCol", addresses);
		}
		return ok(r, dealer == null ? "no selling dealer" : "dealer " + s(dealer, "dealerCode"));
	}

	private Reply searchDealer(JsonObject b) {
		Double lat = num(b, "latitude");
		Double lon = num(b, "longitude");
		boolean zh = zh(s(b, "uiLanguage"));
		List<JsonObject> found = new ArrayList<>();
		if (lat != null && lon != null) {
			for (JsonObject d : dealers) {
				if (km(lat, lon, num(d, "latitude"), num(d, "longitude")) <= num(config, "dealerSearchRadiusKm")) {
					found.add(d);
				}
			}
			found.sort(Comparator.comparingDouble(d -> km(lat, lon, num(d, "latitude"), num(d, "longitude"))));
		}
		JsonObject r = new JsonObject();
		r.addProperty("responseDescription", lat == null || lon == null ? "INVALID COORDINATES."
				: found.isEmpty() ? "NO DEALER FOUND." : "DEALER INFORMATION FOUND.");
		JsonArray list = new JsonArray();
		for (JsonObject d : found) {
			JsonObject l = copy(d, zh, "internalDivision=name", "locationName=name", "address1", "city", "state", "country=countryCode",
					"zipcode", "phoneNumber=phone", "website=homePage", "latitude", "longitude");
			// in miles, as the app's list converts it to kilometres
			l.addProperty("distance", String.format(Locale.ROOT, "%.2f", km(lat, lon, num(d, "latitude"), num(d, "longitude")) / 1.609344));
			list.add(l);
		}
		r.add("dealerLocationCol", list);
		return ok(r, found.size() + " dealer(s) near " + lat + "," + lon);
	}

	// ---------------------------------------------------------------- account and assistance

	private Reply accountDetails(JsonObject b) {
		JsonObject account = account(s(b, "accountId"));
		JsonObject r = new JsonObject();
		r.addProperty("responseDescription", account == null ? "ACCOUNT INFORMATION NOT FOUND." : "ACCOUNT INFORMATION FOUND.");
		if (account != null) {
			r.addProperty("accountName", s(account, "name"));
			r.addProperty("accountStatus", s(account, "status"));
			r.addProperty("email", primary(account, "emails", "Address"));
			r.addProperty("emergencyContact", s(account, "emergencyContact", "name"));
			r.addProperty("emergencyNumber", s(account, "emergencyContact", "number"));
			r.addProperty("primaryNumber", primary(account, "phones", "Number"));
		}
		return ok(r, account == null ? "unknown account " + s(b, "accountId") : "account " + s(account, "AccountID"));
	}

	private Reply passLocation(JsonObject b) {
		JsonObject account = account(s(b, "accountId"));
		Double lat = num(b, "currentLatitude");
		Double lon = num(b, "currentLongitude");
		String failure = account == null ? "Unknown account" : lat == null || lon == null ? "Position missing" : null;
		if (failure == null) {
			JsonObject passed = new JsonObject();
			for (String key : new String[] {"serviceType", "currentLatitude", "currentLongitude", "mobileNumber", "messageCreationTime"}) {
				passed.addProperty(key, s(b, key));
			}
			account.add("lastPassedLocation", passed);
		}
		JsonObject r = new JsonObject();
		r.addProperty("responseCode", failure == null ? "2000" : "1001");
		r.addProperty("responseStatus", failure == null ? "Successfully received" : "Failure");
		r.addProperty("responseDescription", failure == null ? "Location passed to " + s(b, "serviceType") : failure);
		return ok(r, failure == null ? s(b, "serviceType") + " for account " + s(b, "accountId") + " at " + lat + "," + lon : failure);
	}

	// ---------------------------------------------------------------- helpers

	private JsonElement read(String name) throws IOException {
		return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
	}

	private void log(String line) {
		String stamped = LocalDateTime.now().format(LOCAL) + " " + line;
		log.add(stamped);
		System.out.println("[telematics] " + stamped);
	}

	private static Reply ok(JsonObject body, String note) {
		return new Reply(200, "application/json; charset=utf-8", GSON.toJson(body), note);
	}

	private static Reply error(int status, String code, String note) {
		return new Reply(status, "application/json; charset=utf-8", "{\"ErrorCode\":\"" + code + "\"}", "ErrorCode " + code + ": " + note);
	}

	/** The Layer7 status block: code, description, status and the request's tracing. */
	private static JsonObject status(String code, String status, String description, JsonObject requestData) {
		JsonObject r = new JsonObject();
		r.addProperty("ResponseCode", code);
		r.addProperty("ResponseDescription", description);
		r.addProperty("ResponseStatus", status);
		JsonObject tracing = new JsonObject();
		tracing.addProperty("TraceID", s(requestData, "TraceID"));
		tracing.addProperty("TraceTimestamp", LocalDateTime.now().format(LOCAL));
		r.add("Tracing", tracing);
		return r;
	}

	private static JsonObject context(JsonObject request) {
		JsonObject c = new JsonObject();
		for (String key : new String[] {"TransactionId", "ApplicationName", "Timestamp", "Organization", "Region", "SourceName"}) {
			c.addProperty(key, s(request, "context", key));
		}
		return c;
	}

	private JsonObject account(String id) {
		for (JsonObject a : accounts) {
			if (s(a, "AccountID").equals(id)) {
				return a;
			}
		}
		return null;
	}

	private JsonObject accountBy(String assetField, String value) {
		for (JsonObject a : accounts) {
			if (value != null && value.equals(s(a, "asset", assetField))) {
				return a;
			}
		}
		return null;
	}

	/** The account's phones or e-mails as the app's Phone/Email entries, each with its own token. */
	private static JsonArray contacts(JsonObject account, String kind, String prefix) {
		JsonArray out = new JsonArray();
		JsonArray list = account.getAsJsonArray(kind);
		for (int i = 0; i < list.size(); i++) {
			JsonObject c = list.get(i).getAsJsonObject().deepCopy();
			c.addProperty("CommunicationToken", "CT-" + s(account, "AccountID") + "-" + prefix + (i + 1));
			out.add(c);
		}
		return out;
	}

	private static String primary(JsonObject account, String kind, String field) {
		String first = "";
		for (JsonElement e : account.getAsJsonArray(kind)) {
			first = first.isEmpty() ? s(e.getAsJsonObject(), field) : first;
			if ("Y".equals(s(e.getAsJsonObject(), "PrimaryContactIndicator"))) {
				return s(e.getAsJsonObject(), field);
			}
		}
		return first;
	}

	/** Copies "outKey=dataKey" (or "key") values from a data object into a new one, in Chinese where it has them. */
	private static JsonObject copy(JsonObject from, boolean zh, String... keys) {
		return copy(new JsonObject(), from, zh, keys);
	}

	private static JsonObject copy(JsonObject to, JsonObject from, boolean zh, String... keys) {
		for (String key : keys) {
			String[] names = key.split("=");
			to.addProperty(names[0], loc(from, names[names.length - 1], zh));
		}
		return to;
	}

	private static JsonObject wrap(String name, JsonArray list) {
		JsonObject o = new JsonObject();
		o.add(name, list);
		return o;
	}

	/** "Basic base64(account:pin)", standard or URL-safe alphabet; null when absent or malformed. */
	private static String[] basic(String header) {
		if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
			return null;
		}
		try {
			String text = new String(decode(header.substring(6)), StandardCharsets.UTF_8);
			int colon = text.indexOf(':');
			return colon < 0 ? null : new String[] {text.substring(0, colon), text.substring(colon + 1)};
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static byte[] decode(String base64) {
		return Base64.getUrlDecoder().decode(base64.replaceAll("\\s", "").replace('+', '-').replace('/', '_'));
	}

	private static boolean zh(String uiLanguage) {
		return uiLanguage != null && (uiLanguage.toLowerCase(Locale.ROOT).startsWith("zh") || uiLanguage.toLowerCase(Locale.ROOT).startsWith("chin"));
	}

	private static String loc(JsonObject o, String key, boolean zh) {
		String localized = zh ? s(o, key + "Zh") : null;
		return localized != null ? localized : s(o, key);
	}

	private static String format(long millis) {
		return UTC_TIMESTAMP.format(Instant.ofEpochMilli(millis));
	}

	/** Reads the departure time forms the app may send: ISO with or without zone/millis, or a time of day (next occurrence). */
	private static Long parseTime(String text) {
		if (text == null || text.isBlank()) {
			return null;
		}
		String t = text.trim().replace(' ', 'T');
		try {
			return OffsetDateTime.parse(t.replace("Z", "+00:00")).toInstant().toEpochMilli();
		} catch (RuntimeException ignored) {
			// not zoned
		}
		try {
			return LocalDateTime.parse(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (RuntimeException ignored) {
			// not a local date-time
		}
		try {
			LocalDateTime at = LocalDate.now().atTime(LocalTime.parse(t));
			at = at.isBefore(LocalDateTime.now()) ? at.plusDays(1) : at;
			return at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (RuntimeException ignored) {
			return null;
		}
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Key lookup ignoring case, since request classes differ in the case of their field names. */
	private static JsonElement ci(JsonObject o, String key) {
		if (o == null || key == null) {
			return null;
		}
		JsonElement e = o.get(key);
		if (e == null) {
			for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
				e = entry.getKey().equalsIgnoreCase(key) ? entry.getValue() : e;
			}
		}
		return e;
	}

	private static String s(JsonObject o, String... path) {
		JsonElement e = o;
		for (String key : path) {
			e = e != null && e.isJsonObject() ? ci(e.getAsJsonObject(), key) : null;
		}
		return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	private static Double num(JsonObject o, String... path) {
		try {
			return Double.valueOf(s(o, path).trim());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean bool(JsonObject o, String... path) {
		return "true".equalsIgnoreCase(s(o, path));
	}
}
