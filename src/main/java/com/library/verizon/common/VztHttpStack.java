package com.library.verizon.common;

import android.content.Context;

import app.lib.common.config.ConnectionConfig;

import com.android.volley.toolbox.HurlStack;
import com.library.verizon.logger.LibraryLogger;
import com.library.verizon.logger.LibraryLoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Volley's HttpURLConnection stack. Built with the PKCS12 bytes and password of the stored client
 * certificate, it presents that certificate on HTTPS connections while ConnectionConfig.sslEnabled
 * is on; server trust stays with the platform default.
 */
public class VztHttpStack extends HurlStack {

    public static LibraryLogger mLogger = LibraryLoggerFactory.getInstance(VztHttpStack.class);

    /**
     * Null when no certificate was given or it could not be read; connections then use the
     * platform's default socket factory.
     */
    public SSLSocketFactory mClientCertSocketFactory;

    public VztHttpStack(Context context) {
        this(context, null, null);
    }

    public VztHttpStack(Context context, byte[] caCertData, char[] certPassword) {
        super();
        if (caCertData != null && certPassword != null) {
            mClientCertSocketFactory = createSocketFactory(caCertData, certPassword);
        }
    }

    /**
     * Loads the PKCS12 bytes into key managers, so the TLS handshake answers a client certificate
     * request with the key and certificate they hold.
     */
    private SSLSocketFactory createSocketFactory(byte[] pkcs12Data, char[] password) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new ByteArrayInputStream(pkcs12Data), password);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            mLogger.error("Client certificate could not be loaded: " + e);
            return null;
        }
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        if (ConnectionConfig.sslEnabled && mClientCertSocketFactory != null
                && connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(mClientCertSocketFactory);
        }
        return connection;
    }
}
