/*
 * Stand-in for the contact-backup SOAP service of the car's hands-free phone (the server behind the
 * properties upload_contact, check_contact, delete_contact, validate_contact). The real service is
 * not rebuilt. This small program speaks SOAP 1.1 over HTTPS on 127.0.0.1 (port 443 as the
 * properties name it) with its own key and self-signed certificate, kept in the keystore
 * stubs/soap/contact-service.p12 (or the system property stubs.soap.keystore; password
 * "stand-in"); a client trusts it through the JVM's trust store settings
 * (-Djavax.net.ssl.trustStore=stubs/soap/contact-service.p12 -Djavax.net.ssl.trustStorePassword=stand-in).
 *
 * Run: java -cp <test-classes>:<classes>:gson-2.11.0.jar stubs.soap.ContactServer [port]
 *
 * It routes by the SOAP method (the request body's first element, also the URL's last path
 * segment) and answers each in the shape of a .NET web service: <Method>Response, inside it
 * <Method>Result with ReturnCode (200 done, 404 nothing stored, other codes refused) and
 * ReturnMessage, and the method's data:
 *   ValidateContact  param, value             the credentials belong to a hands-free subscriber
 *                                             whose phone number is value
 *   UploadContact    Param, Telephone,        Base64String: gzip + Base64 of the contacts' JSON
 *                    Base64String, AddType    array; AddType 1 replaces the stored copy. T_obj: the
 *                                             rejected contacts (a number that is not 3 to 20
 *                                             digits) as the same JSON, gzip + Base64
 *   CheckContact     Param, inTelephone,      ListEntityUserContact: EntityUserContact elements
 *                    inDateTime               (Name, Tel: EntityUserTel elements with PhoneNum)
 *   DeleteContact    param, telephone         clears the stored copy
 * The credentials (Param) are "whxs|secret|msisdn|password|121", each middle value encrypted as
 * security.crypto.CipherUtil does (AES-128/CBC, key from the salt AppConstants.saltValue, IV
 * first, Base64); secret must be AppConstants.secretSalt, and password the signature of the VIN
 * (app.core.Signer) of the asset with that MSISDN in the telematics stand-in's accounts (default
 * stubs/server/data/accounts.json, or the system property stubs.server.data) whose HandsFreePhone
 * is "Y". The telephone of an upload, check or delete must be the credentials' MSISDN. A request
 * that is no SOAP envelope or names an unknown method is answered with a SOAP Fault (HTTP 500).
 * The contacts are kept in memory per telephone number. One log line per request.
 */
package stubs.soap;

