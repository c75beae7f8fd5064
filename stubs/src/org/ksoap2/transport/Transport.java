/*
 * Stand-in for the transport base class of the ksoap2 client library (not served by any
 * registry). Posts a SoapSerializationEnvelope's request to the endpoint with the SOAP 1.1
 * headers and reads the reply (a Fault also comes with HTTP 500) back into the envelope. Subclasses open the connection (HttpsTransportSE: HTTPS).
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public abstract class Transport {

	/** Connect and read timeout in milliseconds. */
	final int timeout;

	Transport(int timeout) {
		this.timeout = timeout;
	}

	abstract HttpURLConnection openConnection() throws IOException;

	/** Calls the service: posts the envelope's request with that SOAPAction and reads the reply into it. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		byte[] request = envelope.writeRequest();
		HttpURLConnection connection = openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " with no reply");
			}
			try {
				envelope.readResponse(in);
			} catch (XmlPullParserException e) {
				throw new IOException("HTTP " + status + ": the reply is no SOAP envelope", e);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
