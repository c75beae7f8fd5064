/*
 * Sends HTTP requests with HttpURLConnection and reports success as a boolean instead of throwing.
 * get and postCall feed a 200 response body through a SAX parser into a caller-supplied
 * DefaultHandler, which is where parsed data ends up. putCall only checks that a 200 body is a
 * JSON object, and the two Immediator methods delegate to postCall and putCall. All three request
 * methods share the same timeouts and IO exception handling, log failures, pause 500 ms on IO
 * errors, and leave the latest response stream in the static sInputStream.
 */
package com.library.verizon.http.mbHttpsClient;

import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class MbraceWSClient {

	/**
	 * Shared by every call of every method. It is overwritten whenever a method obtains a response
	 * stream, and that stream is closed before the method returns, so afterwards it refers to a
	 * closed stream.
	 */
	public static InputStream						sInputStream;

	public static final LibraryLogger	mLogger	= LibraryLoggerFactory.getInstance(MbraceWSClient.class);

	// Resolves every external entity to empty content so responses cannot pull in outside resources
	private static final EntityResolver	NO_EXTERNAL_ENTITIES	= new EntityResolver() {

		// Returning an empty source instead of null keeps the parser from opening the entity's
		// system identifier itself.
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {

			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Delegates to postCall unchanged.
	 */
	public static boolean MbraceWSClientImmediatorPOST(String parsedURL, String xmlPayload,
			DefaultHandler DefaultHandler) {

		return postCall(parsedURL, xmlPayload, DefaultHandler);
	}

	/**
	 * Delegates to putCall, which labels the body application/json.
	 */
	public static boolean MbraceWSClientImmediatorPUT(String parsedURL, String xmlPayload) {

		return putCall(parsedURL, xmlPayload);
	}

	/**
	 * Issues a GET and, on status 200, streams the body through a SAX parser into the caller's
	 * handler, which collects the results. Returns true only after a parse with no exception, and
	 * false otherwise.
	 */
	public static boolean get(String url, DefaultHandler DefaultHandler) {

		try {
			mLogger.verbose("URL: " + url);
			HttpURLConnection urlConnection = null;
			int responseCode;

			URL X509TrustManager = new URL(url);

			urlConnection = (HttpURLConnection) X509TrustManager.openConnection();

			urlConnection.setReadTimeout(30000);
			urlConnection.setConnectTimeout(120000);

			urlConnection.setRequestMethod("GET");
			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);

			urlConnection.connect();
			// The stream is taken before the status check, so a 4xx or 5xx reply throws
			// IOException here and takes the IO branch with its pause, not the plain false below;
			// only other non-200 codes reach that.
			InputStream inStream = urlConnection.getInputStream();
			sInputStream = inStream;
			try {
			mLogger.verbose("ResponseCode" + urlConnection.getResponseCode());
			responseCode = urlConnection.getResponseCode();

			if (responseCode == 200) {

				SAXParserFactory factory = SAXParserFactory.newInstance();
				javax.xml.parsers.SAXParser parser = factory.newSAXParser();
				final XMLReader reader = parser.getXMLReader();
				// Set before parse so that external entities in the reply resolve to empty
				// content.
				reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
				reader.setContentHandler(DefaultHandler);
				reader.parse(new InputSource(inStream));
			}

			else
				return false;
			} finally {
				inStream.close();
			}
		} catch (ConnectTimeoutException e) {
			mLogger.error("Time Out Exception: " + e.getMessage());
			return false;
		} catch (SocketTimeoutException e) {
			mLogger.error("Socket Timeout Exception: " + e.getMessage());
			return false;
		} catch (MalformedURLException e) {
			mLogger.error("Malformed URL Exception: " + e.getMessage());
			return false;
		} catch (IOException e) {
			mLogger.error("IO Exception: " + e.getMessage());
			try {
				// Pauses 500 ms before reporting an IO failure; if interrupted, the flag is
				// restored so the caller can still see it.
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				Thread.currentThread().interrupt();
			}
			return false;
		} catch (ParserConfigurationException e) {
			mLogger.error("Parser Configuration Exception: " + e.getMessage());
			return false;
		} catch (SAXException e) {
			mLogger.error("SAX Exception: " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Sends xmlPayload as a POST body and, on status 200, parses the XML reply into the handler;
	 * only that path returns true.
	 */
	public static boolean postCall(String parsedURL, String xmlPayload, DefaultHandler DefaultHandler) {

		byte[] bytes;
		try {

			// Encoding to UTF-8 and then decoding as ISO-8859-1 maps each byte to one char.
			// writeBytes writes each char's low byte, so it sends the UTF-8 bytes, and the string
			// length equals the byte count. For example, "é" becomes two chars, giving
			// Content-Length 2 and two bytes sent.
			bytes = xmlPayload.getBytes("UTF-8");
			xmlPayload = new String(bytes, "ISO8859-1");
			int responseCode;
			HttpURLConnection urlConnection = null;
			URL X509TrustManager = new URL(parsedURL);

			urlConnection = (HttpURLConnection) X509TrustManager.openConnection();

			urlConnection.setReadTimeout(30000);
			urlConnection.setConnectTimeout(120000);

			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/xml");
			urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(xmlPayload.length()));
			urlConnection.setRequestProperty("Content-Language", "en-US");

			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			// Getting the output stream opens the connection, and the body is sent before
			// connect(), which then has no further effect.
			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
			wr.writeBytes(xmlPayload);
			wr.flush();
			wr.close();
			mLogger.verbose("URL: " + parsedURL);
			// Logs the re-encoded string, so non-ASCII text shows up as its UTF-8 bytes read as
			// ISO-8859-1.
			mLogger.verbose("Payload: " + xmlPayload);

			urlConnection.connect();
			mLogger.verbose("ResponseCode" + urlConnection.getResponseCode());
			responseCode = urlConnection.getResponseCode();

			// Unlike get, the status is checked before the stream is read, so any non-200 code,
			// 404 included, returns false without the IO pause.
			if (responseCode == 200) {
				InputStream inStream = urlConnection.getInputStream();
				sInputStream = inStream;
				try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				javax.xml.parsers.SAXParser parser = factory.newSAXParser();
				final XMLReader reader = parser.getXMLReader();
				reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
				reader.setContentHandler(DefaultHandler);
				reader.parse(new InputSource(inStream));
				} finally {
					inStream.close();
				}

				return true;
			} else {
				return false;
			}
		} catch (ConnectTimeoutException e) {
			mLogger.error("Time Out Exception: " + e.getMessage());
			return false;
		} catch (SocketTimeoutException e) {
			mLogger.error("Socket Timeout Exception: " + e.getMessage());
			return false;
		} catch (MalformedURLException e) {
			mLogger.error("Malformed URL Exception: " + e.getMessage());
			return false;
		} catch (IOException e) {
			mLogger.error("IO Exception: " + e.getMessage());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				Thread.currentThread().interrupt();
			}
			return false;
		} catch (ParserConfigurationException e) {
			mLogger.error("Parser Configuration Exception: " + e.getMessage());
			return false;
		} catch (SAXException e) {
			mLogger.error("SAX Exception: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Sends jsonPayload as a PUT with the same re-encoding and timeouts as postCall and reads a
	 * 200 reply as text. Returns true only if that text parses as a JSON object, which is used
	 * only to log its key count.
	 */
	public static boolean putCall(String parsedURL, String jsonPayload) {

		byte[] bytes;

		try {
			bytes = jsonPayload.getBytes("UTF-8");
			jsonPayload = new String(bytes, "ISO8859-1");
			int responseCode;
			HttpURLConnection urlConnection = null;
			URL X509TrustManager = new URL(parsedURL);

			urlConnection = (HttpURLConnection) X509TrustManager.openConnection();

			urlConnection.setReadTimeout(30000);
			urlConnection.setConnectTimeout(120000);

			urlConnection.setRequestMethod("PUT");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setRequestProperty("Content-Length", "" + Integer.toString(jsonPayload.length()));
			urlConnection.setRequestProperty("Content-Language", "en-US");

			urlConnection.setUseCaches(false);
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
			wr.writeBytes(jsonPayload);
			wr.flush();
			wr.close();
			urlConnection.connect();
			mLogger.verbose("ResponseCode" + urlConnection.getResponseCode());
			responseCode = urlConnection.getResponseCode();

			InputStream inStream;
			if (responseCode == 200) {
				inStream = urlConnection.getInputStream();
				sInputStream = inStream;
				// Decodes with the platform default charset and appends a newline after each line,
				// which the JSON parser skips as whitespace.
				BufferedReader bReader = new BufferedReader(new InputStreamReader(inStream));
				StringBuilder sBuilder = new StringBuilder();
				String line = null;
				try {
				while ((line = bReader.readLine()) != null) {
					sBuilder.append(line + "\n");
				}
				} finally {
				inStream.close();
				}
				try {

					mLogger.info("return String " + sBuilder.toString());
					// An empty body or a JSON array throws here and gives false.
					JSONObject jsonObj = new JSONObject(sBuilder.toString());

					mLogger.info("Number of entries " + jsonObj.length());

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}

			} else {
				return false;
			}

		} catch (ConnectTimeoutException e) {
			mLogger.error("Time Out Exception: " + e.getMessage());
			return false;
		} catch (SocketTimeoutException e) {
			mLogger.error("Socket Timeout Exception: " + e.getMessage());
			return false;
		} catch (MalformedURLException e) {
			mLogger.error("Malformed URL Exception: " + e.getMessage());
			return false;
		} catch (IOException e) {
			mLogger.error("IO Exception: " + e.getMessage());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
				Thread.currentThread().interrupt();
			}
			return false;
		}
		// Reached only for a 200 reply whose body parsed as a JSON object.
		return true;
	}
}