import app.common.AppConstants;
import app.core.Signer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ContactServer {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NS = "http://tempuri.org/";
	static final char[] PASSWORD = "stand-in".toCharArray();
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	/** MSISDN -> VIN of the hands-free subscribers. */
	private final Map<String, String> subscribers = new HashMap<>();
	/** Telephone number -> the stored contacts (name, numbers). */
	private final Map<String, List<Map.Entry<String, List<String>>>> contacts = new HashMap<>();
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private HttpsServer https;
	private ExecutorService executor;

	/** A refused request: its ReturnCode and ReturnMessage. */
	private static final class Refused extends Exception {
		final int code;

		Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** Starts on 127.0.0.1:port with the keystore and accounts of the system properties or the defaults. */
	public static ContactServer start(int port) throws Exception {
		ContactServer server = new ContactServer();
		String accounts = Files.readString(Paths.get(System.getProperty("stubs.server.data", "stubs/server/data"), "accounts.json"));
		for (JsonElement account : JsonParser.parseString(accounts).getAsJsonArray()) {
			JsonObject asset = account.getAsJsonObject().getAsJsonObject("asset");
			if (asset != null && asset.has("MSISDN") && asset.has("VIN") && asset.has("HandsFreePhone")
					&& asset.get("HandsFreePhone").getAsString().equals("Y")) {
				server.subscribers.put(asset.get("MSISDN").getAsString(), asset.get("VIN").getAsString());
			}
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stubs.soap.keystore", "stubs/soap/contact-service.p12")))) {
			keyStore.load(in, PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.https.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.executor = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "contact-service-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.https.setExecutor(server.executor);
		server.https.createContext("/", server::exchange);
		server.https.start();
		server.log("listening on https://127.0.0.1:" + server.https.getAddress().getPort() + "/ with "
				+ server.subscribers.size() + " hands-free subscribers");
		return server;
	}

	public void stop() {
		https.stop(0);
		executor.shutdownNow();
	}

	/** The log lines written so far, one per request. */
	public List<String> log() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	/** The names of the contacts stored for that telephone number, in upload order. */
	public synchronized List<String> contactNames(String telephone) {
		List<String> names = new ArrayList<>();
		for (Map.Entry<String, List<String>> contact : contacts.getOrDefault(telephone, List.of())) {
			names.add(contact.getKey());
		}
		return names;
	}

	/** Stores a contact for that telephone number, as an accepted upload would. */
	public synchronized void put(String telephone, String name, String... numbers) {
		contacts.computeIfAbsent(telephone, t -> new ArrayList<>()).add(Map.entry(name, List.of(numbers)));
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
	}

	private void log(String line) {
		log.add(line);
		System.out.println("[contact-service] " + line);
	}

	// ---------------------------------------------------------------- SOAP

	private void exchange(HttpExchange ex) throws IOException {
		String method = "?";
		int status = 200;
		String reply;
		try {
			Document doc;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
			} catch (Exception e) {
				throw new IllegalArgumentException("the request is no XML document");
			}
			Element envelope = doc.getDocumentElement();
			Element body = child(envelope, ENV, "Body");
			if (!ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName()) || body == null
					|| first(body) == null) {
				throw new IllegalArgumentException("the request is no SOAP 1.1 envelope with a body");
			}
			Element call = first(body);
			method = call.getLocalName();
			Map<String, String> params = new HashMap<>();
			for (Element p = first(call); p != null; p = next(p)) {
				params.put(p.getLocalName(), p.getTextContent());
			}
			StringBuilder data = new StringBuilder();
			int code = 200;
			String message = "OK";
			try {
				synchronized (this) {
					switch (method) {
					case "ValidateContact":
						credentials(params.get("param"), params.get("value"));
						break;
					case "UploadContact":
						code = upload(credentials(params.get("Param"), params.get("Telephone")), params, data);
						break;
					case "CheckContact":
						code = check(credentials(params.get("Param"), params.get("inTelephone")), data);
						message = code == 404 ? "No contacts are stored for this number" : message;
						break;
					case "DeleteContact":
						contacts.remove(credentials(params.get("param"), params.get("telephone")));
						break;
					default:
						throw new IllegalArgumentException("unknown method " + method);
					}
				}
			} catch (Refused r) {
				code = r.code;
				message = r.getMessage();
			}
			reply = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result><ReturnCode>" + code
					+ "</ReturnCode><ReturnMessage>" + escape(message) + "</ReturnMessage>" + data + "</" + method
					+ "Result></" + method + "Response>";
			log(method + " " + code + " " + message);
		} catch (RuntimeException e) {
			status = 500;
			reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(e.getMessage())
					+ "</faultstring></soap:Fault>";
			log(method + " fault: " + e.getMessage());
		}
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Checks the credentials and that telephone is their MSISDN; returns the MSISDN. */
	private String credentials(String param, String telephone) throws Refused {
		String[] parts = param == null ? new String[0] : param.split("\\|");
		if (parts.length != 5 || !parts[0].equals("whxs") || !parts[4].equals("121")) {
			throw new Refused(401, "Malformed credentials");
		}
		String secret = decrypt(parts[1]);
		String msisdn = decrypt(parts[2]);
		String password = decrypt(parts[3]);
		if (!AppConstants.secretSalt.equals(secret)) {
			throw new Refused(401, "Unknown client");
		}
		String vin = subscribers.get(msisdn);
		if (vin == null || !Signer.computeShortSignature(vin).equals(password)) {
			throw new Refused(403, "No hands-free service for this number");
		}
		if (!msisdn.equals(telephone)) {
			throw new Refused(403, "The telephone number is not the credentials' number");
		}
		return msisdn;
	}

	/** Decrypts one value as CipherUtil encrypted it; null when it does not decrypt. */
	private static String decrypt(String value) {
		try {
			byte[] in = Base64.getDecoder().decode(value);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, security.crypto.CipherUtil.keyFor(AppConstants.saltValue),
					new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	private int upload(String telephone, Map<String, String> params, StringBuilder data) throws Refused {
		if (!"1".equals(params.get("AddType"))) {
			throw new Refused(400, "Unknown AddType " + params.get("AddType"));
		}
		JsonArray sent;
		try {
			GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(params.get("Base64String"))));
			sent = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
		} catch (Exception e) {
			throw new Refused(400, "Base64String is no gzip + Base64 JSON array");
		}
		List<Map.Entry<String, List<String>>> kept = new ArrayList<>();
		JsonArray rejected = new JsonArray();
		for (JsonElement element : sent) {
			JsonObject contact = element.getAsJsonObject();
			String name = contact.has("C_name") && !contact.get("C_name").isJsonNull() ? contact.get("C_name").getAsString() : "";
			List<String> numbers = new ArrayList<>();
			boolean bad = false;
			for (JsonElement n : contact.getAsJsonArray("Number")) {
				String number = n.getAsJsonObject().get("C_number").getAsString();
				boolean ok = number.matches("\\d{3,20}");
				n.getAsJsonObject().addProperty("C_error", ok ? "" : "Not a phone number (3 to 20 digits)");
				bad |= !ok;
				numbers.add(number);
			}
			if (bad || numbers.isEmpty()) {
				contact.addProperty("C_name", name);
				contact.addProperty("C_error", numbers.isEmpty() ? "No phone number" : "Invalid phone number");
				rejected.add(contact);
			} else {
				kept.add(Map.entry(name, numbers));
			}
		}
		contacts.put(telephone, kept);
		data.append("<T_obj>").append(compress(GSON.toJson(rejected))).append("</T_obj>");
		log("stored " + kept.size() + " contacts for " + telephone + ", rejected " + rejected.size());
		return 200;
	}

	private int check(String telephone, StringBuilder data) {
		List<Map.Entry<String, List<String>>> stored = contacts.getOrDefault(telephone, List.of());
		data.append("<ListEntityUserContact>");
		for (Map.Entry<String, List<String>> contact : stored) {
			data.append("<EntityUserContact><Name>").append(escape(contact.getKey())).append("</Name><Tel>");
			for (String number : contact.getValue()) {
				data.append("<EntityUserTel><PhoneNum>").append(number).append("</PhoneNum></EntityUserTel>");
			}
			data.append("</Tel></EntityUserContact>");
		}
		data.append("</ListEntityUserContact>");
		return stored.isEmpty() ? 404 : 200;
	}

	private static String compress(String text) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
				gzip.write(text.getBytes(StandardCharsets.UTF_8));
			}
			return Base64.getEncoder().encodeToString(bytes.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Element child(Element parent, String ns, String name) {
		for (Element e = first(parent); e != null; e = next(e)) {
			if (ns.equals(e.getNamespaceURI()) && name.equals(e.getLocalName())) {
				return e;
			}
		}
		return null;
	}

	private static Element first(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element next(Node node) {
		Node n = node.getNextSibling();
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
