/*
 * Stand-in for the HTTPS transport class of the ksoap2 client library (not served by any
 * registry). Calls https://host:port/path with
 * HttpsURLConnection; the server's certificate is checked against the platform's trust store.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsTransportSE extends Transport {

	final URL url;

	public HttpsTransportSE(String host, int port, String path, int timeout) {
		super(timeout);
		try {
			this.url = new URL("https", host, port, path.startsWith("/") ? path : "/" + path);
		} catch (java.net.MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	HttpURLConnection openConnection() throws IOException {
		return (HttpsURLConnection) url.openConnection();
	}
}
